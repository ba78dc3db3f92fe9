/*
 * Lists a student's exercise records in a RecyclerView. Each row shows a title, score and date, an
 * icon chosen from the record's type code, and a swipe container that can reveal a sign button.
 * setData swaps in the list and redraws, and onBindViewHolder fills each row and decides whether
 * it may be swiped. A tap on the sign button goes to the OnItemBtnClickListener with the position
 * and record, then calls smoothClose(true), which sets a shared flag and rebinds every row so that
 * all swipe containers are locked.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.listener.OnItemBtnClickListener;
import com.dorronor.qicourse.service.model.StudentExercisesDetail;
import com.dorronor.qicourse.utils.ViewUtil;
import com.dorronor.qicourse.views.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class MemberStudentAdapter extends RecyclerView.Adapter<MemberStudentAdapter.ViewHolder> {

    /**
     * When true, onBindViewHolder locks swiping on every row after the type switch, which
     * overrides the unlock that the sign type can grant.
     */
    private boolean smoothClose;//是否闭合side

    //声明一个监听对象，接收数据
    private OnItemBtnClickListener mListener = null;
    /**
     * Starts empty so getItemCount is 0 before setData. setData replaces this reference rather
     * than copying the list.
     */
    private List<StudentExercisesDetail> mList = new ArrayList<>();

    //方法让外界传入监听对象
    public void setmOnItemSignClickListener(OnItemBtnClickListener mOnItemClickListener) {
        this.mListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtil.inflate(R.layout.item_studentinfochild, parent);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StudentExercisesDetail studentExercisesDetail = mList.get(position);
        holder.tvItemStudentinfochildContentTit.setText(studentExercisesDetail.itemTitle);
        holder.tvStudentinfochildRatioAccomplish.setText(studentExercisesDetail.itemScore);
        holder.tvItemStudentinfochildContentTime.setText(studentExercisesDetail.itemDate);
        //签到
        holder.btItemCoursePackageChapterSectionContentSign.setOnClickListener(v -> {
            // mListener must be set first, since it is called without a null check.
            mListener.onItemListener(position, studentExercisesDetail);
            smoothClose(true);
        });
        // Swiping is locked first and only the sign type below may unlock it, so a recycled row
        // never keeps an earlier row's swipe state.
        holder.smlItemStudentinfochildContainer.setCanScroll(false);//默认为不可滑动

        // 0 means no icon, and then the background is cleared.
        int srcId = 0;
        switch (studentExercisesDetail.itemTypeCode) {
            case 1140101:
                srcId = R.drawable.tab_st;
                break;
            case 1140102:
                srcId = R.drawable.tab_kh;
                break;
            case 2140102:
                srcId = R.drawable.tab_kj;
                break;
            case 1140103:
            case 21402:
                srcId = R.drawable.tab_ks;
                break;
            case 1140301:
                srcId = R.drawable.tab_tl;
                break;
            case 1140302:
                srcId = R.drawable.tab_tp;
                break;
            case 2140101:
                // The menu opens only when signStatus, turned into a string, equals 21301. With
                // any other value the row stays locked.
                holder.smlItemStudentinfochildContainer.setCanScroll("21301".equals(studentExercisesDetail.signStatus + ""));
                srcId = R.drawable.tab_qd;
                break;
            case 11403:
            case 21403:
                srcId = R.drawable.weianli;
                break;
            default:
                break;
        }

        if (smoothClose) {
            holder.smlItemStudentinfochildContainer.setCanScroll(false);//默认为不可滑动
        }
        if (srcId != 0)
            holder.ivItemStudentinfochildType.setBackgroundResource(srcId);
        else
            holder.ivItemStudentinfochildType.setBackgroundResource(0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_studentinfochild_type)
        ImageView ivItemStudentinfochildType;
        @BindView(R.id.tv_item_studentinfochild_content_tit)
        TextView tvItemStudentinfochildContentTit;
        @BindView(R.id.tv_item_studentinfochild_content_time)
        TextView tvItemStudentinfochildContentTime;
        @BindView(R.id.tv_studentinfochild_ratio_accomplish)
        TextView tvStudentinfochildRatioAccomplish;
        @BindView(R.id.tv_studentinfochild_ratio_sum)
        TextView tvStudentinfochildRatioSum;
        @BindView(R.id.ll_item_course_package_chapter_section_content)
        LinearLayout llItemCoursePackageChapterSectionContent;
        @BindView(R.id.bt_item_course_package_chapter_section_content_sign)
        Button btItemCoursePackageChapterSectionContentSign;
        @BindView(R.id.sml_item_studentinfochild_container)
        SwipeMenuLayout smlItemStudentinfochildContainer;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Sets the flag read by onBindViewHolder and rebinds all rows, so passing true locks swiping
     * on every row at once.
     */
    public void smoothClose(boolean smoothClose) {
        this.smoothClose = smoothClose;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it reach the adapter
     * directly but are drawn only after a notify call.
     */
    public void setData(List<StudentExercisesDetail> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
}
