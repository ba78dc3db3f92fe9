/*
 * Shows one discussion topic: its title, publish time, comment and like counts, an HTML body in a
 * WebView, and a list of teacher and student comments that users can refresh, page through, reply
 * to, delete or report. The TopicVO from the start Intent is the shared state. Its counts and like
 * flag are changed in place after successful requests, updateView redraws them, and the whole
 * object is posted to NotificationCenter when the screen is destroyed. A refresh loads the like
 * state, the counts and the teacher comments. Student comments are fetched only after the teacher
 * request completes, so each student result is shown together with the teacher list that was just
 * stored. New comments are written and sent through MediaInputPanelLayout, whose callbacks this
 * activity implements.
 */
package com.zaldaza.cloudclass.university.ui.classroom.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.TopicCommentAdapter;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.PicVoiceUrl;
import com.zaldaza.cloudclass.university.model.TopicCommentVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.base.GalleryActivity;
import com.zaldaza.cloudclass.university.ui.base.HtmlActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.ImageSelectHelper;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.widget.MediaInputPanelLayout;
import com.zaldaza.cloudclass.university.widget.OptionsDialog;
import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.ActivityTracker;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.webview.ZYWebViewListener;
import com.zaldaza.zybaseandroid.webview.ZYWebViewUtils;
import com.zaldaza.zybaseandroid.widget.explosionfield.ExplosionField;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;

/**
 * Implements the input panel's callbacks (shown, hidden, add photo, send) and the swipe layout's
 * refresh and load-more listeners, so events from all three arrive in this activity.
 */
