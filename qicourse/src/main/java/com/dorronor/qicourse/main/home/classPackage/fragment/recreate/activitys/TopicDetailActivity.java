/*
 * Shows the detail screen of an interactive topic: a ListView whose header holds the topic title,
 * content, an optional analysis block and a looping image banner, and whose rows are comments
 * loaded from the server. initView reads sourceId and pushStatus from the "itemModel" extra,
 * builds the header and connects the adapter's delete, like, grade and comment callbacks to API
 * calls, while initData connects the analysis switch. Each onResume runs getData, which picks a
 * comment request from pushStatus and the user role and then loads the topic header. Every comment
 * request builds a new nestRefreshManager whose callback stores the loaded comments in mData,
 * which the row callbacks index by position. viewControl is created on first use and then passed
 * to every request.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.lanlalia.frame.http.state.HttpSucess;
import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.GlideApp;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResultFunc;
import com.dorronor.qicourse.http.SuccessEmptyBean;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters.QueryAdapter;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.QueryModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.service.ClassActivityService;
import com.dorronor.qicourse.utils.ViewUtil;
import com.dorronor.qicourse.views.cycleviewpager.ADInfo;
import com.dorronor.qicourse.views.cycleviewpager.CycleViewPager;
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager;
import com.zwyl.my.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动话题详情 注：ListView仅用来做数据展示
 * <p>
 * {@link TopicDetailActivity#mData} 总数据源
 * {@link QueryAdapter#getList()} adapter数据源
 * 都是调用服务器数据。
 */
public class TopicDetailActivity extends MyBaseTitleActivity {
    private static final String TAG = "TopicDetailActivity";
    @BindView(R.id.lv_activity_topicDetail)
    ListView lvactivityTopicDetail;
    @BindView(R.id.layout_buttons)
    RelativeLayout mLayoutBtns;
    @BindView(R.id.tv_btn_change)
    TextView mTvChange;
    @BindView(R.id.tv_btn_all)
    TextView mTvAll;
    @BindView(R.id.nfl_activity_topicDetail)
    NestRefreshLayout nflActivityTopicDetail;
    @BindView(R.id.tv_activity_topicDetails)
    TextView tvActivityTopicdetails;
    /**
     * Header views come from the separately inflated layout_topic_detail, so they are looked up in
     * initView rather than bound by ButterKnife like the fields above.
     */
    private TextView headContentView;
    private TextView headTitleTextView;
    private Switch headSwitch;
    private TextView headAnalysisContent;
    private RelativeLayout fragmentCycleViewpagerContent;
    /**
     * infos and imgList each get one entry per image URL from the topic detail; views also holds
     * the extra wrap-around copies built in initialize.
     */
    private List<ADInfo> infos = new ArrayList<>();
    private List<ImageView> views = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private CycleViewPager cycleViewPager;
    private FragmentManager fragmentManager;
    private LinearLayout mLinearLayoutAnalysis;
    private RelativeLayout mRelativeLayoutAnalysis;
    private View mView;

    /**
     * Created lazily by whichever request runs first, then reused by all later requests.
     */
    ViewControl viewControl;

    ClassActivityService api = null;
    QueryAdapter adapter;
    /**
     * Holds every comment loaded by the current refresh manager; it stays null until the first
     * load callback fires.
     */
    ArrayList<QueryModel> mData = null;
    private NestRefreshManager<QueryModel> nestRefreshManager;//上拉下拉的统一接口
    /**
     * Read from MyApp once, when the activity instance is created, so later changes to MyApp are
     * not seen here.
     */
    private String classId = MyApp.classId;
    private String customerPacketId = MyApp.currentPacketId;

    private String sourceId = "";//互动话ID
    private String pushStatus = "";//互动话题类别：20902：全部显示，20903:随机显示,20904：学生评论自己过的评论(拓展)，20905：学生评论自己和他人的内容

