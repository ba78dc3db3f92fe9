/*
 * Fills each row of a student detail list from a StudentExercisesDetail: the title, score and date
 * go into text views, and a numeric type code picks the row icon. Each row sits inside a
 * SwipeMenuLayout. Its swipe is turned off on every bind and turned back on only for sign-in items
 * with the matching status, so the sign button is reachable only on those rows. Tapping that
 * button passes the row position and item to the listener set through setmOnItemSignClickListener,
 * then closes the swipe menu.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter;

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
import com.zwyl.my.BaseListAdapter;

public class StudentInfoChildAdapter extends BaseListAdapter<StudentExercisesDetail,StudentInfoChildAdapter.ViewHolder> {

    /**
     * Stays null until setmOnItemSignClickListener is called, and the click handler reads it only
     * at tap time, so it must be set before any row is tapped.
     */
    private OnItemBtnClickListener mListener = null;

    public void setmOnItemSignClickListener(OnItemBtnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates a fresh row against the parent; the ViewHolder constructor then binds its
        // fields from it.
        return new ViewHolder(ViewUtil.inflate(R.layout.item_studentinfochild, parent));
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final int position) {
        final StudentExercisesDetail itemData = getItem(position);

        holder.tvItemStudentinfochildContentTit.setText(itemData.itemTitle);
        holder.tvStudentinfochildRatioAccomplish.setText(itemData.itemScore);
        holder.tvItemStudentinfochildContentTime.setText(itemData.itemDate);

        //点击签到
        holder.btItemCoursePackageChapterSectionContentSign.setOnClickListener(v -> {
            // The position and itemData are captured at bind time, so a recycled row reports the
            // item it was last bound to.
            mListener.onItemListener(position, itemData);
            // Closing after the listener call leaves the row in its normal, unswiped state once
            // the sign action has been handed off.
            holder.smlItemStudentinfochildContainer.smoothClose();
        });

        // Reset first because rows are reused; without it a row once bound to a swipeable sign
        // item would stay swipeable for any later item.
        holder.smlItemStudentinfochildContainer.setCanScroll(false);
        // 按类型码选择图标，签到项仅在状态为 21301 时可侧滑
        int iconRes = 0;
        switch (itemData.itemTypeCode) {
            case 1140101:
                iconRes = R.drawable.tab_st;
                break;
            case 1140102:
                iconRes = R.drawable.tab_kh;
                break;
            case 2140101:
                // The status is turned into a string by concatenation so it can be compared with
                // "21301" whatever its declared type; a status of 21301 enables the swipe, and
                // anything else leaves it off.
                holder.smlItemStudentinfochildContainer.setCanScroll("21301".equals(itemData.signStatus + ""));
                iconRes = R.drawable.tab_qd;
                break;
            case 1140103:
            // Two codes share one icon here, as 11403 and 21403 do below; a code not listed leaves
            // iconRes at 0.
            case 21402:
                iconRes = R.drawable.tab_ks;
                break;
            case 1140301:
                iconRes = R.drawable.tab_tl;
                break;
            case 1140302:
                iconRes = R.drawable.tab_tp;
                break;
            case 2140102:
                iconRes = R.drawable.tab_kj;
                break;
            case 11403:
            case 21403:
                iconRes = R.drawable.weianli;
                break;
            default:
                break;
        }


        // A value of 0 means the type code matched no case, and then the background is cleared so
        // a reused row does not keep the previous row's icon.
        if (iconRes != 0){
            holder.ivItemStudentinfochildType.setBackgroundResource(iconRes);
        } else {
            holder.ivItemStudentinfochildType.setBackgroundResource(0);
        }

    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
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
            // Binding happens in the constructor, so all fields are set before onBindViewHolder
            // reads them.
            ButterKnife.bind(this, view);
        }
    }
}
