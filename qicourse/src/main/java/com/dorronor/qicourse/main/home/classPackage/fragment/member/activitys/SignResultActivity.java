/*
 * Shows the students of one sign session, named by the opening intent, as a paged list marking who
 * has signed. A NestRefreshManager calls getStudentSignList with the page number and size on
 * pull-to-refresh, load-more and each onResume. Its callback refills mList and notifies the
 * outermost adapter. Rows not yet signed get a button that opens AmendSignActivity for that
 * student and session, and returning from it runs onResume, which reloads the list.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.GlideApp;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResultFunc;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.model.StudentSignList;
import com.dorronor.qicourse.views.myrecyclerview.CommonAdapter;
import com.dorronor.qicourse.views.myrecyclerview.base.ViewHolder;
import com.dorronor.qicourse.views.myrecyclerview.wrapper.HeaderAndFooterWrapper;
import com.dorronor.qicourse.views.myrecyclerview.wrapper.LoadMoreWrapper;
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public class SignResultActivity extends MyBaseTitleActivity {


    @BindView(R.id.rv_sign_result)
    RecyclerView rvSignResult;

    @BindView(R.id.nestRefreshLayout_sign_result)
    NestRefreshLayout nestRefreshLayoutSignResult;

    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private CommonAdapter<StudentSignList> mAdapter;
    /**
     * The one list the adapter reads; the refresh callback clears and refills it rather than
     * replacing the reference.
     */
    private List<StudentSignList> mList = new ArrayList<>();
    /**
     * Session id from the intent; sent with every page request and passed to the amend screen
     * under the key itemId.
     */
    private String setSignLogId = "";
    private String classId;
    private ViewControl viewControl;
    private ClassMemberService api;


    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_result;
    }

    @Override

    public void initHead() {
        super.initHead();
        setCenterTitlte("签到结果");
    }

    @Override
    public void initView() {

        // A missing extra gives null here, and that null is then sent as-is in requests.
        setSignLogId = getIntent().getStringExtra("setSignLogId");
        classId = getIntent().getStringExtra("classId");

        if (api == null) {
            api = ApiUtil.createDefaultApi(ClassMemberService.class);
        }
        if (viewControl == null) {
            // Ties loading and empty-state display to the refresh layout, with the given text
            // shown for an empty list.
            viewControl = ViewControlUtil.create2View(nestRefreshLayoutSignResult, "暂无数据");
        }
        // One span in a vertical staggered grid lays rows out like a plain vertical list.
        rvSignResult.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        mAdapter = new CommonAdapter<StudentSignList>(this, R.layout.item_sign_result, mList) {

            @Override
            protected void convert(ViewHolder holder, StudentSignList studentSignList, int position) {

                // Both branches set background, color, text, enabled state and listener, because a
                // recycled row keeps the previous row's settings otherwise; signed rows get a null
                // listener.
                if (21302 == studentSignList.status) {// 21302 已签到
                    holder.setBackgroundRes(R.id.tv_item_sign_result_state, R.color.transparent);
                    holder.setTextColorRes(R.id.tv_item_sign_result_state, R.color.c_red_f35050);
                    holder.setText(R.id.tv_item_sign_result_state, "已签到");
                    holder.getView(R.id.tv_item_sign_result_state).setEnabled(false);
                    holder.setOnClickListener(R.id.tv_item_sign_result_state, null);
                } else {

                    holder.setBackgroundRes(R.id.tv_item_sign_result_state, R.drawable.shape_item_member_apply_agree);
                    holder.setTextColorRes(R.id.tv_item_sign_result_state, R.color.c_white);
                    holder.setText(R.id.tv_item_sign_result_state, "未签到");
                    holder.getView(R.id.tv_item_sign_result_state).setEnabled(true);
                    holder.setOnClickListener(R.id.tv_item_sign_result_state,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(SignResultActivity.this, AmendSignActivity.class);
                                    // The student's id, the session id as itemId, the class id and
                                    // the current packet id go to the amend screen.
                                    intent.putExtra("studentId", studentSignList.studentId);
                                    intent.putExtra("itemId", setSignLogId);
                                    intent.putExtra("classId", classId);
                                    intent.putExtra("customerPacketId", MyApp.currentPacketId);
                                    getActivity().startActivity(intent);
                                }
                            });

                }


                holder.setText(R.id.tv_item_sign_result_name, studentSignList.name);
                ImageView view = (ImageView) holder.getView(R.id.iv_item_sign_result);
                // The avatar is cropped to a circle, with the default portrait shown until it
                // loads.
                GlideApp.with(SignResultActivity.this).load(studentSignList.logo).circleCrop().placeholder(R.drawable.portrait_80).into(view);

            }
        };

        // The base adapter is wrapped twice, and notifications go to the outer LoadMoreWrapper
        // since that is the one attached to the list.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);
        rvSignResult.setAdapter(mLoadMoreWrapper);

        nestRefreshManager = new NestRefreshManager<StudentSignList>(nestRefreshLayoutSignResult, viewControl, new NestRefreshManager.CreateApi<StudentSignList>() {
            @NotNull
            @Override
            public Observable<ArrayList<StudentSignList>> run(int currPage, int pageSize) {
                // Page number and size are sent as strings, and HttpResultFunc maps the raw result
                // to the student list.
                return api.getStudentSignList(MyApp.PHONENO, "" + MyApp.IDENTITY, classId, setSignLogId, "" + currPage, "" + pageSize)
                        .map(new HttpResultFunc<ArrayList<StudentSignList>>());
            }
        });

        nestRefreshManager.setPullRefreshEnable(true);
        nestRefreshManager.setPullLoadEnable(true);
        // Each delivery replaces mList entirely with the received list rather than appending to
        // it.
        nestRefreshManager.setCallBack((list, extra) -> {
            mList.clear();
            mList.addAll(list);
            mLoadMoreWrapper.notifyDataSetChanged();
        });


    }

    /**
     * Null until initView assigns it; onResume calls doApi on it without a null check.
     */
    NestRefreshManager<StudentSignList> nestRefreshManager = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one and each return from the amend screen.
        nestRefreshManager.doApi();
    }

    @Override
    public void initControl() {

    }

    @Override
    public void initData() {

    }


}