    @Override
    public void initHead() {
        super.initHead();
        // 标题
        setCenterTitlte("互动话题详情");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        // Without the extra, sourceId and pushStatus stay empty, so no pushStatus branch below or
        // in getData matches.
        if (getIntent().getSerializableExtra("itemModel") != null) {
            CoursePackageSectionContentModel model = (CoursePackageSectionContentModel) getIntent()
                    .getSerializableExtra("itemModel");
            sourceId = model.sourceId;
            pushStatus = model.pushStatus;
        }

        api = ApiUtil.createDefaultApi(ClassActivityService.class, "qicourse-user/api/v2.1/");
        // Inflated with no parent because it becomes the ListView header further down.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_topic_detail, null);
        headContentView = view.findViewById(R.id.content_activity_topicDetail);
        headTitleTextView = view.findViewById(R.id.tv_topic_title);
        headSwitch = view.findViewById(R.id.topic_detail_switch);
        headAnalysisContent = view.findViewById(R.id.topic_detail_analysis);
        fragmentCycleViewpagerContent = view.findViewById(R.id.fragment_cycle_viewpager_content);
        mLinearLayoutAnalysis = view.findViewById(R.id.linear_topic_detail);
        mRelativeLayoutAnalysis = view.findViewById(R.id.relative_topic_analysis);
        mView = view.findViewById(R.id.topic_detail_analysis_view);
        Log.d(TAG, "initView: " + pushStatus);
        // Teachers in random mode get the change/all buttons; the "all" mode shows the comment
        // entry; every other case, including students in random mode, shows neither.
        if (pushStatus.equals("20903") && !MyApp.isStudent()) {
            tvActivityTopicdetails.setVisibility(View.GONE);
            mLayoutBtns.setVisibility(View.VISIBLE);
        } else if (pushStatus.equals("20902")) {
            tvActivityTopicdetails.setVisibility(View.VISIBLE);
            mLayoutBtns.setVisibility(View.GONE);
        } else {
            tvActivityTopicdetails.setVisibility(View.GONE);
            mLayoutBtns.setVisibility(View.GONE);
        }
        // Students never see the analysis switch row; whether the analysis text itself shows is
        // decided in getData from the server flag.
        if (MyApp.isStudent()) {
            mView.setVisibility(View.GONE);
            mRelativeLayoutAnalysis.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
            mRelativeLayoutAnalysis.setVisibility(View.VISIBLE);
        }

        cycleViewPager = new CycleViewPager();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //noinspection ResourceType
        transaction.replace(R.id.fragment_cycle_viewpager_content, cycleViewPager);
        transaction.commit();
        // The header is added before setAdapter, which older platform versions require for
        // ListView headers.
        lvactivityTopicDetail.addHeaderView(view);
        TopicDetailActivity activity = this;
        // The type starts at "0" and is reset by each request callback through setType.
        adapter = new QueryAdapter(this, "0");
        lvactivityTopicDetail.setAdapter(adapter);
        // On success the tapped comment is removed from the adapter's own list by object identity;
        // mData is left as it was.
        adapter.setOnItemDelClickListener((queryModel, position) -> {
            if (viewControl == null) {
                viewControl = ViewControlUtil.create2Dialog(activity.getActivity());
            }
            ApiUtil.doDefaultApi(
                    api.deleteComments(MyApp.PHONENO, MyApp.IDENTITY + "", queryModel.activityCommentsId),
                    new HttpSucess<String>() {
                        @Override
                        public void onSucess(@Nullable String s) {
                            Log.d("-------", "****" + s);
                            showToast("删除成功");
                            adapter.getList().remove(queryModel);
                            adapter.notifyDataSetChanged();
                        }
                    },
                    viewControl);
        });
        // The comment id is taken from mData at the row position, while the like state is written
        // to the model passed in.
        adapter.setOnItemZanClickListener((model, position) -> {
            if (viewControl == null) {
                viewControl = ViewControlUtil.create2Dialog(activity.getActivity());
            }
            ApiUtil.doDefaultApi(
                    api.doLike(MyApp.PHONENO, MyApp.IDENTITY + "", mData.get(position).activityCommentsId),
                    new HttpSucess<String>() {
                        @Override
                        public void onSucess(@Nullable String s) {
                            Log.d("-------", "****" + s);
                            showToast("点赞成功");
                            model.isDoLike = true;
                            // doLikeTotal is kept as a string, so it is parsed, increased and
                            // turned back into text, for example "4" becomes "5"; a non-numeric
                            // value makes parseInt throw.
                            model.doLikeTotal = (Integer.parseInt(model.doLikeTotal) + 1) + "";
                            adapter.notifyDataSetChanged();
                        }
                    },
                    viewControl);
        });
        // Opens a grading dialog whose confirm button sends the typed score and whose cancel
        // button only dismisses it.
        adapter.setOnItemGradeClickListener((queryModel, it, position) -> {
            View dialogView = ViewUtil.inflate(R.layout.dialog_grade, null);

            Dialog dialog = new Dialog(activity, R.style.BaseDialog);
            dialog.setContentView(dialogView);
            dialog.create();
            dialog.show();
            EditText et = dialogView.findViewById(R.id.et_dialog_grade);
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Caps the score at 5: typing "7" replaces the text with "5", which fires this
                    // watcher again but then passes the check; empty text is skipped.
                    if (charSequence != null && !"".equals(charSequence.toString())) {
                        if (5 < Integer.parseInt(charSequence.toString())) {
                            et.setText("5");
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            dialogView.findViewById(R.id.positiveButton_dialog_grade).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewControl == null) {
                        viewControl = ViewControlUtil.create2Dialog(activity.getActivity());
                    }
                    // The text is sent exactly as typed, and the comment id comes from mData at
                    // the row position.
                    ApiUtil.doDefaultApi(api.scoreComments(MyApp.PHONENO, MyApp.IDENTITY + "", mData.get(position).activityCommentsId, et.getText().toString()),
                            new HttpSucess<String>() {
                                @Override
                                public void onSucess(@Nullable String s) {
                                    Log.d("-------", "****" + s);
                                    try {
                                        // If the response lacks an integer avgScore, the old
                                        // average stays, yet the dialog still closes and the
                                        // comment is still marked as graded.
                                        JSONObject jsonObject = new JSONObject(s);
                                        queryModel.avgCommentsScore = String.valueOf(jsonObject.getInt("avgScore"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                    showToast("评分成功");
                                    queryModel.canEvaluation = false;
                                    adapter.notifyDataSetChanged();
                                }
                            }, viewControl);
                }
            });
            dialogView.findViewById(R.id.negativeButton_dialog_grade).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


        });
        // Hands the comment at this position in mData to Query2Activity, always with type "0".
        adapter.setOnItemCommentClickListener((it, position) -> {
            Intent intent = new Intent();
            intent.setClass(activity, Query2Activity.class);
            intent.putExtra("queryModel", mData.get(position));
            intent.putExtra("type", "0");
            startActivity(intent);

        });


    }

    /**
     * Builds a wrap-around banner: the last image, every image in order, then the first, so images
     * A, B, C give views C, A, B, C, A. infos must not be empty; getData only calls this when at
     * least one image came back.
     */
    private void initialize() {
        views.clear();
        views.add(getImageView(infos.get(infos.size() - 1).getSrcUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(getImageView(infos.get(i).getSrcUrl()));
        }
        views.add(getImageView(infos.get(0).getSrcUrl()));
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        cycleViewPager.setWheel(true);
        cycleViewPager.setTime(3000);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * The pager position is shifted down by one to skip the leading wrap-around copy, so pager
     * page 1 opens the preview at index 0, the first URL in imgList.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            Intent intent = new Intent();
            intent.setClass(App.mContext, ImagePreViewActivity.class);
            intent.putStringArrayListExtra("paths", imgList)
                    .putExtra("position", cycleViewPager.getCurrentPostion() - 1);
            startActivity(intent);
        }
    };

    /**
     * Each banner page is a fresh view_banner layout whose image Glide loads from the URL, showing
     * the placeholder until it arrives.
     */
    private ImageView getImageView(String url) {
        ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.view_banner, null);
        GlideApp.with(this)
                .load(url)
                .placeholder(R.drawable.portrait_80)
                .into(imageView);
        return imageView;
    }


