/*
 * Shows one comment, received as a serialized QueryModel extra, as a list header above a paged
 * list of its child comments. It lets the user like a child comment or open a screen to reply to
 * the parent. initView reads the intent extras, builds the header from queryModel, and wires the
 * adapter and its like handler. Each onResume calls getData, which builds a NestRefreshManager
 * that pages childrenCommentsPage for activityCommentsId. Every page callback replaces mList and
 * pushes it into the adapter, and the like handler reads mList by position to pick the id it
 * sends.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.dorronor.qicourse.service.ClassActivityService;
import com.dorronor.qicourse.utils.ViewUtil;
import com.dorronor.qicourse.views.FlowLayout;
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public class Query2Activity extends MyBaseTitleActivity {


    @BindView(R.id.lv_activity_query)
    ListView lvactivityquery;
    private FragmentManager fragmentManager;
    QueryAdapter adapter;
    @BindView(R.id.tv_activity_recreatedetails)
    TextView tvActivityRecreatedetails;
    private List<QueryModel> mList = new ArrayList<>();
    /**
     * Holds the "type" extra once initView reads it; only a non-empty value other than "0"
     * switches isAnswer off.
     */
    private String type = "0";
    /**
     * Picks the title in initView: true gives the first title and false gives the second. For
     * example, extra "0" keeps it true, extra "1" makes it false, and a missing or empty extra
     * leaves the default true.
     */
    private boolean isAnswer = true;
    private QueryModel queryModel;
    /**
     * Kept as a field so the image loop can add one thumbnail view per entry of
     * queryModel.commentsImages.
     */
    private FlowLayout fl_head_query2;

    private ClassActivityService api=null;
    @Override
    public void initHead() {
        super.initHead();

    }

    @Override
    public void initControl() {

    }

    @Override
    public void initView() {
        api = ApiUtil.createDefaultApi(ClassActivityService.class);
        type = getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            isAnswer = "0".equals(type);
        }
        setCenterTitlte(isAnswer ? "答疑" : "活动详情");
        // queryModel is only assigned when the extra is present, and the header code below
        // dereferences it without a check, so callers must pass it. Its activityCommentsId also
        // becomes the parent id that getData pages under.
        if (getIntent().getSerializableExtra("queryModel") != null) {
            queryModel = (QueryModel) getIntent().getSerializableExtra("queryModel");
            activityCommentsId = queryModel.activityCommentsId;
        }
        // The title bar's right button opens CheckTeamActivity and passes no extras.
        getHeadBar().setRightOnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Query2Activity.this, CheckTeamActivity.class);
                startActivity(intent);
            }
        });

        // head
        final View headView = LayoutInflater.from(this).inflate(R.layout.head_query2, null);
        // These lookups go through headView rather than the activity layout, because the header is
        // not attached until addHeaderView runs further down.
        ImageView iv_head_query2_head = headView.findViewById(R.id.iv_head_query2_head);
        TextView tv_head_query2_name = headView.findViewById(R.id.tv_head_query2_name);
        TextView tv_head_query2_content = headView.findViewById(R.id.tv_head_query2_content);
        TextView tv_head_query2_time = headView.findViewById(R.id.tv_head_query2_time);
        RecyclerView rv_head_query2 = headView.findViewById(R.id.rv_head_query2);
        fl_head_query2 = headView.findViewById(R.id.fl_head_query2);
        TextView tv_head_query2_discyss = headView.findViewById(R.id.tv_head_query2_discyss);
        TextView tv_head_query2_grade = headView.findViewById(R.id.tv_head_query2_grade);
        TextView tv_head_query2_comment_score = headView.findViewById(R.id.tv_head_query2_comment_score);
        //赋值
        tv_head_query2_time.setText(queryModel.commentTime);
        tv_head_query2_discyss.setText(queryModel.childrenCommentsTotal);
        tv_head_query2_comment_score.setVisibility(View.GONE);
        // The like icon is picked from isDoLike and drawn to the left of the like count by
        // setCompoundDrawablesWithIntrinsicBounds.
        Drawable drawable = queryModel.isDoLike ? getResources().getDrawable(R.drawable.zan_lan)
                : getResources().getDrawable(R.drawable.zan);
        tv_head_query2_grade.setText(queryModel.doLikeTotal);
        tv_head_query2_grade.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        //头像name time commentVO的

        GlideApp.with(this).load(queryModel.logo).circleCrop().placeholder(R.drawable.portrait_80).into(iv_head_query2_head);
        tv_head_query2_name.setText(queryModel.name);
        tv_head_query2_content.setText(queryModel.commentsContent);
        tv_head_query2_time.setText(queryModel.commentTime);

        //向fl_head_query2添加图片
        for (int i = 0; i < queryModel.commentsImages.size(); i++) {

            // The loop index is copied into a final local so each thumbnail's listener keeps its
            // own index. For example, tapping the third image opens the preview at position 2 of
            // the same paths list.
            final int imgPosition = i;
            final View itemView = ViewUtil.inflate(R.layout.item_queryimage, null);
            final ImageView imageView = itemView.findViewById(R.id.iv_item_queryimage);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(Query2Activity.this, ImagePreViewActivity.class);
                    // The cast requires commentsImages to be an ArrayList at runtime, because
                    // putStringArrayListExtra only accepts that type.
                    intent.putStringArrayListExtra("paths", (ArrayList<String>) queryModel.commentsImages);
                    intent.putExtra("position", imgPosition);
                    intent.putExtra("sourceTypeCode", 1140301);
                    startActivity(intent);
                }
            });
            GlideApp.with(this).load(queryModel.commentsImages.get(i)).placeholder(R.drawable.portrait_80).into(imageView);
            fl_head_query2.addView(itemView);
        }

        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        lvactivityquery.addHeaderView(headView);


        adapter = new QueryAdapter(this,"1");
        lvactivityquery.setAdapter(adapter);
        // The like handler creates the shared viewControl lazily and sends doLike with the id
        // found at mList.get(position). On success it marks the passed model liked and raises its
        // count by one, for example "4" becomes "5"; parseInt throws if doLikeTotal is not a
        // decimal integer.
        adapter.setOnItemZanClickListener((model, position)-> {

            if(viewControl==null){
                viewControl= ViewControlUtil.create2Dialog(getActivity());
            }

            ApiUtil.doDefaultApi(api.doLike(MyApp.PHONENO,"" + MyApp.IDENTITY,
                    mList.get(position).activityCommentsId
            ), new HttpSucess<String>() {
                @Override
                public void onSucess(@Nullable String data) {
                    Log.d("-------","****"+data);
                    showToast("点赞成功");
                    model.isDoLike=true;
                    model.doLikeTotal=""+(Integer.parseInt(model.doLikeTotal)+1);
                    adapter.notifyDataSetChanged();
                }
            }, viewControl);

        });


    }


    /**
     * Turns the grade TextView into a text badge: it sets the mark, a gray circle background,
     * white text, and removes the compound drawables that the like icon uses.
     */
    private void setTextGrade(TextView tv_head_query2_grade, String mark) {
        tv_head_query2_grade.setText(mark);
        tv_head_query2_grade.setBackgroundResource(R.drawable.shap_circle_gray_6b6b6b);
        tv_head_query2_grade.setCompoundDrawables(null, null, null, null);
        tv_head_query2_grade.setTextColor(getResources().getColor(R.color.c_white));
    }

    /**
     * getData builds a new NestRefreshManager each time the activity resumes, so returning from
     * the reply screen reloads the child list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void initData() {



    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_query;
    }

    /**
     * This handler is attached by the generated binding. It opens the reply screen with the parent
     * comment id, so queryModel must be set here as well.
     */
    @OnClick(R.id.tv_activity_recreatedetails)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(this, CommentActivity.class);
        intent.putExtra("type", "queryActivity2");
        intent.putExtra("patentCommentsId", queryModel.activityCommentsId);
        startActivity(intent);
    }

    /**
     * Defaults to "0" until initView copies the id from queryModel; getData queries children with
     * whatever value this holds at the time.
     */
    private String activityCommentsId="0";
    /**
     * One progress/error controller is shared by the like requests and the paging manager, and
     * whichever of them runs first creates it.
     */
    private ViewControl viewControl;
    private NestRefreshManager<QueryModel> nestRefreshManager;

    @BindView(R.id.nfl_activity_query)
    NestRefreshLayout nflActivityQuery;



    private void getData() {


        if(viewControl==null){
            viewControl= ViewControlUtil.create2Dialog(getActivity());
        }
        // The CreateApi callback turns the manager's page and pageSize ints into strings for the
        // request. It maps the response through HttpResultFunc to get the list of child comments.
        nestRefreshManager=new NestRefreshManager<QueryModel>(nflActivityQuery, viewControl,new NestRefreshManager.CreateApi<QueryModel>(){

            @NotNull
            @Override
            public Observable<ArrayList<QueryModel>> run(int page, int pageSize) {
                return api.childrenCommentsPage(MyApp.PHONENO,""+MyApp.IDENTITY,
                        activityCommentsId,""+page,""+pageSize).map(new HttpResultFunc<ArrayList<QueryModel>>());
            }

        });
        // Both pull-to-refresh and load-more are on, so the manager can issue requests for later
        // pages.
        nestRefreshManager.setPullRefreshEnable(true);
        nestRefreshManager.setPullLoadEnable(true);

        nestRefreshManager.setCallBack(new NestRefreshManager.CallBack<QueryModel>(){

            @Override
            public void call(@NotNull ArrayList<QueryModel> allItems, @NotNull ArrayList<QueryModel> pageItems) {

              Log.d("=======","****"+pageItems.toString());
                          // mList is replaced with this callback's allItems, not appended to. The
                          // like handler's position lookup reads this list.
                          mList=allItems;
                          adapter.upData(mList);
            }
        });

        // doApi starts the first request; until its callback runs, the adapter keeps whatever data
        // it held before.
        nestRefreshManager.doApi();

    }
}
