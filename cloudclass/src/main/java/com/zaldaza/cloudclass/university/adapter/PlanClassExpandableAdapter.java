/*
 * Displays plan classes as expandable groups. Each group row shows one PlanClassNameVO with its
 * class count and date range, and each child row shows one ClassVO from that group's list. The
 * list passed to the constructor is kept by reference, and every count and bind method indexes it
 * directly. Group binding uses isExpanded to set the arrow and divider state. GroupViewHolder
 * implements the base adapter's expand and collapse listener interfaces to animate the arrow
 * between 0 and 90 degrees.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.model.PlanClassNameVO;
import com.zaldaza.cloudclass.university.widget.ExpandableRecyclerView.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlanClassExpandableAdapter extends BaseExpandableRecyclerViewAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Replaced by the constructor argument, which may be null; getGroupCount and getChildrenCount
     * return 0 in that case.
     */
    private List<PlanClassNameVO> planClassNameVOList = new ArrayList<>();
    /**
     * Compared with "2" in onBindChildViewHolder; only that value swaps the child icon for the
     * audition drawable.
     */
    private String classType;

    public PlanClassExpandableAdapter(Context context, List<PlanClassNameVO> list, String classType) {
        mInflater = LayoutInflater.from(context);
        planClassNameVOList = list;
        mContext = context;
        this.classType=classType;
    }

    @Override
    public int getGroupCount() {
        return planClassNameVOList != null ? planClassNameVOList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the group list is null or empty, or when this group's child list is null.
        // Otherwise it returns that child list's size, for example 3 for a group holding three
        // ClassVO entries.
        return planClassNameVOList != null && planClassNameVOList.size() > 0 &&
                planClassNameVOList.get(groupPosition).getList() != null ? planClassNameVOList.get(groupPosition).getList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return planClassNameVOList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return planClassNameVOList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(mInflater.inflate(R.layout.item_main_planclass_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildViewHolder(mInflater.inflate(R.layout.item_main_class_class, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        // setExpand must run before the last-group check below. It makes the divider visible for a
        // collapsed group, and that check has to override it.
        PlanClassNameVO planClass = (PlanClassNameVO) getGroup(groupPosition);
        ((GroupViewHolder) holder).setExpand(isExpanded(groupPosition));
        ((GroupViewHolder) holder).textPlanClassName.setText(planClass.getPlanClassName());
        ((GroupViewHolder) holder).textClassNum.setText(planClass.getList().size() + "");
        ((GroupViewHolder) holder).textClassDate.setText(planClass.getBeginDate() + "至" + planClass.getEndDate());
        // For the final group (index 2 when there are three), the divider stays hidden whether or
        // not the group is expanded, because this runs after setExpand.
        if (groupPosition == planClassNameVOList.size() - 1) {
            ((GroupViewHolder) holder).planclassLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        ClassVO classVO = (ClassVO) getChild(groupPosition, childPosition);
        ((ChildViewHolder) holder).textClassName.setText(classVO.getClassName());
        //授课老师姓名
        ((ChildViewHolder) holder).textClassTeacher.setText("讲师： " + classVO.getLecturerName());
        // Only a classType of "2" sets the icon here; any other value leaves the image the view
        // already holds.
        if("2".equals(classType)){
            ((ChildViewHolder) holder).imageMainClass.setImageResource(R.drawable.ic_audition_class);
        }
        //课程是否失效（2为失效）
        if ("2".equals(classVO.getStatus())) {
            ((ChildViewHolder) holder).invalidCourse.setVisibility(View.VISIBLE);
            ((ChildViewHolder) holder).rightArrow.setVisibility(View.GONE);
        } else {
            ((ChildViewHolder) holder).invalidCourse.setVisibility(View.GONE);
            ((ChildViewHolder) holder).rightArrow.setVisibility(View.VISIBLE);
        }
        //根据不同位置设置下划线的显示
        if (isExpanded(groupPosition)) {
            // With three groups, the last child of group 0 or 1 shows viewLineTwo. Every other
            // child, including the last child of group 2, shows viewLineOne. While the group is
            // collapsed, neither line is touched.
            if (childPosition == planClassNameVOList.get(groupPosition).getList().size() - 1 && groupPosition != planClassNameVOList.size() - 1) {
                ((ChildViewHolder) holder).viewLineOne.setVisibility(View.GONE);
                ((ChildViewHolder) holder).viewLineTwo.setVisibility(View.VISIBLE);
            } else {
                ((ChildViewHolder) holder).viewLineOne.setVisibility(View.VISIBLE);
                ((ChildViewHolder) holder).viewLineTwo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the group row views and animates imageArrow on expand and collapse callbacks;
     * setExpand sets the same end states instantly while binding.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder implements BaseExpandableRecyclerViewAdapter.OnGroupCollapseListener, BaseExpandableRecyclerViewAdapter.OnGroupExpandListener {

        private TextView textPlanClassName;
        private ImageView imageArrow;
        private TextView textClassNum;
        private TextView textClassDate;
        private TextView planclassLine;
        /**
         * Arrow angles in degrees, used by setExpand and by both animations.
         */
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 90f;

        public GroupViewHolder(View itemView) {
            super(itemView);
            textPlanClassName = (TextView) itemView.findViewById(R.id.text_planclass_name);
            imageArrow = (ImageView) itemView.findViewById(R.id.image_arrow);
            textClassNum = (TextView) itemView.findViewById(R.id.text_class_num);
            textClassDate = (TextView) itemView.findViewById(R.id.text_class_date);
            planclassLine = (TextView) itemView.findViewById(R.id.view_planclass_line);
        }

        /**
         * Applies the state without animation. Expanded gives the rotated arrow, a hidden divider
         * and no bottom padding. Collapsed gives the initial arrow, a visible divider and 38
         * pixels of bottom padding on the date, since setPadding takes pixels.
         */
        public void setExpand(boolean expand) {
            if (expand) {
                imageArrow.setRotation(ROTATED_POSITION);
                planclassLine.setVisibility(View.GONE);
                textClassDate.setPadding(0, 0, 0, 0);
            } else {
                imageArrow.setRotation(INITIAL_POSITION);
                planclassLine.setVisibility(View.VISIBLE);
                textClassDate.setPadding(0, 0, 0, 38);
            }
        }

        @Override
        public void onGroupCollapse(int groupPosition) {
            // Rotates from 90 back to 0 degrees over 300 ms; onGroupExpand runs the same animation
            // in the other direction.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(imageArrow, View.ROTATION, ROTATED_POSITION, INITIAL_POSITION);
            rotate.setDuration(300);
            rotate.start();
        }

        @Override
        public void onGroupExpand(int groupPosition) {
            ObjectAnimator rotate = ObjectAnimator.ofFloat(imageArrow, View.ROTATION, INITIAL_POSITION, ROTATED_POSITION);
            rotate.setDuration(300);
            rotate.start();
        }

    }

    /**
     * Caches the child row views; onBindChildViewHolder toggles the two line views against each
     * other.
     */
    static class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView textClassName;
        private TextView textClassTeacher;
        private ImageView imageMainClass;
        private TextView viewLineOne;
        private TextView viewLineTwo;
        private ImageView rightArrow;
        private TextView invalidCourse;

        public ChildViewHolder(View view) {
            super(view);
            textClassName = (TextView) view.findViewById(R.id.text_class_name);
            textClassTeacher = (TextView) view.findViewById(R.id.text_class_teacher);
            imageMainClass = (ImageView) view.findViewById(R.id.image_main_class);
            viewLineOne = (TextView) view.findViewById(R.id.view_line_one);
            viewLineTwo = (TextView) view.findViewById(R.id.view_line_two);
            rightArrow = (ImageView) view.findViewById(R.id.image_right_arrow);
            invalidCourse = (TextView) view.findViewById(R.id.text_invalid_course);
        }
    }


}