    @Override
    public void initData() {
        // Sends the new checked state for this topic; setChecked in getData also fires this
        // listener whenever it changes the state.
        headSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ApiUtil.doDefaultApi(
                        api.openAnalysisForInteractiveTopic(MyApp.PHONENO, classId, customerPacketId, sourceId, isChecked),
                        new HttpSucess<SuccessEmptyBean>() {
                            @Override
                            public void onSucess(@Nullable SuccessEmptyBean s) {
                                Log.d("-------", "****" + s);
                            }
                        },
                        viewControl);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the comment or reply screens reloads both
        // comments and header.
        getData();
    }

    private void getData() {
        Log.d(TAG, "initView: getData==" + pushStatus);
        // Students in random mode and unknown codes load no comments here, but the topic header
        // below is still requested.
        if (pushStatus.equals("20903")) {//20903：随机显示
            if (!MyApp.isStudent()) {
                requestRandomData("0");
            }
        } else if (pushStatus.equals("20902")) {//20902：全部显示
            requestAllData("0");
        } else if (pushStatus.equals("20904")) {//20904：学生评论自己过的评论，当前用户为学生 (拓展)
            if (MyApp.isStudent()) {// 当前用户为学生，显示自己的评论
                // Students get only their own comments with adapter type "2"; teachers get all
                // comments with type "0".
                requestStudentComments("2");
            } else {//当前用户为老师，显示全部
                requestAllData("0");
            }
        } else if (pushStatus.equals("20905")) {//20905：学生评论自己和他人的内容
            // Everyone in this mode sees all comments, shown with adapter type "2".
            requestAllData("2");
        }
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(getActivity());
        }
        // The topic detail is requested regardless of which comment mode ran above.
        ApiUtil.doDefaultApi(
                api.getInteractiveTopicDetail(classId,
                        customerPacketId, sourceId),
                new HttpSucess<String>() {
                    @Override
                    public void onSucess(@Nullable String s) {
                        Log.d("-------", "****" + s);
                        JSONObject jsonObject = null;
                        JSONArray image = null;
                        try {
                            jsonObject = new JSONObject(s);
                            headContentView.setText(jsonObject.getString("activityContent"));
                            headTitleTextView.setText(jsonObject.getString("activityTitle"));
                            // Students see the analysis only when the teacher opened it; teachers
                            // see the switch set to that flag and the analysis whenever its text
                            // is non-empty.
                            if (MyApp.isStudent()) {
                                if (jsonObject.getBoolean("isOpenAnalysis")) {//当前用户为学生，根据老师的设置判断是否显示分析结果
                                    mLinearLayoutAnalysis.setVisibility(View.VISIBLE);
                                    headAnalysisContent.setText(jsonObject.getString("analysis"));
                                } else {
                                    mLinearLayoutAnalysis.setVisibility(View.GONE);
                                }
                            } else {//老师
                                // A change of state here triggers the switch listener, which sends
                                // the same flag back to the server.
                                headSwitch.setChecked(jsonObject.getBoolean("isOpenAnalysis"));
                                if (TextUtils.isEmpty(jsonObject.getString("analysis"))) {
                                    mLinearLayoutAnalysis.setVisibility(View.GONE);
                                } else {
                                    mLinearLayoutAnalysis.setVisibility(View.VISIBLE);
                                    headAnalysisContent.setText(jsonObject.getString("analysis"));
                                }
                            }
                            // A missing key anywhere in this block throws JSONException, which
                            // skips every step after it, including the banner.
                            image = jsonObject.getJSONArray("images");
                            // A non-empty list replaces both image lists and rebuilds the banner;
                            // an empty one hides the banner container.
                            if (image.length() > 0) {
                                infos.clear();
                                imgList.clear();
                                for (int i = 0; i < image.length(); i++) {
                                    imgList.add(image.getString(i));
                                    ADInfo info = new ADInfo();
                                    info.setSrcUrl(image.getString(i));
                                    infos.add(info);
                                }
                                initialize();
                            } else {
                                fragmentCycleViewpagerContent.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, viewControl);

    }

    @Override
    public void initControl() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @OnClick(R.id.tv_activity_topicDetails)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(this, CommentActivity.class);
        intent.putExtra("type", "queryActivity");
        intent.putExtra("sourceId", sourceId);
        // Tells CommentActivity which kind of source the sourceId belongs to.
        intent.putExtra("sourceTypeCode", 1140306);// 资源来源类型
        startActivity(intent);
    }

    /**
     * Shown only for teachers in random mode; it draws a new random set of comments.
     */
    @OnClick(R.id.tv_btn_change)
    public void onViewChangeClicked() {
        requestRandomData("0");
    }

    /**
     * Switches the same screen to the paged list of all comments.
     */
    @OnClick(R.id.tv_btn_all)
    public void onViewAllClicked() {
        requestAllData("0");
    }

    /**
     * 随机显示该互动话题全部评论
     *
     * @param type
     */
    private void requestRandomData(final String type) {
        // Ignores page and pageSize, so each load asks for one random set; unlike the other two
        // requests it does not enable pull refresh or pull load here.
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(getActivity());
        }
        nestRefreshManager = new NestRefreshManager<QueryModel>(nflActivityTopicDetail,
                viewControl,
                (page, pageSize) -> api.randomQueryActivityComments(MyApp.PHONENO, classId, customerPacketId,
                        sourceId).map(new HttpResultFunc<ArrayList<QueryModel>>())
        );
        nestRefreshManager.setCallBack((allItems, pageItems) -> {
            Log.d("=======", "requestRandomData****" + pageItems.toString());
            // allItems replaces mData, so row positions in the callbacks refer to this list.
            TopicDetailActivity.this.mData = allItems;
            adapter.setType(type);
            adapter.upData(TopicDetailActivity.this.mData);
        });
        nestRefreshManager.doApi();
    }

    /**
     * 查询该互动话题全部评论
     *
     * @param type
     */
    private void requestAllData(final String type) {
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(getActivity());
        }
        // Pages through all comments of the topic, sending page and pageSize as strings along with
        // the user identity.
        nestRefreshManager = new NestRefreshManager<QueryModel>(nflActivityTopicDetail,
                viewControl, (page, pageSize) ->
                api.newDiscussionCommentsPage(MyApp.PHONENO, MyApp.IDENTITY + "", classId, customerPacketId, sourceId, page + "", pageSize + "")
                        .map(new HttpResultFunc<ArrayList<QueryModel>>()));
        nestRefreshManager.setPullRefreshEnable(true);
        nestRefreshManager.setPullLoadEnable(true);
        nestRefreshManager.setCallBack((allItems, pageItems) -> {
            Log.d("=======", "requestAllData****" + pageItems.toString());
            TopicDetailActivity.this.mData = allItems;
            adapter.setType(type);
            adapter.upData(TopicDetailActivity.this.mData);
        });
        nestRefreshManager.doApi();
    }

    /**
     * * 查询该互动话题学生看过的评论(学生)
     * *
     *
     * @param type
     */
    private void requestStudentComments(final String type) {
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(getActivity());
        }
        // Pages through the current student's own comments; unlike requestAllData, no identity
        // value is sent.
        nestRefreshManager = new NestRefreshManager<QueryModel>(nflActivityTopicDetail,
                viewControl, (page, pageSize) ->
                api.getNewActivityCommentsPage(MyApp.PHONENO, classId, customerPacketId, sourceId, page + "", pageSize + "").map(new HttpResultFunc<ArrayList<QueryModel>>()));
        nestRefreshManager.setPullRefreshEnable(true);
        nestRefreshManager.setPullLoadEnable(true);
        nestRefreshManager.setCallBack((allItems, pageItems) -> {
            Log.d("=======", "requestStudentComments****" + pageItems.toString());
            TopicDetailActivity.this.mData = allItems;
            adapter.setType(type);
            adapter.upData(TopicDetailActivity.this.mData);
        });
        nestRefreshManager.doApi();
    }


}
