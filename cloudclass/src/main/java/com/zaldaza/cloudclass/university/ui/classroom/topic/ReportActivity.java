/*
 * Lets the user report a single item, either an image given by its url or a post or comment
 * object, with one chosen reason. start() packs a numeric type and the content into the intent;
 * onCreate reads them back, and setupView casts the content by type and fills the header. onClick
 * records the picked reason and updates the check icons. On confirm it asks for confirmation, and
 * report() then sends the type, the image url, the item id and the reason code to the server,
 * showing a success message and closing the screen 500 ms later.
 */
package com.zaldaza.cloudclass.university.ui.classroom.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.ThemeCommentVO;
import com.zaldaza.cloudclass.university.model.ThemeVO;
import com.zaldaza.cloudclass.university.model.TopicCommentVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.base.GalleryActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.zybaseandroid.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 举报
 */
public class ReportActivity extends BaseActivity {
	/**
	 * Holds a Parcelable for types 2 to 4 or a String for type 1; its runtime class must match
	 * CONTENT_TYPE, or the casts in setupView throw ClassCastException.
	 */
	private Object content;
	/**
	 * 1 image, 2 theme post, 3 theme comment, 4 topic comment, as chosen in setupView; the same
	 * number is sent unchanged as the report type.
	 */
	private int CONTENT_TYPE;
	/**
	 * Reason code sent with the report; it starts as "1", the code of the advert option, so
	 * confirming without a tap reports under that reason.
	 */
	private String REASON_TYPE = "1";
	@BindView(R.id.layoutContent)
	LinearLayout layoutContent;
	@BindView(R.id.textContent)
	TextView textContent;
	@BindView(R.id.textUserName)
	TextView textUserName;
	@BindView(R.id.imageView)
	ImageView imageView;
	@BindView(R.id.textTitle)
	TextView textTitle;
	@BindView(R.id.textConfirm)
	TextView textConfirm;
	@BindView(R.id.imageAdver)
	ImageView imageAdver;
	@BindView(R.id.imageSex)
	ImageView imageSex;
	@BindView(R.id.imageAvatar)
	ImageView imageAvatar;
	@BindView(R.id.imageAttack)
	ImageView imageAttack;
	@BindView(R.id.imageOther)
	ImageView imageOther;

	private ThemeVO themeVO;
	private ThemeCommentVO themeCommentVO;
	private TopicCommentVO topicCommentVO;
	/**
	 * Set only for type 1; for the other types it stays null and is passed to reportContent as
	 * null.
	 */
	private String imageUrl;