public class TopicDetailActivity extends BaseActivity implements MediaInputPanelLayout.OnCallBackListener,
        OnLoadMoreListener,
        OnRefreshListener {

    @BindView(R.id.vOutside)
    View vOutside;
    @BindView(R.id.layoutMask)
    RelativeLayout layoutMask;
    @BindView(R.id.textCommentsNum)
    TextView textCommentsNum;
    @BindView(R.id.ivPraise)
    ImageView  imagePraise;
    @BindView(R.id.textPraiseNum)
    TextView   textPraiseNum;
    @BindView(R.id.swipe_target)
    NestedScrollView  scrollView;
    @BindView(R.id.recyclerView)
    RecyclerView      recyclerView;
    @BindView(R.id.layoutReply)
    RelativeLayout    layoutReply;
    @BindView(R.id.textReplyTip)
    TextView          textReplyTip;
    @BindView(R.id.inputPanelLayout)
    MediaInputPanelLayout inputPanelLayout;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout     swipeToLoadLayout;
    @BindView(R.id.imageIcon)
    ImageView         imageIcon;
    @BindView(R.id.webViewContainer)
    LinearLayout      webViewContainer;
    /**
     * Not bound from the layout. initWebView creates it and adds it to webViewContainer, and
     * onDestroy detaches and destroys it.
     */
    private WebView webView;
    @BindView(R.id.textCTime)
    TextView textCTime;
    @BindView(R.id.textTitle)
    TextView textTitle;

    /**
     * Read from the start Intent. Its id, planclassesId and classesId go into every API call, and
     * its counts and like flag are updated in place.
     */
    private TopicVO             topicVO;
    private String               topicId;
    private TopicCommentAdapter adapter;
    private Animation praiseAnim;
    /**
     * Tells the student-comment callbacks which mode they are in. When true, they reset the list
     * and stop the refresh indicator. When false, they append and stop the load-more indicator.
     */
    private boolean isRefresh = true;
    private boolean       showFloatView; // 显示浮动按钮

    /**
     * Student comments build up here across pages. Teacher comments are kept in a separate list,
     * and both lists are always handed to the adapter together.
     */
    private List<TopicCommentVO> stuComments = new ArrayList<>(); // 学生
    private List<TopicCommentVO> teaComments = new ArrayList<>(); // 老师

    /**
     * showKeyBoard sets this together with replyComment, and requestSend reads both to decide
     * whether the new comment is a reply.
     */
    private boolean isReplyOthers; // 是否回复别人的评论
    private TopicCommentVO replyComment; // 回复别人的评论


    /**
     * Page size for student comments. A page shorter than this is treated as the last one and
     * turns load-more off.
     */
    private final int LIMIT = 20;
    /**
     * Zero-based index of the next student page to request. It is reset to 0 on refresh and
     * advances only when a full page arrives. Example: replies of 20, 20 and 7 items request pages
     * 0, 1 and 2, then leave page at 2 with load-more disabled.
     */
    private int page = 0;

    /**
     * Opens the screen with the floating view flag set to false.
     */
    public static void start(Context context, TopicVO topicVO) {
        start(context, topicVO, false);
    }

    public static void start(Context context, TopicVO topicVO, boolean showFloatView) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        // These extra keys must match the ones read in processExtraData.
        intent.putExtra("TopicVO", topicVO);
        intent.putExtra("showFloatView", showFloatView);
        context.startActivity(intent);
    }

    @Override
    protected void processExtraData(Intent intent) {
        super.processExtraData(intent);
        this.topicVO = intent.getParcelableExtra("TopicVO");
        // The TopicVO extra is required, because its id is read right away.
        this.topicId = topicVO.getId();
        this.showFloatView = intent.getBooleanExtra("showFloatView", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void setupView() {
        // Prospective students get a hint saying they cannot reply. showKeyBoard and the option
        // menu also do nothing for them.
        textReplyTip.setText(UserSession.isProspectiveStudent() ? "意向学员无法回复" : "说点什么吧");
        this.adapter = new TopicCommentAdapter();
        // Tapping a row opens the input panel as a reply to that comment. Rows whose section is
        // non-empty are ignored.
        this.adapter.setOnItemClickListener((adapter1, view, position) -> {
            TopicCommentVO comment = (TopicCommentVO) TopicDetailActivity.this.adapter.getItem(position);
            if (comment != null && TextUtils.isEmpty(comment.getSection())) {
                // 带 section 的评论不响应点击
                showKeyBoard((TopicCommentVO) TopicDetailActivity.this.adapter.getItem(position), true);

            }
        });
        // Child clicks are told apart by view id. The text opens a reply, and the option icon
        // opens a menu with delete and report entries.
        this.adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, final int position) -> {
            TopicCommentVO comment = (TopicCommentVO) adapter.getItem(position);
            if (comment != null && TextUtils.isEmpty(comment.getSection())) {
                // 带 section 的评论不响应点击
                switch (view.getId()) {
                    case R.id.textContent:
                        showKeyBoard((TopicCommentVO) adapter.getItem(position), true);
                        break;
                    case R.id.imageOption:
                        if (!UserSession.isProspectiveStudent()) {
                            final TopicCommentVO comment1 = (TopicCommentVO) adapter.getItem(position);
                            // The comment's author gets the delete note and the delete entry.
                            // Other users get only the report entry, and the entries they should
                            // not see are passed as null.
                            boolean delete = UserSession.getUserId().equals(comment1.getUserId()) || UserSession.getUserId().equals(comment1.getUserId());
                            boolean report = !UserSession.getUserId().equals(comment1.getUserId());
                            OptionsDialog.newInstance(option -> {
                                // The chosen option is matched by its label text, so these strings
                                // must stay identical to the OptionItem labels below.
                                if ("删除".equals(option)) {
                                    deleteComment(comment1);
                                } else if ("举报".equals(option)) {

                                    ReportActivity.start(mContext, 4, comment1 );
                                }
                            }, delete ? new OptionsDialog.OptionItem(mContext, "(评论删除后将不可恢复)", true, 12, "#a1a1a1", 20) : null,
                                    delete ? new OptionsDialog.OptionItem(mContext, "删除", true, 17, "#FD392E", 50) : null,
                                    report ? new OptionsDialog.OptionItem(mContext, "举报", false, 17, "#047BFE", 50) : null
                            ).show(getSupportFragmentManager(), "dialog");
                        }
                        break;
                }
            }
        });

        this.praiseAnim = AnimationUtils.loadAnimation(this, R.anim.anima);
        // Nested scrolling is off so the list does not scroll by itself inside scrollView. The
        // outer NestedScrollView scrolls the whole page instead.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .size(DensityUtil.dp2px(mContext, 1))
                        .color(Color.parseColor("#eeeeee")).build()
        );
        recyclerView.setAdapter(adapter);

        // The explosion effect is attached to this activity's window and handed to the input
        // panel.
        inputPanelLayout.setExplosionField(ExplosionField.attach2Window(this));

        inputPanelLayout.dismiss();

        this.praiseAnim = AnimationUtils.loadAnimation(this, R.anim.anima);

        // Both swipe gestures call back into onRefresh and onLoadMore on this activity.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        inputPanelLayout.setOnCallBackListener(this);

        // Fills the header from topicVO, so topicVO must already be set when this runs.
        updateView();
        initWebView();
    }

    private void initWebView() {
        // Built with the application context and added to the container by hand. As a result, the
        // WebView holds no reference to this activity.
        webView = new WebView(getApplicationContext());
        webViewContainer.addView(webView);
        // The topic's url is appended to WEB_BASE_URL, so it is expected to be a path relative to
        // that base.
        String contentUrl = AppConfig.WEB_BASE_URL + topicVO.getUrl();
        // When the listener reports a link tap, HtmlActivity opens. When it reports an image tap,
        // GalleryActivity opens at the tapped position.
        ZYWebViewUtils.loadUrl(webView,contentUrl,new ZYWebViewListener() {
            @Override
            public void openUrl(String url) {
                HtmlActivity.start(mContext,url);
            }

            @Override
            public void openImage(List<String> images, int position) {
                GalleryActivity.start(mContext,images, position);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load follows the same path as a pull-to-refresh.
        onRefresh();
    }

    public void updateView() {
        textTitle.setText(topicVO.getTitle());
        // publishDate is parsed first, then shown as a relative time by DateUtil.
        String publish = DateUtil.formatFriendlyTime(DateUtil.parseDate(topicVO.getPublishDate()));
        textCTime.setText(publish);
        textCommentsNum.setText("已有" + topicVO.getCommentNum() + "条评论");
        // Concatenating with an empty string turns the count into text. setText with a plain int
        // would be taken as a string resource id.
        textPraiseNum.setText("" + topicVO.getZanNum());

    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("话题");
        // Tapping the toolbar scrolls the page back to the top.
        toolbar.setOnClickListener(v -> scrollView.smoothScrollTo(0, 0));
    }

    private void findStudentComments() {
        // Requests one page of student comments, tags each one as student, and sorts the page
        // before delivering it as a single list.
        addSubscription(ApiManager.getInstance()
                .findTopicComments(topicId, "student", topicVO.getPlanclassesId(), page, LIMIT)
                .doOnSubscribe(() -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                // 返回的是平铺的数据，使用Rx的优势展现
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Func1<List<TopicCommentVO>, Observable<TopicCommentVO>>) list -> Observable.from(list))
                .map((Func1<TopicCommentVO, TopicCommentVO>) comment -> { // 赋值
                    comment.setType("student");
                    return comment;
                })
                .toSortedList((Func2<TopicCommentVO, TopicCommentVO, Integer>) (comment, comment2) -> comment.getCtime() > comment2.getCtime() ? 1 : (comment.getCtime() < comment2.getCtime() ? -1 : 0))
                .subscribe(new Subscriber<List<TopicCommentVO>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops whichever indicator the current request started, then shows the
                        // error text.
                        if (isRefresh) {
                            swipeToLoadLayout.setRefreshing(false);
                        } else {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        MessageUtil.showMessage(
                                getDecorView(),
                                e.getMessage(),
                                MessageUtil.WARNING
                        );
                    }

                    @Override
                    public void onNext(List<TopicCommentVO> topicCommentVOs) {
                        // On refresh the old student list is dropped before this page is added. On
                        // load-more the page is appended after the earlier ones.
                        if (isRefresh) {
                            // 学生
                            stuComments.clear();
                            swipeToLoadLayout.setRefreshing(false);
                        } else {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        // A short page means there is no more data, so load-more is switched off
                        // until the next onRefresh turns it back on. A full page moves page
                        // forward by one.
                        if (topicCommentVOs.size() < LIMIT) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        } else {
                            page += 1;
                        }

                        stuComments.addAll(topicCommentVOs);
                        // Both lists are passed every time, so the adapter always shows the stored
                        // teacher comments beside the students.
                        adapter.setData(stuComments, teaComments);
                    }
                })
        );
    }

    private void findTeacherComments() {
        // Fetches the teacher comments in one request, with page 0 and limit -1, tags and sorts
        // them the same way as student comments, and only then moves to the main thread.
        addSubscription(ApiManager.getInstance()
                .findTopicComments(topicId, "teacher", topicVO.getPlanclassesId(), 0, -1)
                .doOnSubscribe(() -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                // 返回的是平铺的数据，使用Rx的优势展现
                .flatMap((Func1<List<TopicCommentVO>, Observable<TopicCommentVO>>) list -> Observable.from(list))
                .map((Func1<TopicCommentVO, TopicCommentVO>) comment -> { // 赋值
                    comment.setType("teacher");
                    return comment;
                })
                .toSortedList((Func2<TopicCommentVO, TopicCommentVO, Integer>) (comment, comment2) -> comment.getCtime() > comment2.getCtime() ? 1 : (comment.getCtime() < comment2.getCtime() ? -1 : 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TopicCommentVO>>() {
                    // Student comments are requested only after this request completes. A teacher
                    // failure therefore leaves the student list unchanged.
                    @Override
                    public void onCompleted() {
                        // 学生
                        findStudentComments();
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeToLoadLayout.setRefreshing(false);
                        MessageUtil.showMessage(
                                getDecorView(),
                                e.getMessage(),
                                MessageUtil.WARNING
                        );
                    }

                    @Override
                    public void onNext(List<TopicCommentVO> topicCommentVOs) {
                        // The teacher list is replaced, not appended. The adapter is not updated
                        // here, because the following student callback passes both lists.
                        swipeToLoadLayout.setRefreshing(false);
                        for (TopicCommentVO vo : topicCommentVOs) {
                            vo.setType("teacher");
                        }
                        teaComments.clear();
                        teaComments.addAll(topicCommentVOs);
                    }
                })
        );
    }

    /**
     * 获取话题的状态
     */
    private void getTopicCommentZan() {
        // Copies only the like and comment counts from the server's TopicVO into the local one,
        // then redraws the header. Errors are ignored, and the old counts stay.
        addSubscription(ApiManager.getInstance().getTopicZanInfo(topicVO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopicVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TopicVO topicVO) {
                        onTopicUpdated(topicVO);
                    }

                    protected void onTopicUpdated(TopicVO topicVO) {
                        TopicDetailActivity.this.topicVO.setZanNum(topicVO.getZanNum());
                        TopicDetailActivity.this.topicVO.setCommentNum(topicVO.getCommentNum());
                        updateView();
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Paging is reset before the requests below, so the student callbacks treat their result
        // as a fresh first page.
        isRefresh = true;
        page = 0;
        swipeToLoadLayout.setLoadMoreEnabled(true);
        // 话题是否已经点赞
        loadPraiseState();
        // 获取话题点赞数量
        getTopicCommentZan();

        // 老师
        findTeacherComments();
    }

    @Override
    public void onLoadMore() {
        // Only student comments are paged. Teacher comments stay as the last refresh loaded them.
        isRefresh = false;
        // 学生
        findStudentComments();
    }

    @Override
    public void onPanelShowing() {
        // While the panel is open, vOutside is shown so a tap outside the panel closes it (see
        // onClick), and the reply bar mask is hidden. onPanelHide reverses both.
        vOutside.setVisibility(View.VISIBLE);
        layoutMask.setVisibility(View.GONE);
    }

    @Override
    public void onPanelHide() {
        vOutside.setVisibility(View.GONE);
        layoutMask.setVisibility(View.VISIBLE);
        textReplyTip.setText("说点什么吧");
    }

    @Override
    public void requestAddPhoto(int size) {
        // size goes straight to the image picker. The chosen paths come back through
        // onActivityResult.
        ImageSelectHelper.selectImages(this, size);
    }

    @Override
    public void requestSend(List<String> photos, MediaInputPanelLayout.VoiceInfo voiceInfo, String content) {
        TopicCommentVO topicCommentVO = new TopicCommentVO();
        // For a reply, the target's id, user name and user id are copied. A quote is then built
        // from its name and text, plus one voice marker if it has audio and one picture marker per
        // photo. Example: a comment with audio and two photos yields its text followed by one
        // voice marker and two picture markers.
        if (isReplyOthers) { // 回复别人
            topicCommentVO.setReplyCommentId(replyComment.getId());
            topicCommentVO.setReplyUserName(replyComment.getUserName());
            topicCommentVO.setReplyUserId(replyComment.getUserId());
            String voiceStr = (TextUtils.isEmpty(replyComment.getAudio())) ? "" : "[语音]";
            StringBuffer photoMarks = new StringBuffer("");
            if (replyComment.getPhotoList() != null) {
                if (replyComment.getPhotoList().size() > 0) {
                    for (int i = 0; i < replyComment.getPhotoList().size(); i++) {
                        photoMarks.append("[图片]");
                    }
                }
            }

            topicCommentVO.setReplyContent("回复" + DialogUtil.nullToEmpty(replyComment.getUserName()) + ":" + DialogUtil.nullToEmpty(replyComment.getContent()) + voiceStr + photoMarks.toString());
        } else {
            // A non-reply comment sends empty strings in every reply field.
            topicCommentVO.setReplyContent("");
            topicCommentVO.setReplyCommentId("");
            topicCommentVO.setReplyUserName("");
            topicCommentVO.setReplyUserId("");
        }
        // New comments are tagged student, which matches the list addToList inserts them into.
        topicCommentVO.setType("student");
        topicCommentVO.setTopicId(topicId);
        topicCommentVO.setContent(content);
        topicCommentVO.setCreaterId(UserSession.getUserId());
        addComment(topicCommentVO, photos, voiceInfo);
    }

    private void addComment(final TopicCommentVO topicCommentVO, final List<String> photos, final MediaInputPanelLayout.VoiceInfo voiceInfo) {
        // Zips the photo upload, the voice upload and the comment itself, so the comment is posted
        // only after both uploads have emitted. Their URLs are set on the comment, which flatMap
        // then sends with addTopicComment.
        addSubscription(
                Observable.zip(
                        // 1.图片
                        ApiManager.getInstance().uploadPhotos(mContext, photos, topicId),
                        // 2.语音
                        ApiManager.getInstance().uploadVoice(voiceInfo == null ? "" : voiceInfo.path, topicId),
                        // 3.内容
                        Observable.just(topicCommentVO),
                        (Func3<List<PicVoiceUrl>, PicVoiceUrl, TopicCommentVO, TopicCommentVO>) (picVoiceUrlList, picVoiceUrl, commentVO) -> {
                            // 赋值
                            commentVO.setPhotoList(picVoiceUrlList);
                            commentVO.setAudio(picVoiceUrl.getUrl());
                            if (voiceInfo != null) {
                                // duration is set only when a recording exists.
                                commentVO.setDuration(voiceInfo.duration);
                            }
                            return commentVO;
                        })
                        .doOnSubscribe(() -> {
                            // The loading dialog opens on subscribe. Both onCompleted and onError
                            // close it.
                            showLoadingDialog("正在发布评论，请稍后...");
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .flatMap(
                                (Func1<TopicCommentVO, Observable<TopicCommentVO>>) topicCommentVO1 -> ApiManager.getInstance().addTopicComment(topicCommentVO1, topicVO.getPlanclassesId(), topicVO.getClassesId())
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TopicCommentVO>() {
                            @Override
                            public void onCompleted() {
                                // The panel is cleared and closed only on success. After a
                                // failure, the user's text and attachments stay in place for a
                                // retry.
                                dismissLoadingDialog();
                                MessageUtil.showMessage(
                                        getDecorView(),
                                        "发布成功",
                                        MessageUtil.SUCCESS
                                );
                                inputPanelLayout.clearData();
                                inputPanelLayout.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                MessageUtil.showMessage(
                                        getDecorView(),
                                        "发布失败，请重试！",
                                        MessageUtil.ERROR
                                );
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onNext(TopicCommentVO topicCommentVO2) {
                                // 添加到列表
                                addToList(topicCommentVO2);
                            }

                            protected void addToList(TopicCommentVO commentVO) {
                                // The new comment goes to the top of the student list, and the
                                // shown count goes up by one without reloading from the server.
                                stuComments.add(0, commentVO);
                                TopicVO topicVO = TopicDetailActivity.this.topicVO;
                                topicVO.setCommentNum(topicVO.getCommentNum() + 1);
                                updateView();
                                adapter.setData(stuComments, teaComments);
                            }
                        })

        );
    }

    private void deleteComment(final TopicCommentVO comment) {
        addSubscription(
                ApiManager.getInstance().deleteTopicComment(topicId, comment.getId(), topicVO.getPlanclassesId(), topicVO.getClassesId())
                        .doOnSubscribe(() -> {
                            showLoadingDialog();
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseVO>() {
                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                                MessageUtil.showMessage(
                                        getDecorView(),
                                        "删除成功",
                                        MessageUtil.SUCCESS
                                );
                                // The count is lowered in onCompleted, while the row itself is
                                // removed in onNext.
                                TopicDetailActivity.this.topicVO.setCommentNum(TopicDetailActivity.this.topicVO.getCommentNum() - 1);
                                updateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                MessageUtil.showMessage(
                                        getDecorView(),
                                        "删除失败，请重试",
                                        MessageUtil.ERROR
                                );
                            }

                            @Override
                            public void onNext(BaseVO baseVO) {
                                removeLocalComment(baseVO);

                            }

                            protected void removeLocalComment(BaseVO baseVO) {
                                // The row is found with indexOf, which uses TopicCommentVO
                                // equality. If no match is found, the list and the adapter are
                                // left unchanged.
                                int index = stuComments.indexOf(comment);
                                if (index >= 0) {
                                    stuComments.remove(index);
                                    adapter.setData(stuComments, teaComments);
                                }
                            }
                        })
        );

    }

    /**
     * Sorts a new list built from the student comments by createdAt ascending and passes it to the
     * adapter. stuComments itself keeps its order.
     */
    private void updateList() {
        addSubscription(
                Observable.from(stuComments)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toSortedList((Func2<TopicCommentVO, TopicCommentVO, Integer>) (topicCommentVO, topicCommentVO2) -> {
                            if (topicCommentVO.getCreatedAt().getTime() > topicCommentVO2.getCreatedAt().getTime()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        })
                        .subscribe(new Subscriber<List<TopicCommentVO>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<TopicCommentVO> topicCommentVOs) {
                                updateAdapter(topicCommentVOs);
                            }

                            protected void updateAdapter(List<TopicCommentVO> list) {
                                adapter.setData(list, teaComments);
                            }
                        })
        );
    }

    @Override
    public void onBackPressed() {
        // Back first closes the input panel. The screen is left only when dismiss returns false.
        if (!inputPanelLayout.dismiss()) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.vOutside, R.id.layoutReply, R.id.ivPraise,R.id.imageIcon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vOutside: {
                // 关闭评论框
                inputPanelLayout.dismiss();
                break;
            }
            case R.id.layoutReply: {
                // 显示键盘
                showKeyBoard(null, false);
                break;
            }
            case R.id.ivPraise: { // 点赞
                // When the like state is still unknown, a tap only fetches the state and does not
                // toggle it. The user has to tap again. The loading dialog is closed by the
                // loadPraiseState callbacks.
                if (!UserSession.isProspectiveStudent()) {
                    // 判断是否点赞过了
                    if (TextUtils.isEmpty(topicVO.getZaned())) {
                        // 点赞状态未知，重新获取
                        showLoadingDialog();
                        loadPraiseState();
                    } else {
                        if (topicVO.isZan()) {
                            cancelTopicZan();
                        } else {
                            addTopicZan();
                        }
                    }
                }

                break;
            }
            case R.id.imageIcon:
                break;
        }
    }

    /**
     * comment is null and isReplyOthers is false for a new top-level comment. When isReplyOthers
     * is true, the panel prompt names the user being replied to, so comment must not be null.
     */
    private void showKeyBoard(TopicCommentVO comment, boolean isReplyOthers) {
        if (!UserSession.isProspectiveStudent()) {
            this.replyComment = comment;
            this.isReplyOthers = isReplyOthers;
            String replyTip = "";
            if (isReplyOthers) {
                replyTip = "回复" + replyComment.getUserName() + ":";
            }
            inputPanelLayout.showEditPanel(replyTip);
        }
    }

    /**
     * 取消点赞
     */
    private void cancelTopicZan() {
        addSubscription(
                ApiManager.getInstance().cancelTopicZan(topicId, topicVO.getPlanclassesId(), topicVO.getClassesId())
                        .doOnSubscribe(() -> {
                            // The like button is disabled while the request runs and re-enabled in
                            // both onCompleted and onError, which blocks overlapping like
                            // requests.
                            imagePraise.setEnabled(false);
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseVO>() {
                            @Override
                            public void onCompleted() {
                                imagePraise.setEnabled(true);

                            }

                            @Override
                            public void onError(Throwable e) {
                                MessageUtil.showMessage(
                                        getDecorView(),
                                        e.getMessage(),
                                        MessageUtil.ERROR
                                );
                                imagePraise.setEnabled(true);
                            }

                            @Override
                            public void onNext(BaseVO baseVO) {
                                onZanCancelled(baseVO);
                            }

                            protected void onZanCancelled(BaseVO baseVO) {
                                // The local state switches to not liked, the count drops by one,
                                // and updateView redraws the number.
                                topicVO.setZaned("N");
                                topicVO.setZanNum(topicVO.getZanNum() - 1);
                                imagePraise.setImageResource(R.drawable.non_praised);
                                updateView();
                            }

                        })
        );
    }

    private void addTopicZan() {
        addSubscription(
                ApiManager.getInstance().addTopicZan(topicId, topicVO.getPlanclassesId(), topicVO.getClassesId())
                        .doOnSubscribe(() -> {
                            imagePraise.setEnabled(false);
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseVO>() {
                            @Override
                            public void onCompleted() {
                                MessageUtil.showMessage(
                                        getDecorView(),
                                        "点赞成功",
                                        MessageUtil.SUCCESS
                                );
                                imagePraise.setEnabled(true);

                            }

                            @Override
                            public void onError(Throwable e) {
                                MessageUtil.showMessage(
                                        getDecorView(),
                                        e.getMessage(),
                                        MessageUtil.ERROR
                                );
                                imagePraise.setEnabled(true);
                            }

                            @Override
                            public void onNext(BaseVO baseVO) {
                                onZanAdded(baseVO);
                            }

                            protected void onZanAdded(BaseVO baseVO) {
                                topicVO.setZaned("Y");
                                topicVO.setZanNum(topicVO.getZanNum() + 1);
                                // Only the number text is refreshed here, not the whole header,
                                // and then the like animation plays on the icon.
                                textPraiseNum.setText("" + topicVO.getZanNum());
                                imagePraise.setImageResource(R.drawable.praised);
                                imagePraise.startAnimation(praiseAnim);
                            }

                        })
        );
    }

    private void loadPraiseState() {
        addSubscription(
                ApiManager.getInstance().checkTopicZaned(topicVO)
                        .doOnSubscribe(() -> {
                            // Clicks on the like button are blocked until the state arrives. Both
                            // end callbacks close any loading dialog that onClick opened and make
                            // the button clickable again.
                            imagePraise.setClickable(false);
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TopicVO>() {
                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                                imagePraise.setClickable(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                imagePraise.setClickable(true);
                            }

                            @Override
                            public void onNext(TopicVO vo) {
                                updatePraiseIcon(vo);
                            }

                            protected void updatePraiseIcon(TopicVO vo) {
                                // Only the like flag is copied from the response, and the icon is
                                // chosen from the response's own isZan.
                                topicVO.setZaned(vo.getZaned());
                                imagePraise.setImageResource(vo.isZan() ? R.drawable.praised : R.drawable.non_praised);
                            }
                        })
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored. The image picker result forwards the
        // selected paths to the input panel.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only REQUEST_IMAGE with RESULT_OK is handled. The selected paths are read from
                // the OUTPUT_LIST extra, and everything else is ignored.
                case ImageSelectHelper.REQUEST_IMAGE:
                    ArrayList<String> selectedImages = data.getStringArrayListExtra(ImageSelectHelper.OUTPUT_LIST);
                    inputPanelLayout.onImagesResult(selectedImages);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.onDestroy();
        // Posts the topic, with its locally updated counts, to listeners registered under
        // update_topic.
        NotificationCenter.getInstance().post("update_topic", topicVO);
        if (webView != null) {
            // The WebView is emptied, its history cleared, and then it is removed from its parent
            // and destroyed. Clearing the field afterwards keeps a second pass from acting on the
            // destroyed instance.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清空历史记录
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
