/*
 * Shows a discussion screen: a list header with the discussion's title, content and an optional
 * image carousel, followed by a paged, pull-to-refresh list of comments. Every onResume runs
 * getData, which builds a fresh paging manager for the comment list and, separately, fetches the
 * discussion detail that fills the header and carousel. Adapter callbacks delete, like, score or
 * open a comment. All requests share one lazily created viewControl. mData holds the latest
 * comment data, and the like, score and open callbacks look up entries in it by position. sourceId
 * comes from the launching intent and is used by both requests and by the comment-writing screen.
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
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class QueryActivity extends MyBaseTitleActivity{
    private CycleViewPager cycleViewPager;
    private FragmentManager fragmentManager;
    /**
     * One ADInfo per image URL from the detail response; initialize() builds the carousel from it.
     */
    private List<ADInfo> infos = new ArrayList<>();
    /**
     * Carousel ImageViews, including one extra copy at each end so the pager can wrap around.
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * Raw image URLs in server order, passed to the preview screen when a carousel image is
     * tapped.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private TextView headTextView;
    private TextView headTitTextView;
    private RelativeLayout fragmentCycleViewpagerContent;


    @BindView(R.id.tv_activity_recreatedetails)
    TextView tvActivityRecreatedetails;
    @BindView(R.id.lv_activity_query)
    ListView lvactivityquery;
    @BindView(R.id.nfl_activity_query)
    NestRefreshLayout nflActivityQuery;
    private NestRefreshManager<QueryModel> nestRefreshManager;

    ViewControl viewControl;//数据载入视图

    ClassActivityService api = null;
    QueryAdapter adapter;
    /**
     * Stays null until the first page callback arrives, and the like, score and open handlers
     * index into it.
     */
    ArrayList<QueryModel> mData = null;

    /**
     * Read from MyApp's static fields when the activity is constructed, so later changes to those
     * fields do not reach this screen.
     */
    private String classId = MyApp.classId;
    private String customerPacketId = MyApp.currentPacketId;
    /**
     * Stays empty unless the intent carries an itemModel extra.
     */
    private String sourceId = "";

    @Override
    public int setLayoutId() {
        return R.layout.activity_query;
    }
    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("答疑");
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        // With no itemModel extra, sourceId keeps its empty default and is still sent to both
        // requests.
        if (getIntent().getSerializableExtra("itemModel") != null){
            CoursePackageSectionContentModel itemModel = (CoursePackageSectionContentModel) getIntent().getSerializableExtra("itemModel");
            sourceId = itemModel.sourceId;
        }

        api = ApiUtil.createDefaultApi(ClassActivityService.class);

        // Inflated with no parent; the carousel fragment is then placed into a container inside
        // this header.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_query, null);
        headTextView = headView.findViewById(R.id.tv_head_query);
        headTitTextView = headView.findViewById(R.id.tv_head_title);
        fragmentCycleViewpagerContent = headView.findViewById(R.id.fragment_cycle_viewpager_content);
        cycleViewPager = new CycleViewPager();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_cycle_viewpager_content, cycleViewPager);
        transaction.commit();
        // The header is added before setAdapter is called below, which older ListView versions
        // require.
        lvactivityquery.addHeaderView(headView);

        final QueryActivity activity = this;

        adapter = new QueryAdapter(this, "0");
        lvactivityquery.setAdapter(adapter);//绑定适配器
        adapter.setOnItemDelClickListener(new QueryAdapter.OnItemDelClickListener(){
            @Override
            public void onItemClick(final QueryModel item, final int position) {
                // The first callback to run creates the shared viewControl; every later request
                // reuses it.
                if (activity.viewControl == null) {
                    activity.viewControl = ViewControlUtil.create2Dialog(activity.getActivity());
                }
                // Deletes by the tapped item's comment id; on success that same object is removed
                // from the adapter's list, so position is not needed.
                ApiUtil.doDefaultApi(api.deleteComments(
                        MyApp.PHONENO,
                        MyApp.IDENTITY+"",
                        item.activityCommentsId),
                        new HttpSucess<String>() {
                            @Override
                            public void onSucess(@Nullable String s) {
                                Log.d("-------", "****"+s);
                                showToast("删除成功");
                                activity.adapter.getList().remove(item);
                                activity.adapter.notifyDataSetChanged();
                            }
                        }, activity.viewControl);
            }
        });
        adapter.setOnItemZanClickListener(new QueryAdapter.OnItemZanClickListener(){
            @Override
            public void onItemClick(final QueryModel item, final int position) {
                if (activity.viewControl == null) {
                    activity.viewControl = ViewControlUtil.create2Dialog(activity.getActivity());
                }
                // The id sent is read from mData at the tapped position, while the success handler
                // updates the item object passed in.
                ApiUtil.doDefaultApi(api.doLike(
                        MyApp.PHONENO,
                        MyApp.IDENTITY+"",
                        activity.mData.get(position).activityCommentsId),
                        new HttpSucess<String>() {
                    @Override
                    public void onSucess(@Nullable String s) {
                        Log.d("-------", "****"+s);
                        showToast("点赞成功");
                        item.isDoLike = true;
                        // The like count is kept as a string and incremented through int parsing,
                        // so "4" becomes "5"; a non-numeric value throws NumberFormatException
                        // here.
                        item.doLikeTotal = (Integer.parseInt(item.doLikeTotal)+1)+"";
                        activity.adapter.notifyDataSetChanged();
                    }
                }, activity.viewControl);
            }
        });
        adapter.setOnItemGradeClickListener(new QueryAdapter.OnItemGradeClickListener(){
            @Override
            public void onItemClick(QueryModel item, View view, final int position) {
                // Builds the scoring dialog each time the action is tapped; no reference to it is
                // kept after it is dismissed.
                View dialogView = ViewUtil.inflate(R.layout.dialog_grade, null);
                final Dialog dialog = new Dialog(activity, R.style.BaseDialog);
                dialog.setContentView(dialogView);
                dialog.create();
                dialog.show();
                final EditText text = dialogView.findViewById(R.id.et_dialog_grade);
                text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        // Clamps typed scores to at most 5: typing "7" replaces the text with "5".
                        // That setText fires this method again with "5", which is not greater than
                        // 5, so it does not loop. Empty text is skipped, so the field can be
                        // cleared.
                        if (charSequence != null && !"".equals(charSequence.toString())) {
                            if (5 < Integer.parseInt(charSequence.toString())) {
                                text.setText("5");
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                dialogView.findViewById(R.id.positiveButton_dialog_grade).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed before the request goes out; the score is sent as
                        // typed, with only the upper bound enforced by the watcher.
                        dialog.dismiss();
                        if (activity.viewControl == null) {
                            activity.viewControl = ViewControlUtil.create2Dialog(activity.getActivity());
                        }
                        ApiUtil.doDefaultApi(api.scoreComments(
                                MyApp.PHONENO,
                                MyApp.IDENTITY+"",
                                activity.mData.get(position).activityCommentsId,
                                text.getText().toString()),
                                new HttpSucess<String>() {
                                    @Override
                                    public void onSucess(@Nullable String s) {
                                        Log.d("-------", "****"+s);
                                    }
                                }, activity.viewControl);
                    }
                });
                dialogView.findViewById(R.id.negativeButton_dialog_grade).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        adapter.setOnItemCommentClickListener(new QueryAdapter.OnItemCommentClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // Opens the reply screen for the comment at this position, passing the whole model
                // and the same "0" type the adapter was created with.
                Intent intent = new Intent();
                intent.setClass(activity, Query2Activity.class);
                intent.putExtra("queryModel", activity.mData.get(position));
                intent.putExtra("type", "0");
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void initControl() {
    }

    @Override
    public void initData() {

    }
    /**
     * Pads both ends of the carousel: for images A, B and C, views becomes C, A, B, C, A, which is
     * five views for three images. infos must not be empty; getData only calls this method when
     * the images array has at least one entry.
     */
    private void initialize() {
        views.clear();
        views.add(getImageView(infos.get(infos.size() - 1).getSrcUrl()));//将最后一个ImageView添加进来
        for (int i = 0; i < infos.size(); i++) {
            views.add(getImageView(infos.get(i).getSrcUrl()));
        }
        views.add(getImageView(infos.get(0).getSrcUrl()));//将第一个ImageView添加进来

        // 设置循环，在调用setData方法前调用
        cycleViewPager.setCycle(true);
        // 设置数据
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        //设置轮播
        cycleViewPager.setWheel(true);
        // 设置轮播时间
        cycleViewPager.setTime(3000);
        //设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * 创建轮播图片
     */
    private ImageView getImageView(String url) {
        // The root of view_banner is cast to ImageView, so that layout's root must be an
        // ImageView. Glide shows portrait_80 until the URL loads.
        ImageView imageView = (ImageView)LayoutInflater.from(this).inflate(R.layout.view_banner, null);
        GlideApp.with(this).load(url).placeholder(R.drawable.portrait_80).into(imageView);
        return imageView;
    }

    /**
     * 轮播图片的监听
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // Opens the full-screen preview over all image URLs.
            Intent intent = new Intent();
            intent.setClass(App.mContext, ImagePreViewActivity.class);
            // The current pager index is reduced by one because index 0 holds the padded copy of
            // the last image; the first real image sits at pager index 1 and maps to preview
            // position 0.
            intent.putStringArrayListExtra("paths", imgList).
                    putExtra("position", cycleViewPager.getCurrentPostion()-1);
            QueryActivity.this.startActivity(intent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list and header reload when the user returns from the
        // comment or reply screens.
        getData();
    }
    @OnClick(R.id.tv_activity_recreatedetails)
    public void onViewClicked() {
        // Opens the comment editor for this discussion with a fixed source type code.
        Intent intent =new Intent();
        intent.setClass(this, CommentActivity.class);
        intent.putExtra("type", "queryActivity");
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("sourceTypeCode", 1140301);
        startActivity(intent);
    }
    private void getData(){
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(QueryActivity.this.getActivity());
        }
        final QueryActivity activity = QueryActivity.this;
        // A new manager is built on every call. The lambda turns a page index and size into a
        // comment-page request, and HttpResultFunc maps the response to a list of QueryModel.
        nestRefreshManager = new NestRefreshManager<>(nflActivityQuery, viewControl,
                (pageIndex, pageSize) -> api.discussionCommentsPage(
                                MyApp.PHONENO,
                                MyApp.IDENTITY+"",
                                classId,
                                customerPacketId,
                                sourceId,
                                pageIndex+"",
                                pageSize+"")
                                .map(new HttpResultFunc<ArrayList<QueryModel>>()));
        nestRefreshManager.setPullRefreshEnable(true);
        nestRefreshManager.setPullLoadEnable(true);
        nestRefreshManager.setCallBack(new NestRefreshManager.CallBack<QueryModel>() {
            @Override
            public void call(ArrayList<QueryModel> data, ArrayList<QueryModel> list) {
                Log.d("=======", "****"+list.toString());
                activity.mData = data;
                activity.adapter.upData(activity.mData);
            }
        });
        // Starts the first page load; later pages and refreshes come from the pull gestures
        // enabled above.
        nestRefreshManager.doApi();



        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(activity.getActivity());
        }
        // Fetches the discussion itself, separately from the comment pages, to fill the header.
        ApiUtil.doDefaultApi(api.getDiscussionDetail(MyApp.PHONENO, MyApp.IDENTITY+"", classId, customerPacketId, sourceId),
                new HttpSucess<String>() {
                    @Override
                    public void onSucess(@Nullable String s) {
                        Log.d("-------", "****"+s);
                        try {
                            // A missing key or invalid JSON throws JSONException, which is caught
                            // and printed. Any header fields set before the failing line keep
                            // their new text.
                            JSONObject jsonObject = new JSONObject(s);
                            headTextView.setText(jsonObject.getString("discussionContent"));
                            headTitTextView.setText(jsonObject.getString("discussionTitle"));
                            JSONArray jsonArray = jsonObject.getJSONArray("images");
                            // With no images, the carousel container is hidden and the old infos
                            // are left as they were.
                            if (jsonArray.length() <= 0){
                                fragmentCycleViewpagerContent.setVisibility(View.GONE);
                            } else {
                                // Both lists are cleared first so that reloading on each resume
                                // does not append duplicate images.
                                infos.clear();
                                imgList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    imgList.add(jsonArray.getString(i));
                                    ADInfo info = new ADInfo();
                                    info.setSrcUrl(jsonArray.getString(i));
                                    infos.add(info);
                                }
                                initialize();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, viewControl);
    }
}
