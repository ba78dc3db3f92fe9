/*
 * Runs one exam session on a horizontal pager of quiz views. onCreate reads the ExamInfo that
 * processExtraData stored, loads the questions through ApiManager together with locally stored
 * answers, and then builds the QuizAdapter, the page listener and the timer. As the user works,
 * answers, favourites and results are written through DatabaseManager. The shared fields examInfo,
 * info, adapter, favIds and curQueId tie the steps together: info holds the completed and right
 * counts for the status line, and curQueId follows the visible page for the favourite icon. Every
 * submit goes through commit, which scores trial exams locally and sends all other exams to the
 * server.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.BehaveRankVO;
import com.zaldaza.cloudclass.university.model.BehaveVO;
import com.zaldaza.cloudclass.university.model.ClassMsg;
import com.zaldaza.cloudclass.university.model.ExamAnswerInfo;
import com.zaldaza.cloudclass.university.model.QueSave;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.base.GalleryActivity;
import com.zaldaza.cloudclass.university.ui.base.HtmlActivity;
import com.zaldaza.cloudclass.university.ui.classroom.behave.BehaveActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.zybaseandroid.callback.CallBack;
import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.model.Quiz.UserAnswer;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.CountdownUtil;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.QuizViewFactory;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.zaldaza.zybaseandroid.widget.quiz.AbsQuizView;
import com.zaldaza.zybaseandroid.widget.quiz.OnQuizSolvedListener;
import com.zaldaza.zybaseandroid.widget.quiz.QuizAdapter;
import com.zaldaza.zybaseandroid.widget.quiz.QuizConfirmDialog;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class NewExamActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    RecyclerViewPager viewPager;
    @BindView(R.id.imageView14)
    ImageView imageView14;
    @BindView(R.id.showAnalyseIcon)
    ImageView showAnalyseIcon;
    @BindView(R.id.answerInfo)
    TextView answerInfo;
    @BindView(R.id.extBtn)
    Button extBtn;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.view_stub)
    ViewStub viewStub;
    MenuItem action_commit;
    MenuItem action_rank;
    MenuItem addFav;
    private QuizAdapter adapter;
    private boolean showAnalysis;
    private boolean isTrial;
    private Subscription countSub;
    private ExamInfo examInfo;
    private ExamAnswerInfo info;
    private List<String> favIds = new ArrayList<>();
    private String curQueId;

    /**
     * Opens the screen with the float-view flag set to false.
     */
    public static void start(Context context, ExamInfo examInfo) {
        start(context, examInfo, false);
    }

    /**
     * The "examInfo" key must match the one processExtraData reads, and the exam travels as a
     * Parcelable.
     */
    public static void start(Context context, ExamInfo examInfo, boolean showFloatView) {
        Intent intent = new Intent(context, NewExamActivity.class);
        intent.putExtra("examInfo", examInfo);
        intent.putExtra("showFloatView", showFloatView);
        context.startActivity(intent);
    }

    /**
     * onCreate dereferences examInfo without a check, so this extra must be present. When it is
     * missing, isTrial keeps its default of false.
     */
    @Override
    protected void processExtraData(Intent intent) {
        super.processExtraData(intent);
        examInfo = intent.getParcelableExtra("examInfo");
        if (examInfo != null) {
            isTrial = examInfo.isTrial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_exam);
        toolbar.setTitle("做题");
        showGuideLayout();
        // A finished exam opens in analysis mode: loadExam is asked for analysis data, and the
        // menu later shows rank instead of commit.
        showAnalysis = examInfo.isFinish();
        info = new ExamAnswerInfo();
        viewPager.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                false));
        // Answers already stored locally for this exam id are handed to loadExam along with info.
        Map<String, UserAnswer> userAnswerMap = DatabaseManager.getInstance().getUserAnswers(examInfo.getId());
        // addSubscription ties the load to the base activity's subscription handling. The loading
        // view appears on subscribe and is dismissed on completion or on error.
        addSubscription(ApiManager.getInstance().loadExam(examInfo, showAnalysis, userAnswerMap, info)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingView();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Quiz>>() {
                    @Override
                    public void onNext(List<Quiz> quizList) {
                        loadQuizzes(quizList);
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingView();
                        DialogUtil.log(TAG, "onError: " + e.getMessage());
                        Snackbar.make(viewPager, e.getMessage(), Snackbar.LENGTH_SHORT).show();
                    }

                    // Favourite ids must be loaded before handleQuizList runs, because it checks
                    // the first question against favIds to pick the icon.
                    void loadQuizzes(List<Quiz> quizList) {
                        loadFavQues();
                        handleQuizList(quizList);
                    }
                }));

        // Tapping the answer-info bar opens the question overview without a commit button.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog(false);
            }
        });
    }

    /**
     * Both the exam's question count and info's total are set from the list size before the
     * adapter is built.
     */
    private void handleQuizList(List<Quiz> quizList) {
        examInfo.setQueCounts(quizList.size());
        info.setTotalNum(quizList.size());
        if (quizList != null && quizList.size() > 0) {
            //默认选中第一题
            curQueId = quizList.get(0).getQueId();
            updateFavIcon(favIds.contains(curQueId));
        }
        // Each onSolved adds one to the completed count and redraws the status line. Each
        // onQuizChange writes the changed quiz to the database.
        adapter = new QuizAdapter(quizList, new OnQuizSolvedListener() {
            @Override
            public void onSolved() {
                info.setCompleteNum(info.getCompleteNum() + 1);
                updateAnswerInfo();
            }

            @Override
            public void onViewAnswer(AbsQuizView quizView) {
            }

            @Override
            public void onQuizChange(Quiz quiz) {
                DatabaseManager.getInstance().saveQuiz(quiz);
            }

            @Override
            public void openImage(List<String> paths, int position) {
                GalleryActivity.start(mContext, paths, position);
            }

            @Override
            public void openUrl(String url) {
                HtmlActivity.start(mContext, url);
            }
        });
        viewPager.setAdapter(adapter);
        // Keeps curQueId on the visible page, so toggleFav and the icon always refer to the
        // question being viewed.
        viewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                Quiz quiz = (Quiz) adapter.getItem(newPosition);
                curQueId = quiz.getQueId();
                updateFavIcon(favIds.contains(curQueId));
            }
        });
        // The timer starts only after the adapter exists, because commit returns early while
        // adapter is null and a countdown that ended earlier would submit nothing.
        updateAnswerInfo();
        startSchedule();
    }

    /**
     * The guide overlay is inflated only while the preference asks for it. Tapping the overlay
     * hides it and calls markGuideShown.
     */
    private void showGuideLayout() {
        if (PreferenceUtils.getInstance().shouldShowGuide()) {
            final View guideView = viewStub.inflate();
            final RelativeLayout layout_guide = (RelativeLayout) guideView.findViewById(R.id.layout_guide);
            final TextView text_guide = (TextView) layout_guide.findViewById(R.id.text_guide);
            text_guide.setText("左右滑动切换题目");
            layout_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView.setVisibility(View.GONE);
                    PreferenceUtils.getInstance().markGuideShown();
                }
            });
        }
    }

    /**
     * Trial exams hide the timer button. A live exam (not after class and not finished) with a
     * positive time limit resumes the countdown if a begin time is already recorded, and otherwise
     * asks the user to start it. Any other exam leaves extBtn as updateAnswerInfo set it.
     */
    private void startSchedule() {
        if (isTrial) {
            extBtn.setVisibility(View.GONE);
        } else if (!examInfo.isAfterClass() && !examInfo.isFinish()
                && ThemeColors.parseInt(examInfo.getTestTime(), 0) > 0) {
            if (examInfo.getBeginTime() > 0) {
                startCountdown();
            } else {
                showStartExamDialog();
            }
        }
    }

    private void startCountdown() {
        // The begin time is recorded and saved with the exam only on the first start. Reopening
        // the screen then makes startSchedule take the resume branch and count from that same
        // moment.
        if (examInfo.getBeginTime() == 0) {
            int beginTime = (int) DateUtil.nowSeconds();
            examInfo.setBeginTime(beginTime);
            DatabaseManager.getInstance().updateExam(examInfo);
        }
        // The test time is given in minutes and is converted to seconds here.
        int testTime = ThemeColors.parseInt(examInfo.getTestTime(), 0) * 60;
        if (testTime > 0) {
            // Remaining seconds: with a 30-minute limit (1800 s), begin time 1000 and now 1600,
            // the result is 1800 + 1000 - 1600 = 1200.
            int countdown = (int) (testTime + examInfo.getBeginTime() - DateUtil.nowSeconds());
            // A remainder of zero or less means the limit has already passed, so no timer is
            // shown.
            if (countdown <= 0) {
                //直接提交
                commit();
            } else {
                // Red text marks the button as a running timer for the rest of the session.
                extBtn.setTextColor(0xFFFF0000);
                // Each tick writes the formatted remaining seconds onto extBtn, and completion
                // submits the exam. countSub is kept so that updateAnswerInfo can cancel the timer
                // once the exam counts as finished.
                countSub = CountdownUtil.countdown(countdown).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer second) {
                        updateCountdown(second);
                    }

                    @Override
                    public void onCompleted() {
                        commit();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    void updateCountdown(Integer second) {
                        String countdown = DateUtil.formatCountdown(Double.valueOf(second));
                        extBtn.setText(countdown);
                    }
                });
                addSubscription(countSub);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must either start the timer or leave. Leaving
     * finishes the activity without recording a begin time, so the prompt returns on the next
     * visit.
     */
    private void showStartExamDialog() {
        String msg = "本次课堂练习限时" + examInfo.getTestTime() + "分钟，点击答题开始计时，计时结束后将自动提交试卷。";
        new AlertDialog.Builder(mContext).setTitle("开始答题").setMessage(msg).setCancelable(false)
                .setPositiveButton("答题", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startCountdown();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivity.finish();
                    }
                }).show();
    }

    /**
     * Recomputes showAnalysis from the exam on every call instead of keeping the cached value, so
     * a state change made by commit takes effect here.
     */
    private void updateAnswerInfo() {
        //是否显示答案
        showAnalysis = examInfo.isFinish();
        if (showAnalysis) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            extBtn.setVisibility(View.GONE);
            updateMenuItem();
            //取消计时
            if (countSub != null && !countSub.isUnsubscribed()) {
                countSub.unsubscribe();
            }
        } else if (examInfo.isAfterClass()) {
            extBtn.setVisibility(View.GONE);
        } else {
            extBtn.setVisibility(View.VISIBLE);
        }
        // Analysis mode adds the right count. For example, 8 of 10 done with 6 right reads
        // 已完成:8/10 正确数:6/10.
        String answerInfoText;
        if (showAnalysis) {
            answerInfoText = "已完成:" + info.getCompleteNum() + "/" + info.getTotalNum()
                    + " 正确数:" + info.getRightNum() + "/" + info.getTotalNum();
        } else {
            answerInfoText = "已完成:" + info.getCompleteNum() + "/" + info.getTotalNum();
        }
        answerInfo.setText(answerInfoText);
    }

    //提交试卷
    private void commit() {
        // There is nothing to submit in analysis mode or before the questions load, and this guard
        // is shared by every path that calls commit.
        if (showAnalysis || adapter == null) {
            return;
        }
        // Trial exams never reach the server. The use time is stored on the exam, exam_finish is
        // broadcast, and the score is computed locally from the adapter.
        if (isTrial) {
            //试用练习计算用时
            int useTime = examInfo.getUseTimeInt();
            examInfo.setUseTimes(useTime);
            //设置状态和通知
            examInfo.setStatus("1");
            NotificationCenter.getInstance().notify("exam_finish", examInfo);
            //处理试用练习提交
            handleTrialExamCommit();
            updateAnswerInfo();
            return;
        }
        //设置正确答案数
        info.setRightNum(info.getTotalNum());
        final Map<String, String> params = new HashMap<>();
        params.put("appCorrect", "Y");
        params.put("planclassesId", examInfo.getPlanclassesId());
        params.put("classesId", examInfo.getClassesId());

        // scheduleId is sent only when it is non-empty, while the other keys are put whatever
        // their values.
        if (!TextUtils.isEmpty(examInfo.getScheduleId())) {
            params.put("scheduleId", examInfo.getScheduleId());
        }
        params.put("knowId", examInfo.getKnowId());
        params.put("examId", examInfo.getId());
        params.put("type", examInfo.getType());
        params.put("useTime", examInfo.getUseTime());
        // submitExam receives the same params map and the adapter's quizzes. Each quiz it returns
        // through the callback is recorded with recordResult.
        QuizViewFactory.getInstance().submitExam(params, adapter.getData(), new CallBack() {
            @Override
            public void callBack(Object data) {
                Quiz quiz = (Quiz) data;
                handleQuiz(quiz);
            }

            //处理提交的Quiz的State(正确或者错误)
            void handleQuiz(Quiz quiz) {
                DatabaseManager.getInstance().recordResult(examInfo, quiz);
                //处理正确答案数
                info.setRightNum(info.getRightNum() - 1);
            }
        });
        // The server commit is a separate call made right after submitExam. When it completes,
        // updateAnswerInfo refreshes the status line and mode.
        ApiManager.getInstance().commitExam(params).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoadingDialog("正在加载，请稍后！");
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onNext(BaseVO baseVO) {
                        handleCommitResult(baseVO);
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        updateAnswerInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.MODE_ERROR);
                    }

                    // Marks the exam done, broadcasts exam_finish and opens the result page with a
                    // null behave object, unlike the trial path, which passes one it built.
                    void handleCommitResult(BaseVO vo) {
                        examInfo.setStatus("1");
                        NotificationCenter.getInstance().notify("exam_finish", examInfo);
                        //弹出用时和排名页面
                        BehaveActivity.start(mContext, examInfo, null);
                    }
                });
    }

    /**
     * Builds a one-person ranking from the adapter's quizzes: done counts solved quizzes, right
     * counts correct ones, and both percentages divide by the item count. With 10 questions, 8
     * solved and 6 right, the percentages come from 0.8 and 0.6. The result is saved with
     * saveBehave before BehaveActivity opens, and the rank menu item checks getBehave to decide
     * whether to rebuild it.
     */
    private void handleTrialExamCommit() {
        int total = adapter.getItemCount();
        int done = 0, right = 0;
        for (Quiz quiz : adapter.getData()) {
            if (quiz.isSolved()) {
                done++;
            }
            if (quiz.isRight()) {
                right++;
            }
        }
        info.setRightNum((right));
        String completePercent = ThemeColors.formatPercent(((float) done) / total);
        String rightPercent = ThemeColors.formatPercent(((float) right) / total);
        //展示排名页面
        BehaveVO behaveVO = new BehaveVO();
        behaveVO.setAllQueCount(total);
        // A trial has a single participant, so both the summary and the one rank entry use rank 1.
        behaveVO.setExamPersons(1);
        behaveVO.setRightQueCount(right);
        behaveVO.setCompleteNum(done);
        behaveVO.setCompletePercent(completePercent);
        behaveVO.setRightPercent(rightPercent);
        behaveVO.setRank(1);
        behaveVO.setUseTime(examInfo.getUseTimes());
        BehaveRankVO rankVO = new BehaveRankVO();
        rankVO.setRank(1);
        rankVO.setUserId(UserSession.getUserId());
        rankVO.setUserName("我(" + UserSession.getCurrentUser().getStuName() + ")");
        rankVO.setUseTime(String.valueOf(examInfo.getUseTimes()));
        rankVO.setRightPercent(rightPercent);
        behaveVO.setRankVos(Collections.singletonList(rankVO));
        DatabaseManager.getInstance().saveBehave(examInfo, behaveVO);
        BehaveActivity.start(mContext, examInfo, behaveVO);
    }

    /**
     * A stopClassExam message triggers a submit only when both planclassesId and classesId match
     * this exam and the exam type is not "2". Even then, commit still returns early in analysis
     * mode or before the questions load.
     */
    @Override
    public void notification(String name, Object object) {
        super.notification(name, object);
        switch (name) {
            case "stopClassExam":
                ClassMsg msg = (ClassMsg) object;
                if (msg.getPlanclassesId().equals(examInfo.getPlanclassesId()) && msg.getClassesId().equals(examInfo.getClassesId())
                        && !"2".equals(examInfo.getType())) {
                    commit();
                }
                break;
        }
    }

    /**
     * The items are kept in fields for updateMenuItem and updateFavIcon, which skip their work
     * while the items are still null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.exam_menu_exam, menu);
        action_rank = menu.findItem(R.id.action_rank);
        action_commit = menu.findItem(R.id.action_commit);
        addFav = menu.findItem(R.id.addFav);
        updateMenuItem();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Trial exams never show the favourite item, whatever the mode. The menu is made after the
     * first layout; questions that arrive before it leave it to onCreateOptionsMenu.
     */
    private void updateMenuItem() {
        // Only action_rank is checked because all three items are assigned together in
        // onCreateOptionsMenu.
        if (action_rank == null) {
            return;
        }
        if (showAnalysis) {
            action_rank.setVisible(true);
            action_commit.setVisible(false);
            addFav.setVisible(true);
        } else {
            action_rank.setVisible(false);
            action_commit.setVisible(true);
            addFav.setVisible(false);
        }
        //试用不能收藏
        if (isTrial) {
            addFav.setVisible(false);
        }
        // Re-applies the favourite icon because the addFav item may have just become visible.
        updateFavIcon(favIds.contains(curQueId));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.addFav:
                toggleFav();
                break;
            case R.id.action_rank:
                // For a trial with no saved ranking yet, the ranking is rebuilt locally. Otherwise
                // BehaveActivity opens with null.
                if (isTrial && DatabaseManager.getInstance().getBehave(examInfo) == null) {
                    //展示排名页面
                    handleTrialExamCommit();
                } else {
                    BehaveActivity.start(mContext, examInfo, null);
                }
                break;
            case R.id.action_commit:
                // When every question is done, the exam is submitted at once. Otherwise the
                // overview dialog lists the unanswered questions and offers the commit button.
                if (info.getCompleteNum() == info.getTotalNum()) {
                    commit();
                } else {
                    showConfirmDialog(true);
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Does nothing before the questions load. The remark explains the dialog's colours for the
     * current mode, and commit decides whether the dialog offers a submit button.
     */
    private void showConfirmDialog(boolean commit) {
        if (adapter != null) {
            String remark;
            if (showAnalysis) {
                remark = "*红色代表答错，点击题号可回到该题";
            } else {
                remark = commit ? "*以上灰色背景题目未作答" : "*蓝色代表已作答，点击题号可回到该题";
            }
            QuizConfirmDialog dialog = new QuizConfirmDialog(mContext).setRemarkText(remark)
                    .setShowCommit(commit).setData(adapter.getData(), showAnalysis)
                    .setOnConfirmClick(new QuizConfirmDialog.OnConfirmClick() {
                        @Override
                        public void commitClick() {
                            commit();
                        }

                        @Override
                        public void itemClick(int position) {
                            // Picking a question number in the dialog moves the pager to that
                            // question.
                            viewPager.scrollToPosition(position);
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Only stopClassExam is registered, which matches the single case that notification handles.
     */
    @Override
    protected void registerNotification() {
        NotificationCenter.getInstance().register("stopClassExam", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().unregister("stopClassExam", this);
    }

    /**
     * Appends to favIds the stored favourite question ids for this exam, skipping entries with an
     * empty id.
     */
    private void loadFavQues() {
        List<QueSave> favorites = DatabaseManager.getInstance().getFavorites(examInfo);
        if (favorites != null && favorites.size() > 0) {
            for (QueSave queSave : favorites) {
                if (!TextUtils.isEmpty(queSave.getQueId())) {
                    favIds.add(queSave.getQueId());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateFavIcon(favIds.contains(curQueId));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //收藏
    private void updateFavIcon(boolean isSave) {
        // Does nothing until the menu exists, and updateMenuItem re-applies the icon once it does.
        if (addFav != null) {
            addFav.setIcon(isSave ? R.drawable.icon_collect : R.drawable.icon_uncollect);
        }
    }

    //更新收藏图标和提示结果
    private void toggleFav() {
        // curQueId is empty until the questions load, so a tap before then only shows a failure
        // message. Otherwise the database entry and favIds change together for the pager's current
        // item, which keeps the icon in step with the stored favourites.
        if (TextUtils.isEmpty(curQueId)) {
            MessageUtil.show(getDecorView(), "操作失败", MessageUtil.MODE_WARNING);
        } else if (!favIds.contains(curQueId)) {
            //改变图标并且保存
            DatabaseManager.getInstance().addFavorite(examInfo, (Quiz) adapter.getItem(viewPager.getCurrentPosition()));
            favIds.add(curQueId);
            updateFavIcon(true);
            DialogUtil.showToast(mContext, "收藏成功");
        } else {
            // Removal updates the database, favIds and the icon like adding does, but shows no
            // toast.
            DatabaseManager.getInstance().removeFavorite(examInfo, (Quiz) adapter.getItem(viewPager.getCurrentPosition()));
            favIds.remove(curQueId);
            updateFavIcon(false);
        }
    }
}