	/**
	 * Entry point for types 2 to 4, whose content travels as a Parcelable.
	 */
	public static void start(Context context, int type, Parcelable parcelable) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra("contentType", type);
		intent.putExtra("content", parcelable);
		context.startActivity(intent);
	}

	/**
	 * Entry point for type 1, where the content is the image url.
	 */
	public static void start(Context context, int type, String url) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra("contentType", type);
		intent.putExtra("content", url);
		context.startActivity(intent);
	}

	@Override
	protected String getViewTitle() {
		return "举报理由";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		content = getIntent().getParcelableExtra("content");
		if (content == null) {
			// an image report passes its url as a String extra
			content = getIntent().getStringExtra("content");
		}
		// A missing type extra gives 0, which no case in setupView handles, so only the title from
		// the layout is shown.
		CONTENT_TYPE = getIntent().getIntExtra("contentType", 0);
		setContentView(R.layout.activity_report);
	}

	@Override
	protected void setupView() {
		// Everything optional starts hidden, and each init method reveals only the views its type
		// uses.
		imageView.setVisibility(View.GONE);
		textUserName.setVisibility(View.GONE);
		textContent.setVisibility(View.GONE);
		switch (CONTENT_TYPE) {
			case 1:
				imageUrl = (String) content;
				initImage();
				break;
			case 2:
				themeVO = (ThemeVO) content;
				initTheme();
				break;
			case 3:
				themeCommentVO = ((ThemeCommentVO) content);
				initThemeComment();
				break;
			case 4:
				topicCommentVO = (TopicCommentVO) content;
				initTopic();
				break;
		}
	}

	/**
	 * 话题评论
	 */
	private void initTopic() {
		textTitle.setText("举报@" + topicCommentVO.getUserName() + "的评论");
		layoutContent.setVisibility(View.VISIBLE);
		textUserName.setVisibility(View.VISIBLE);
		textContent.setVisibility(View.VISIBLE);
		textUserName.setText(DialogUtil.safeString(topicCommentVO.getUserName()));
		textContent.setText(DialogUtil.safeString(topicCommentVO.getContent()));
	}

	/**
	 * 主题评论
	 */
	private void initThemeComment() {
		textTitle.setText("举报@" + themeCommentVO.getUserName() + "的评论");
		layoutContent.setVisibility(View.VISIBLE);
		textUserName.setVisibility(View.VISIBLE);
		textContent.setVisibility(View.VISIBLE);
		textUserName.setText(DialogUtil.safeString(themeCommentVO.getUserName()));
		textContent.setText(DialogUtil.safeString(themeCommentVO.getContent()));
	}

	/**
	 * 主题
	 */
	private void initTheme() {
		textTitle.setText("举报@" + themeVO.getUserName() + "的帖子");
		layoutContent.setVisibility(View.VISIBLE);
		textUserName.setVisibility(View.VISIBLE);
		textContent.setVisibility(View.VISIBLE);
		textUserName.setText(DialogUtil.safeString(themeVO.getUserName()));
		textContent.setText(DialogUtil.safeString(themeVO.getContent()));
	}

	/**
	 * 图片
	 */
	private void initImage() {
		textTitle.setText("举报图片");
		imageView.setVisibility(View.VISIBLE);
		// The placeholder drawable shows until the image at the url has loaded.
		ImageLoader.getInstance().display(imageView, imageUrl, R.drawable.ic_placeholder);
	}

	@OnClick({R.id.imageView, R.id.imageAdver, R.id.imageSex, R.id.imageAvatar, R.id.imageAttack, R.id.imageOther,
			R.id.textAdver, R.id.textSex, R.id.textAvatar, R.id.textAttack, R.id.textOther, R.id.textConfirm})
	public void onClick(View view) {
		// Each reason has an icon case and a label case that fall through to the same code, so
		// tapping either one selects it.
		switch (view.getId()) {
			case R.id.imageView:
				// The gallery opens with a one-item list starting at index 0, and only when there
				// is an url, which happens only for type 1.
				if (!TextUtils.isEmpty(imageUrl)) {
					List<String> list = new ArrayList<>();
					list.add(imageUrl);
					GalleryActivity.start(mContext, list, 0);
				}
				break;
			case R.id.imageAdver:
			case R.id.textAdver:
				REASON_TYPE = "1";
				resetOption(imageAdver);
				break;
			case R.id.imageSex:
			case R.id.textSex:
				REASON_TYPE = "2";
				resetOption(imageSex);
				break;
			case R.id.imageAvatar:
			case R.id.textAvatar:
				REASON_TYPE = "3";
				resetOption(imageAvatar);
				break;
			case R.id.imageAttack:
			case R.id.textAttack:
				REASON_TYPE = "4";
				resetOption(imageAttack);
				break;
			case R.id.imageOther:
			case R.id.textOther:
				// The last option sends "9", not "5".
				REASON_TYPE = "9";
				resetOption(imageOther);
				break;
			case R.id.textConfirm:
				// report() runs only from the callback, so nothing is sent unless the user accepts
				// the dialog.
				MessageUtil.showConfirm("确定举报？", new CB() {
					@Override
					public void callBack() {
						report();
					}
				});
				break;
		}
	}

	/**
	 * 重置状态
	 *
	 * @param check 选中
	 */
	private void resetOption(ImageView check) {
		// Works like a radio group: all five icons are cleared first, then only the passed one
		// shows as selected.
		imageAdver.setImageResource(R.drawable.ic_un_selected);
		imageSex.setImageResource(R.drawable.ic_un_selected);
		imageAvatar.setImageResource(R.drawable.ic_un_selected);
		imageAttack.setImageResource(R.drawable.ic_un_selected);
		imageOther.setImageResource(R.drawable.ic_un_selected);
		check.setImageResource(R.drawable.ic_selected);
	}

	/**
	 * 举报
	 */
	private void report() {
		// Type 1 keeps the empty id and identifies the item by imageUrl; types 2 to 4 send their
		// object's id, with imageUrl null.
		String articleId = "";
		if (CONTENT_TYPE == 2) {
			articleId = themeVO.getId();
		} else if (CONTENT_TYPE == 3) {
			articleId = themeCommentVO.getId();
		} else if (CONTENT_TYPE == 4) {
			articleId = topicCommentVO.getId();
		}
		// Results are delivered on the main thread because the callbacks below update views and
		// post to the handler.
		addSubscription(ApiManager.getInstance()
				.reportContent(UserSession.getUserId(), CONTENT_TYPE, imageUrl, articleId, REASON_TYPE)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseVO>() {
					@Override
					public void onNext(BaseVO entityLoad) {
						// result is handled in onCompleted
					}

					@Override
					public void onCompleted() {
						dismissLoadingDialog();
						MessageUtil.showMessage(getDecorView(), "举报成功", MessageUtil.TYPE_SUCCESS);
						// The 500 ms delay leaves the success message on screen before finish()
						// closes the activity.
						handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								ReportActivity.this.finish();
							}
						}, 500);
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
						// The exception's own message is shown as the error text.
						MessageUtil.showMessage(getDecorView(), e.getMessage(), MessageUtil.TYPE_ERROR);
					}
				}));
	}
}
