/*
 * Shows one exam's saved questions in a horizontal pager, loaded from the local database as either
 * the favourite set or the wrong-answer set, chosen by the isFav extra. start packs the extras and
 * processExtraData reads them back. onCreate loads favourite ids whatever the mode, so the
 * favourite icon is right for any question, then builds the pager through initQuesView. curQueId
 * follows the visible page and drives the toolbar title and favourite icon. Toggling a favourite
 * writes to the database and, on the favourite list, posts a notification carrying the exam.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ExamAnswerInfo;
import com.zaldaza.cloudclass.university.model.QueSave;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.base.GalleryActivity;
import com.zaldaza.cloudclass.university.ui.base.HtmlActivity;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.model.Quiz.UserAnswer;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.QuizViewFactory;
import com.zaldaza.zybaseandroid.widget.quiz.AbsQuizView;
import com.zaldaza.zybaseandroid.widget.quiz.OnQuizSolvedListener;
import com.zaldaza.zybaseandroid.widget.quiz.QuizAdapter;
import com.zaldaza.zybaseandroid.widget.quiz.QuizConfirmDialog;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SavedQueActivity extends BaseActivity implements RecyclerViewPager.OnPageChangedListener {

	@BindView(R.id.view_pager)
	RecyclerViewPager viewPager;
	@BindView(R.id.answerInfo)
	TextView answerInfo;
	@BindView(R.id.reAnswerInfo)
	RelativeLayout reAnswerInfo;
	@BindView(R.id.llLeft)
	LinearLayout llLeft;

	/**
	 * isFav picks the question source and gates the favourite notifications; showAnalysis marks
	 * quizzes for teacher view with answers and analysis filled in, and turns the progress counter
	 * into a locator label.
	 */
	private boolean isFav, showAnalysis;
	private QuizAdapter adapter;
	/**
	 * Pager position equals index in this list, which toggleFavQue, onViewAnswer and OnPageChanged
	 * rely on when they read quizList.get(position).
	 */
	List<Quiz> quizList = new ArrayList<>();
	private MenuItem favMenu;//收藏图标
	/**
	 * Stays null when no questions load, in which case toggleFavQue only shows the failure
	 * message.
	 */
	private String curQueId;
	/**
	 * Ids of this exam's favourite questions, filled in onCreate and kept in step with the
	 * database by toggleFavQue.
	 */
	private List<String> favIds = new ArrayList<>();
	/**
	 * Created at the end of initQuesView, so it stays null when the source list is empty.
	 */
	private ExamAnswerInfo info;
	private ExamInfo examInfo;

	public static void start(Activity activity, ExamInfo examInfo, boolean showAnalysis, boolean isFav) {
		Intent intent = new Intent(activity, SavedQueActivity.class);
		intent.putExtra("examInfo", examInfo);
		intent.putExtra("showAnalysis", showAnalysis);
		intent.putExtra("isFav", isFav);
		activity.startActivity(intent);
	}

	@Override
	protected void processExtraData(Intent intent) {
		super.processExtraData(intent);
		isFav = intent.getBooleanExtra("isFav", false);
		showAnalysis = intent.getBooleanExtra("showAnalysis", false);
		examInfo = intent.getParcelableExtra("examInfo");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saved_que);
		viewPager.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		// The favourites are read once and serve twice: to fill favIds and, in favourite mode, as
		// the pager's list.
		List<QueSave> queSaves = DatabaseManager.getInstance().getFavQues(examInfo);
		if (queSaves != null && queSaves.size() > 0) {
			for (QueSave queSave : queSaves) {
				// Blank ids are skipped, so favIds never holds an empty id.
				if (!TextUtils.isEmpty(queSave.getQueId())) {
					favIds.add(queSave.getQueId());
				}
			}
		}
		if (isFav) {
			initQuesView(queSaves);
		} else {
			initQuesView(DatabaseManager.getInstance().getErrorQues(examInfo));
		}
		// Tapping the answer bar opens the overview dialog without its commit button.
		reAnswerInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDialog(false);
			}
		});
	}

	private void updatePager() {
		// Position is zero-based, so the first of five questions gives "第1题，共5题".
		toolbar.setTitle("第" + (viewPager.getCurrentPosition() + 1) + "题，共" + adapter.getItemCount() + "题");
	}

	private void toggleFavQue() {
		if (TextUtils.isEmpty(curQueId)) {
			MessageUtil.showMessage(getDecorView(), "操作失败", MessageUtil.TYPE_FAILED);
		} else if (!favIds.contains(curQueId)) {//收藏
			// The quiz written is the one at the current pager position, which matches curQueId
			// because both come from the same quizList index.
			DatabaseManager.getInstance().addFavQue(examInfo, quizList.get(viewPager.getCurrentPosition()));
			favIds.add(curQueId);
			updateFavIcon(true);
			if (isFav) {//当前在收藏页面
				NotificationCenter.getInstance().post("add_fav_que", examInfo);
			}
		} else {
			DatabaseManager.getInstance().removeFavQue(examInfo, quizList.get(viewPager.getCurrentPosition()));
			favIds.remove(curQueId);
			updateFavIcon(favIds.contains(curQueId));
			if (isFav) {//当前在收藏页面
				NotificationCenter.getInstance().post("remove_fav_que", examInfo);
			}
		}
	}

	/**
	 * favMenu is null until onCreateOptionsMenu runs, which then applies the current state itself.
	 */
	private void updateFavIcon(boolean isFav) {
		if (favMenu != null) {
			favMenu.setIcon(isFav ? R.drawable.icon_collect : R.drawable.icon_uncollect);
		}
	}

	private void initQuesView(List<QueSave> queSaves) {
		// On an empty source the adapter, pager listener and info are never set up.
		if (queSaves == null || queSaves.size() == 0) {
			return;
		}
		// One map is shared across all quizzes and passed to both the answer fill and the analysis
		// fill.
		HashMap<String, UserAnswer> userAnswerMap = new HashMap<>();
		for (int i = 0; i < queSaves.size(); i++) {
			Quiz quiz = queSaves.get(i).getQuiz();
			// Question numbers are 1-based: the first saved question shows as 1.
			quiz.setIndex(i + 1);
			if (showAnalysis) {
				quiz.setTeacher(true);
				DatabaseManager.getInstance().fillUserAnswers(userAnswerMap, quiz);
				QuizViewFactory.getInstance().fillAnalysis(quiz, userAnswerMap);

			}
			quizList.add(quiz);
		}
		if (quizList.size() > 0) {
			// The first page shows first, so its id seeds curQueId before any page change fires.
			curQueId = quizList.get(0).getQueId();
		}
		adapter = new QuizAdapter(quizList, new OnQuizSolvedListener() {

			@Override
			public void onSolved() {
				// Each solved question adds one to the completed count and redraws the counter.
				info.setCompleteNum(info.getCompleteNum() + 1);
				updateAnswerInfo();
			}

			@Override
			public void onQuizChange(Quiz quiz) {

			}

			@Override
			public void onViewAnswer(AbsQuizView view) {
				view.getQuiz().setShowAnswer(true);
				view.updateAnswerView();
				// In wrong-answer mode a correct answer drops the question at the current pager
				// position from the stored error list and posts a notification; this screen's list
				// is not changed.
				if (view.getQuiz().isRight() && !isFav) {
					DatabaseManager.getInstance().removeErrorQue(examInfo, quizList.get(viewPager.getCurrentPosition()));
					NotificationCenter.getInstance().post("remove_error_que", examInfo);

				}
			}

			@Override
			public void openImage(List<String> imageUrls, int position) {
				GalleryActivity.start(mContext, imageUrls, position);
			}

			@Override
			public void openUrl(String url) {
				HtmlActivity.start(mContext, url);
			}
		});
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangedListener(this);
		updatePager();
		// Total comes from queSaves, which matches quizList's size on this first build.
		info = new ExamAnswerInfo();
		info.setTotalNum(queSaves.size());
		updateAnswerInfo();

	}

	private void updateAnswerInfo() {
		if (!showAnalysis) {
			// For example, two solved of ten gives "已完成:2/10".
			String text = "已完成:" + info.getCompleteNum() + "/" + info.getTotalNum();
			answerInfo.setText(text);
		} else {
			// Analysis mode hides the left block and centres the label in its RelativeLayout
			// parent.
			llLeft.setVisibility(View.GONE);
			answerInfo.setText("题目定位");
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) answerInfo.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			answerInfo.setLayoutParams(params);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the icon on return, using the current question's id.
		updateFavIcon(favIds.contains(curQueId));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.exam_menu_fav, menu);
		favMenu = menu.findItem(R.id.addFav);
		updateFavIcon(favIds.contains(curQueId));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.addFav:
				toggleFavQue();
				break;
		}
		// Other items, and addFav after the toggle, still go to the base class.
		return super.onOptionsItemSelected(item);
	}

	private void showConfirmDialog(boolean showCommit) {
		// With no questions there is nothing for the dialog to list.
		if (quizList.size() == 0) {
			return;
		}
		String title = "答题情况";
		String remarkText;
		// Title and remark follow the mode: analysis shows the locator wording; otherwise the
		// remark depends on whether the commit button is shown.
		if (showAnalysis) {
			title = "题目定位";
			remarkText = "*点击题号可回到该题";
		} else {
			if (showCommit) {
				remarkText = "*以上灰色背景题目未作答";
			} else {
				remarkText = "*蓝色代表已作答，点击题号可回到该题";
			}
		}
		// The dialog lists quizList in pager order, so a tapped item's position is also a pager
		// position.
		new QuizConfirmDialog(mContext)
				.setTitle(title)
				.setRemarkText(remarkText)
				.setData(quizList, showAnalysis)
				.setShowCommit(showCommit)
				.setOnConfirmClick(new QuizConfirmDialog.OnConfirmClick() {
					@Override
					public void commitClick() {

					}

					@Override
					public void itemClick(int position) {
						viewPager.scrollToPosition(position);
					}
				})
				.show();
	}

	@Override
	public void OnPageChanged(int oldPosition, int newPosition) {
		// newPosition indexes quizList directly, keeping curQueId and the favourite icon on the
		// visible question.
		curQueId = quizList.get(newPosition).getQueId();
		updateFavIcon(favIds.contains(curQueId));
		updatePager();
	}
}
