/*
 * Shows the sessions of one course as a list and opens a session when a row is tapped. The list
 * starts empty and is filled only through NotificationCenter events. "update_class_data" replaces
 * the rows, "live_update" marks one row finished, and the audition events store the trial figures
 * and the error text. A tap copies the course's ids into the tapped LiveVo and passes it to
 * LiveEnrollHandler. Trial courses take the trial path and receive the stored trial figures. The
 * five events registered in onCreate are the same five unregistered in onDestroy.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.AuditionClicklive;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.model.CourseInfoVO;
import com.zaldaza.cloudclass.university.model.DirectClass;
import com.zaldaza.cloudclass.university.model.LiveVo;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程直播表
 *
 */

public class CourseTableFragment extends BaseFragment implements IObserver {

    /**
     * Assigned by the view binder, so it is only usable after binding and before unbind.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in setupView; the row renderer reads courseInfo, so it is an inner (non-static) class.
     */
    private ActivityAdapter adapter;

    /**
     * Read from the arguments in onCreate; its ids are copied into every tapped row, and its trial
     * flag chooses both the click path and whether the price badge shows.
     */
    private CourseInfoVO courseInfo;
    /**
     * Audition quota left. "audition_data" sets it to trialCount minus the number of audition
     * records (5 allowed and 2 used gives 3), and "update_audition_number" overwrites it. It is
     * copied into a tapped row only for trial courses.
     */
    private int remainingCount = 0;
    /**
     * Both values come from the latest "audition_data" payload and are copied into the tapped row
     * for trial courses.
     */
    private String trialTime;
    private int trialCount;
    /**
     * Holds the String payload of "audition_data_error".
     */
    private String errorMess;

    /**
     * Stores the course under "courseInfo", the key onCreate reads back, so the fragment must be
     * built here and not with the bare constructor.
     */
    public static CourseTableFragment newInstance(CourseInfoVO courseInfoVO) {
        Bundle args = new Bundle();
        CourseTableFragment fragment = new CourseTableFragment();
        args.putParcelable("courseInfo", courseInfoVO);
        fragment.setArguments(args);
        return fragment;
    }

