/*
 * Shows a paged list of the logged-in user's messages, filtered by the pushStatus argument stored
 * by newInstance, and lets the user delete or read each one. initView wires the adapter and
 * EventBus, then initData builds the API service and calls requestData, which builds a
 * NestRefreshManager for the chosen filter and feeds every loaded list to the adapter. The
 * adapter's two buttons come back through onFirstListener and onSecondListener: a delete reloads
 * the list, and a read calls doReadMessage and then opens a screen chosen by the message's
 * sourceType.
 */
package com.dorronor.qicourse.main.left.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.TitleFragment;
import com.dorronor.qicourse.bean.RefreshMessageList;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResultFunc;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.listener.OnItem2BtnClickListener;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.QueryActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.VoteStuActivity;
import com.dorronor.qicourse.main.home.courseDetail.CourseDetailPPTOrVideoKtActivity;
import com.dorronor.qicourse.main.left.adatpers.MessageChildAdapter;
import com.dorronor.qicourse.main.left.model.MessageChildModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.main.web.WebViewActivity;
import com.dorronor.qicourse.service.HomePageService;
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import rx.Observable;

public class MessageChildFragment extends TitleFragment implements OnItem2BtnClickListener {

    private NestRefreshLayout nrl_fragment_recreate_child_refresh;
    private ListView lv_fragment_recreate_list;

    /**
     * Set from the arguments in initView and compared in requestData and onEventMainThread.
     */
    private String pushStatus="";//推送状态（0-全部  1-未看  2-已看）
    private HomePageService api;
    /**
     * Dialog control shared by deleteMessage and read, created lazily on the first of those calls.
     */
    private ViewControl viewControl;
    /**
     * Empty-state control for the refresh layout, made on the first requestData and reused by
     * every manager built afterwards; onDestroy clears it.
     */
    private ViewControl viewControlList;
    private NestRefreshManager<MessageChildModel> mNestRefreshManager;

