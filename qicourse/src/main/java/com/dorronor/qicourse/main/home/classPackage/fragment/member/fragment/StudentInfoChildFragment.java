/*
 * Shows one tab of a student's detail records in a pull-to-refresh list. The tab index comes from
 * the "position" argument and picks which service call loads the data; index 0 and any unlisted
 * index load the total detail. Loading starts from initControl, or from setUserVisibleHint when
 * the tab becomes visible. Each load builds a new NestRefreshManager whose callback hands the full
 * list to the adapter. Tapping a row's sign button opens AmendSignActivity for the same student.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.TitleFragment;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResultFunc;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.AmendSignActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter.StudentInfoChildAdapter;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.model.StudentExercisesDetail;
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class StudentInfoChildFragment extends TitleFragment {

    @BindView(R.id.lv_fragment_studentinfochild)
    ListView lvFragmentStudentinfochild;
    @BindView(R.id.nestRefreshLayout_studentinfochild)
    NestRefreshLayout nestRefreshLayoutStudentinfochild;
    private StudentInfoChildAdapter adapter;
    private String studentId;
    private View view;
    /**
     * Replaced, not appended to, by each refresh callback.
     */
    private List<StudentExercisesDetail> mList = new ArrayList<>();
    NestRefreshManager<StudentExercisesDetail> nestRefreshManager = null;
    ViewControl viewControl = null;
    ClassMemberService api = null;
    /**
     * Tab index read from the arguments; it stays 0 until onCreateContentView runs.
     */
    private int position = 0;


    /**
     * 设置标题栏
     */
    @Override
    public void initHead() {
        super.initHead();
        getHeadBar().hideHeader();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_studentinfochild, null);
        // Bundle.getInt returns 0 when "position" is absent, which selects the total detail.
        position = getArguments().getInt("position");
        studentId = getArguments().getString("studentId");

        return view;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initView() {

        adapter = new StudentInfoChildAdapter();
        lvFragmentStudentinfochild.setAdapter(adapter);
        // The lambda's position and itemData are not used; only the fragment's studentId is passed
        // to the new screen.
        adapter.setmOnItemSignClickListener((position, itemData) -> {
            Intent intent = new Intent();
            intent.setClass(this.getContext(), AmendSignActivity.class);
            intent.putExtra("studentId",studentId);
            getActivity().startActivity(intent);

        });
    }

    @Override
    protected void initControl() {
        // The service is created once and then reused for every later load.
        if (null == api) {
            api = ApiUtil.createDefaultApi(ClassMemberService.class);
        }
        // Loads only when the tab is already visible; otherwise setUserVisibleHint starts the load
        // later.
        if (getUserVisibleHint()) {
            if (null == viewControl) {
                viewControl = ViewControlUtil.create2Dialog(getActivity());
            }
            getStudentDetail(position);
        }


    }

    //根据 position 选择数据源
    private void getStudentDetail(int position) {
        Observable observable;

        // Case 1 loads behaviour, 2 exercises and 3 activity records; for example, position 0
        // falls to the default and loads the total detail.
        switch (position){
            case 1:
                observable = api.getStudentBehaviourDetail(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId,MyApp.currentPacketId, studentId);
                break;
            case 2:
                observable = api.getStudentExercisesDetail(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId,MyApp.currentPacketId, studentId);
                break;
            case 3:
                observable = api.getStudentActivityDetail(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId,MyApp.currentPacketId, studentId);
                break;
            default:
                observable = api.getStudentTotalDetail(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId,MyApp.currentPacketId, studentId);
                break;
        }

        // The loader ignores pageIndex and pageSize and maps the same observable each time, so
        // every refresh repeats one request for the whole list.
        nestRefreshManager = new NestRefreshManager<StudentExercisesDetail>(nestRefreshLayoutStudentinfochild,
                viewControl,
                (pageIndex, pageSize) ->
                        observable.map(new HttpResultFunc<List<StudentExercisesDetail>>())
        );
        nestRefreshManager.setPullRefreshEnable(true);
        // Only pull-to-refresh is on; load-more stays off, since the loader has no paging.
        nestRefreshManager.setPullLoadEnable(false);
        nestRefreshManager.setCallBack((allItems, pageItems) -> {
            // allItems holds the full list; pageItems is not used.
            mList = allItems;
            adapter.upData(mList);
            adapter.notifyDataSetChanged();
        });
        // Starts the first request right away; later pulls reuse this same manager.
        nestRefreshManager.doApi();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skips tab 0, which loads only through initControl. It also skips calls made before
        // onCreateContentView has read the arguments, while position is still 0.
        if (position != 0 ){
            if (null == viewControl) {
                viewControl = ViewControlUtil.create2Dialog(getActivity());
            }
            if (getUserVisibleHint()) {
                getStudentDetail(position);
            }
        }

    }


    @Override
    public void onDestroy() {
        // Drops the references and empties the list before the superclass teardown runs.
        nestRefreshManager = null;
        viewControl = null;
        api = null;
        mList.clear();
        super.onDestroy();
    }
}