    private int firstClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are not null-checked, so this relies on newInstance having set them.
        courseInfo = getArguments().getParcelable("courseInfo");
        NotificationCenter.getInstance().register("update_class_data", this);
        NotificationCenter.getInstance().register("live_update", this);
        NotificationCenter.getInstance().register("audition_data", this);
        NotificationCenter.getInstance().register("update_audition_number", this);
        NotificationCenter.getInstance().register("audition_data_error", this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list_with_refresh;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        adapter = new ActivityAdapter();
        adapter.setEmptyView(DialogUtil.createEmptyView(mContext));
        // Pull-to-refresh is switched off because rows arrive only through notification events.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads through the fragment's typed adapter field, not the callback parameter, so
                // that getItem returns a LiveVo.
                LiveVo liveVo = CourseTableFragment.this.adapter.getItem(position);

                // Rows with pattern "0" are the ones rendered as face-to-face; they show an alert
                // and are never entered.
                if ("0".equals(liveVo.getPattern())) {
                    MessageUtil.showAlert("提示", "该课次是面授课程。");
                    return;
                }
                //判断是否是体验班
                if (courseInfo.isTrialClass()) {
                    liveVo.setPlanclassesId(courseInfo.getPlanclassesId());
                    liveVo.setPlanclassesName(courseInfo.getPlanclassesName());
                    liveVo.setClassesId(courseInfo.getClassesId());
                    liveVo.setClassesName(courseInfo.getClassesName());
                    liveVo.setIsTrialClass("1");
                    liveVo.setTrialTime(trialTime);
                    liveVo.setRemainingCount(remainingCount);
                    // Tribe id 0 means no chat group; LiveChatFragment disables chat input for
                    // that id.
                    liveVo.setTribeId(0L);
                    liveVo.setTrialCount(trialCount);
                    LiveEnrollHandler.enterTrialLive(mContext,
                            getCompositeSubscription(),
                            CourseTableFragment.this.adapter, liveVo);
                } else {
                    liveVo.setPlanclassesId(courseInfo.getPlanclassesId());
                    liveVo.setPlanclassesName(courseInfo.getPlanclassesName());
                    liveVo.setClassesId(courseInfo.getClassesId());
                    liveVo.setClassesName(courseInfo.getClassesName());
                    liveVo.setTribeId(courseInfo.getTribeId());
                    // The sign-up flag is only ever set to true here, never reset to false.
                    if (courseInfo.isSignUp()) liveVo.setSignUp(true);
                    LiveEnrollHandler.enterLive(getContext(), getCompositeSubscription(),
                            CourseTableFragment.this.adapter, liveVo);
                }
            }
        });

    }

    @Override
    public void notification(String event, Object data) {
        if (event.equals("live_update")) {
            //更新adapter中的某条数据状态
            LiveVo object = (LiveVo) data;
            // The match uses indexOf, so it depends on LiveVo.equals. A payload that matches no
            // row is ignored, and status 3 makes the row show its finished label.
            int index = adapter.getData().indexOf(object);
            if (index != -1) {
                LiveVo liveVo = adapter.getItem(index);
                liveVo.setActivityStatus(3);
                adapter.notifyItemChanged(index);
            }
        } else if (event.equals("update_class_data")) {
            if (data != null) {
                DirectClass roomsResponse = (DirectClass) data;
                notifyChange(roomsResponse);
            }
        } else if (event.equals("audition_data")) {
            ClassVO classVO = (ClassVO) data;
            if (classVO.getList() != null) {
                remainingCount = classVO.getTrialCount() - classVO.getList().size();
                // For each audition record, looks up the stored session with the same plan, class
                // and schedule ids. A record is saved only when the stored one has no click mark,
                // so existing first-click times are not overwritten.
                for (AuditionClicklive auditionClicklive : classVO.getList()) {
                    LiveVo obj = new LiveVo();
                    obj.setPlanclassesId(classVO.getPlanclassesId());
                    obj.setClassesId(classVO.getId());
                    obj.setScheduleId(auditionClicklive.getScheduleId());
                    LiveVo vo = DatabaseManager.getInstance().queryLive(obj);
                    if (TextUtils.isEmpty(vo.getClickMark())) {
                        obj.setClickMark("0");
                        obj.setFirstClickTime((int) (DateUtil.parseTime(auditionClicklive.getCreateTime())));
                        DatabaseManager.getInstance().saveLive(obj);
                    }
                }
            }
            // These are updated even when the payload has no record list.
            trialTime = classVO.getTrialTime();
            trialCount = classVO.getTrialCount();

        } else if (event.equals("update_audition_number")) {
            remainingCount = (Integer) data;
        } else if (event.equals("audition_data_error")) {
            errorMess = (String) data;
        }
    }

    /**
     * A null or empty list leaves the current rows unchanged. Otherwise the display date of each
     * session is filled in from its start time, and the list then replaces all rows.
     */
    private void notifyChange(DirectClass roomsResponse) {
        if (roomsResponse == null) return;
        List<LiveVo> list = roomsResponse.getList();
        if (list != null && list.size() >= 1) {
            for (LiveVo vo : list) {
                vo.setActivityDate(DateUtil.formatDate(vo.getStartTime()));
            }
            adapter.setNewData(list);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance().unregister("live_update", this);
        NotificationCenter.getInstance().unregister("update_class_data", this);
        NotificationCenter.getInstance().unregister("audition_data", this);
        NotificationCenter.getInstance().unregister("update_audition_number", this);
        NotificationCenter.getInstance().unregister("audition_data_error", this);
    }

    /**
     * Renders one session row: date, time span, status label, lecturer with course type, and an
     * optional price badge.
     */
    private class ActivityAdapter extends BaseQuickAdapter<LiveVo, BaseViewHolder> {

        public ActivityAdapter() {
            super(R.layout.item_course_live, new ArrayList<LiveVo>());
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveVo item) {
            // Start and end times are joined with a dash, for example "09:00-10:30" if formatTime
            // gives hours and minutes.
            String timeFrame = DateUtil.formatTime(item.getStartTime()) + "-" + DateUtil.formatTime(item.getEndTime());
            // Hides the top divider on the first row only.
            helper.setVisible(R.id.divider_line_top, !(helper.getAdapterPosition() == 0))
                    .setText(R.id.text_date, item.getActivityDate())
                    .setText(R.id.tvTime, timeFrame);

            // Only statuses 0, 1 and 3 switch the labels. Any other value leaves the visibility
            // left by the holder's previous row.
            switch (item.getActivityStatus()) {
                case 0:
                    helper.setVisible(R.id.tvUnstart, true).setVisible(R.id.tvStarting, false).setVisible(R.id.tvFinished, false);
                    break;
                case 1:
                    helper.setVisible(R.id.tvStarting, true).setVisible(R.id.tvUnstart, false).setVisible(R.id.tvFinished, false);
                    break;
                case 3:
                    helper.setVisible(R.id.tvFinished, true).setVisible(R.id.tvUnstart, false).setVisible(R.id.tvStarting, false);
            }

            String type = " | 直播课程";
            // Runs after the status switch so that face-to-face rows ("0") can hide all three
            // status labels. Any pattern other than "2" or "0" keeps the live-course suffix.
            switch (item.getPattern()) {
                case "2":
                    type = " | 双师课程";
                    break;
                case "0":
                    type = " | 面授课程";
                    helper.setVisible(R.id.tvUnstart, false).setVisible(R.id.tvStarting, false).setVisible(R.id.tvFinished, false);
                    break;
            }
            helper.setText(R.id.tvActivityName, item.getActivityName())
                    .setText(R.id.tvLecturerName, "讲师：" + item.getLecturerName() + type);

            TextView view = (TextView) helper.getView(R.id.tvCourseFree);
            // mutate gives this view its own drawable, so setting the colour does not recolour
            // other rows that share the same background.
            GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground().mutate();
            // The badge shows only for trial courses. It is green "免费" when the session itself is
            // a trial and orange "体验" otherwise.
            if (courseInfo.isTrialClass()) {
                view.setVisibility(View.VISIBLE);
                if (item.isTrial()) {
                    view.setText("免费");
                    gradientDrawable.setColor(Color.parseColor("#76c042"));
                } else {
                    view.setText("体验");
                    gradientDrawable.setColor(Color.parseColor("#fc7d16"));
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