    private MessageChildAdapter mAdapter;
    private ArrayList<MessageChildModel> list;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recreate_child, container, false);
        nrl_fragment_recreate_child_refresh = (NestRefreshLayout) view.findViewById(R.id.nrl_fragment_recreate_child_refresh);
        lv_fragment_recreate_list = (ListView) view.findViewById(R.id.lv_fragment_recreate_list);
        return view;
    }

    @Override
    protected void initView() {
        getHeadBar().hideHeader();
        // This fragment is registered as the two-button listener, so delete and read taps on a row
        // come back to onFirstListener and onSecondListener.
        mAdapter=new MessageChildAdapter(this);
        mAdapter.setOnItem2BtnClickListener(this);
        lv_fragment_recreate_list.setAdapter(mAdapter);
        // Fragment.getArguments() returns null when no bundle was set, so a fragment made without
        // newInstance throws here.
        pushStatus = getArguments().getString("pushStatus");
        // Registered for RefreshMessageList ("清空已读消息"); TitleFragment unregisters in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a repeated initView from registering twice, which
            // EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initControl() {

    }

    @Override
    protected void initData() {
        // The service must exist before requestData, because every paging lambda, deleteMessage
        // and read call through it.
        api = ApiUtil.createDefaultApi(HomePageService.class);
        requestData();
    }

    private void requestData(){
        list = new ArrayList<>();
        if (viewControlList == null) {
            // Built only once, so later reloads share one empty-state control for the refresh
            // layout.
            viewControlList = ViewControlUtil.create2View(nrl_fragment_recreate_child_refresh, "暂无数据");
        }

        // The three branches differ only in the second studentMessageList argument: "" for 0,
        // "false" for 1 and "true" for 2; any other value builds no manager and loads nothing.
        if("0".equals(pushStatus)){
            mNestRefreshManager=new NestRefreshManager<>(nrl_fragment_recreate_child_refresh, viewControlList, new NestRefreshManager.CreateApi() {
                @NotNull
                @Override
                public Observable<ArrayList<MessageChildModel>> run(int page, int pageSize) {
                    // Paging values are sent as strings, so page 2 with size 10 goes out as "2"
                    // and "10"; HttpResultFunc maps the reply to the message list.
                    return api.studentMessageList(MyApp.getUser_2().phoneNo ,"","" + page,"" +pageSize)
                            .map(new HttpResultFunc<ArrayList<MessageChildModel>>());
                }
            });
            mNestRefreshManager.setPullRefreshEnable(true);
            mNestRefreshManager.setPullLoadEnable(true);
            // Each load hands allItems, not pageItems, to the adapter and keeps it in list.
            mNestRefreshManager.setCallBack((allItems, pageItems) -> {

                Log.d("全部","====" + allItems);

                list = allItems;
                mAdapter.upData(list);
            });
            // Loading starts only after both paging flags and the callback are set, so the first
            // result already reaches the adapter.
            mNestRefreshManager.doApi();
        }else if("1".equals(pushStatus)){

            mNestRefreshManager=new NestRefreshManager<>(nrl_fragment_recreate_child_refresh, viewControlList, new NestRefreshManager.CreateApi() {
                @NotNull
                @Override
                public Observable<ArrayList> run(int page, int pageSize) {
                    return api.studentMessageList(MyApp.getUser_2().phoneNo ,"false","" + page,"" +pageSize)
                            .map(new HttpResultFunc());
                }
            });
            mNestRefreshManager.setPullRefreshEnable(true);
            mNestRefreshManager.setPullLoadEnable(true);
            mNestRefreshManager.setCallBack((allItems, pageItems) -> {
                Log.d("未查看","====" + allItems);

                list = allItems;
                mAdapter.upData(list);
            });
            mNestRefreshManager.doApi();
        }else if("2".equals(pushStatus)){

            mNestRefreshManager=new NestRefreshManager<>(nrl_fragment_recreate_child_refresh, viewControlList, new NestRefreshManager.CreateApi() {
                @NotNull
                @Override
                public Observable<ArrayList<MessageChildModel>> run(int page, int pageSize) {
                    return api.studentMessageList(MyApp.getUser_2().phoneNo ,"true","" + page,"" +pageSize)
                            .map(new HttpResultFunc<ArrayList<MessageChildModel>>());
                }
            });
            mNestRefreshManager.setPullRefreshEnable(true);
            mNestRefreshManager.setPullLoadEnable(true);
            mNestRefreshManager.setCallBack((allItems, pageItems) -> {

                Log.d("已查看","====" + allItems);

                list = allItems;
                mAdapter.upData(list);
            });
            mNestRefreshManager.doApi();

        }
    }

    private void deleteMessage(String messageId) {
        // Created on first use and shared with read, so both calls go through one dialog control.
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(getActivity());
        }
        // On success the whole list is reloaded through requestData rather than removing one row,
        // which builds a new refresh manager for the current filter.
        ApiUtil.doDefaultApi(api.doRemoveMessage(MyApp.getUser_2().phoneNo,messageId), result -> {
            requestData();
        }, viewControl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewControl = null;
        viewControlList = null;
        // After the parent's cleanup, an unfinished refresh is ended with onLoadFinished before
        // the layout reference is cleared.
        if (nrl_fragment_recreate_child_refresh.isRefreshing())
            nrl_fragment_recreate_child_refresh.onLoadFinished();
        nrl_fragment_recreate_child_refresh = null;
    }

    /**
     * The status code goes into the arguments bundle, which Android keeps across fragment
     * re-creation, and initView reads it back.
     */
    public static MessageChildFragment newInstance(String pushStatus){

        Bundle bundle = new Bundle();
        bundle.putString("pushStatus",pushStatus);

        MessageChildFragment fragment=new MessageChildFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onFirstListener(int position, Object object) {//删除
        // object is the row's MessageChildModel; only its messageId is sent to the server.
        deleteMessage(((MessageChildModel)object).messageId);
    }

    @Override
    public void onSecondListener(int position, Object object) {//阅读
        MessageChildModel model =  (MessageChildModel)object;
        read(model.messageId,model);
    }

    //阅读消息
    private void read(String messageId,MessageChildModel model) {
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(getActivity());
        }
        // The screen opens only after doReadMessage succeeds; for example sourceType "1140201"
        // opens CourseDetailPPTOrVideoKtActivity with customerCoursewareId as sourceId.
        ApiUtil.doDefaultApi(api.doReadMessage(MyApp.getUser_2().phoneNo,messageId), result -> {
            // Starts as a bare Intent with no component; branches that open a screen replace it,
            // and any sourceType not listed below also keeps it.
            Intent intent = new Intent();
            // Carries the item to whichever screen opens; sourceId comes from a different model
            // field per type: exercisesPacketId, sourceId, activityId or customerCoursewareId.
            CoursePackageSectionContentModel content = new CoursePackageSectionContentModel();

            // 11401 and 11402 keep the empty intent, and open nothing
            if ("11401".equals(model.sourceType)) {

            } else if("1140101".equals(model.sourceType)){
                intent = createIntent(WebViewActivity.class);
                content.sourceId = model.exercisesPacketId;
            }
            else if ("1140102".equals(model.sourceType)){
                intent = createIntent(WebViewActivity.class);
                content.sourceId = model.sourceId;
            }
            else if ("1140103".equals(model.sourceType)){
                intent = createIntent(WebViewActivity.class);
                content.sourceId = model.sourceId;
            } else if ("11402".equals(model.sourceType)) {

            } else if ("1140204".equals(model.sourceType)) {
                intent = createIntent(WebViewActivity.class);
                content.sourceId = model.sourceId;
            } else if ("1140303".equals(model.sourceType)) {
                intent = createIntent(WebViewActivity.class);
                content.sourceId = model.sourceId;
            } else if ("1140304".equals(model.sourceType)) {
                intent = createIntent(WebViewActivity.class);
                content.sourceId = model.activityId;
            } else if ("1140201".equals(model.sourceType)) {
                intent = createIntent(CourseDetailPPTOrVideoKtActivity.class);
                content.sourceId =  model.customerCoursewareId;
            } else if ("1140202".equals(model.sourceType)) {
                intent = createIntent(CourseDetailPPTOrVideoKtActivity.class);
                content.sourceId =  model.customerCoursewareId;
            } else if ("1140203".equals(model.sourceType)) {
                intent = createIntent(WebViewActivity.class);
                content.sourceId = model.customerCoursewareId;
            } else if ("11403".equals(model.sourceType)) {

                intent = createIntent(WebViewActivity.class);
                content.sourceId = model.activityId;
                content.pushStatus = "20902";
            }else if("1140301".equals(model.sourceType)){

                intent = createIntent(QueryActivity.class);
                content.sourceId = model.sourceId;
            }else if("1140302".equals(model.sourceType)){

                intent = createIntent(VoteStuActivity.class);
                content.sourceId = model.sourceId;
            }

            // Written on every successful read, even when no screen opens, overwriting the values
            // from any earlier message.
            MyApp.currentPacketId = model.customerPacketId;
            MyApp.classId = model.classId;

            // Fields shared by every type are filled after the branches, so each branch sets only
            // what differs.
            content.sourceTypeCode = model.sourceType;
            content.sourceTitle = model.sourceDetail;
            content.activityUrl = model.activityUrl;
            content.coursewareUrl = model.coursewareUrl;


            intent.putExtra("coursePacketId", MyApp.currentPacketId)
                    .putExtra("itemModel", content)
                    .putExtra("courseType",model.sourceType)
                    .putExtra("from","21")
                    .putExtra("packageType","11");
            // The bare Intent from the start has no component, so when no branch replaced it this
            // check skips startActivity.
            if (intent.getComponent() != null) startActivity(intent);
        }, viewControl);

    }

    /**
     * Runs on the main thread, so the reload can touch the adapter and refresh layout directly.
     * Only the lists that held read messages ("0" all, "2" read) are loaded again.
     */
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onEventMainThread(RefreshMessageList refreshMessageList) {
        if(pushStatus.equals("0") || pushStatus.equals("2")){
            requestData();
        }
    }
}
