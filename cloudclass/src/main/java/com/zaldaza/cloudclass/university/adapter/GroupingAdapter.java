/*
 * Shows groups as expandable headers with their members as child rows on top of
 * BaseExpandableRecyclerViewAdapter. The count and get methods expose the GroupingVO list and each
 * group's member list. The bind methods fill the holders and use isExpanded to pick which
 * separator lines to show. Group headers rotate an arrow to mark their state: setExpand sets it at
 * once during binding, and the collapse and expand callbacks animate it. The "查看" text on each
 * header opens PlanclassGroupActivity for that group.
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
import com.zaldaza.cloudclass.university.model.GroupMember;
import com.zaldaza.cloudclass.university.model.GroupingVO;
import com.zaldaza.cloudclass.university.ui.classroom.group.PlanclassGroupActivity;
import com.zaldaza.cloudclass.university.widget.ExpandableRecyclerView.BaseExpandableRecyclerViewAdapter;
import com.zaldaza.zybaseandroid.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupingAdapter extends BaseExpandableRecyclerViewAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, which may be null; the
     * count methods guard against null but getGroup and getChild do not.
     */
    private List<GroupingVO> groupingVOList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public GroupingAdapter(Context context, List<GroupingVO> datas) {
        this.mInflater = LayoutInflater.from(context);
        groupingVOList = datas;
        mContext = context;
    }

    /**
     * Only swaps the list reference; no change notification is sent from here.
     */
    public void setData(List<GroupingVO> list) {
        groupingVOList = list;
    }

    @Override
    public int getGroupCount() {
        return groupingVOList != null ? groupingVOList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the list is null or empty or when the group's member list is null;
        // otherwise it returns that group's member count.
        return groupingVOList != null && groupingVOList.size() > 0 && groupingVOList.get(groupPosition).getList() != null ? groupingVOList.get(groupPosition).getList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No bounds or null checks, so positions must stay below getGroupCount.
        return groupingVOList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects a non-null member list for the group and a childPosition below getChildrenCount.
        return groupingVOList.get(groupPosition).getList().get(childPosition);

    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View groupView = mInflater.inflate(R.layout.item_grouping_title, parent, false);
        return new GroupViewHolder(groupView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewtype) {
        View childView = mInflater.inflate(R.layout.item_grouping_member, parent, false);
        return new ChildViewHolder(childView);
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        // setExpand runs before the last-group check so that, on a reused holder, its reset of
        // planclassLine comes first and the last group still ends with the line hidden.
        final GroupingVO data = (GroupingVO) getGroup(groupPosition);
        ((GroupViewHolder) (holder)).setExpand(isExpanded(groupPosition));
        ((GroupViewHolder) (holder)).groupName.setText(data.getGroupName());
        ((GroupViewHolder) (holder)).planclassName.setText(data.getPlanclassesName());
        ((GroupViewHolder) (holder)).groupRank.setText("查看");
        ((GroupViewHolder) (holder)).groupRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener captures this group's data, so each bind attaches a handler
                // for the current group.
                PlanclassGroupActivity.start(mContext, data.getPlanclassesName(), data.getPlanclassesId(), data.getGroupId());
            }
        });
        // The last header never shows the planclass line; e.g. with 3 groups only position 2 hides
        // it here.
        if (groupPosition == groupingVOList.size() - 1) {
            ((GroupViewHolder) (holder)).planclassLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        final GroupMember data = (GroupMember) getChild(groupPosition, childPosition);
        ((ChildViewHolder) (holder)).memberName.setText(data.getStuName());

        ImageLoader.getInstance().display(((ChildViewHolder) (holder)).memberHead, data.getPhoto(), R.mipmap.ic_man_circle);

        // Separator lines are only adjusted while the group is expanded; otherwise they keep their
        // layout or previous state.
        if (isExpanded(groupPosition)) {//某个标题展开后
            // The last member of any group except the last shows the group separator instead of
            // the member line. E.g. with 3 groups and 4 members in group 0, child 3 shows
            // groupLine, while the last child of group 2 keeps memberLine.
            if (childPosition == groupingVOList.get(groupPosition).getList().size() - 1 && groupPosition != groupingVOList.size() -1) {//并且是最后一项
                ((ChildViewHolder) (holder)).memberLine.setVisibility(View.GONE);
                ((ChildViewHolder) (holder)).groupLine.setVisibility(View.VISIBLE);
            } else {
                ((ChildViewHolder) (holder)).memberLine.setVisibility(View.VISIBLE);
                ((ChildViewHolder) (holder)).groupLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the member row's views once so binding avoids repeated findViewById calls.
     */
    static class ChildViewHolder extends RecyclerView.ViewHolder {

        private ImageView memberHead;
        private TextView memberName;
        private TextView memberLine;
        private TextView groupLine;

        public ChildViewHolder(View view) {
            super(view);
            memberHead = (ImageView) view.findViewById(R.id.image_member_head);
            memberName = (TextView) view.findViewById(R.id.text_member_name);
            memberLine = (TextView) view.findViewById(R.id.text_member_line);
            // The separator views are looked up as TextView, so the layout must declare them with
            // a TextView-compatible type.
            groupLine = (TextView) view.findViewById(R.id.view_group_line);
        }
    }

    /**
     * Implements the base adapter's collapse and expand listener interfaces so a header can
     * animate its own arrow between 0 and 90 degrees.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder implements BaseExpandableRecyclerViewAdapter.OnGroupCollapseListener, BaseExpandableRecyclerViewAdapter.OnGroupExpandListener {
        /**
         * Rotate transform for the expand indicator when a group is expanded or collapsed
         */
        private static final float INITIAL_POSITION = 0.0f;
        /**
         * Degrees the arrow turns when its group is open.
         */
        private static final float ROTATED_POSITION = 90f;

        private ImageView imageArrow;
        private TextView groupName;
        private TextView planclassName;
        private TextView groupRank;
        private TextView planclassLine;

        public GroupViewHolder(View view) {
            super(view);
            imageArrow = (ImageView) view.findViewById(R.id.image_arrow);
            groupName = (TextView) view.findViewById(R.id.text_group_name);
            planclassName = (TextView) view.findViewById(R.id.text_planclass_name);
            groupRank = (TextView) view.findViewById(R.id.text_group_rank);
            planclassLine = (TextView) view.findViewById(R.id.view_planclass_line);
        }

        /**
         * Applies the state with no animation, for binding. When expanded it turns the arrow to
         * 90°, hides the line and removes bottom padding. When collapsed it turns the arrow back
         * to 0°, shows the line and adds 35 px of bottom padding under the group name.
         */
        public void setExpand(boolean expand) {
            if (expand) {
                imageArrow.setRotation(ROTATED_POSITION);
                planclassLine.setVisibility(View.GONE);
                groupName.setPadding(0, 0, 0, 0);
            } else {
                imageArrow.setRotation(INITIAL_POSITION);
                planclassLine.setVisibility(View.VISIBLE);
                groupName.setPadding(0, 0, 0, 35);
            }
        }

        /**
         * Animates from 90° back to 0° over 300 ms, ending at the same rotation setExpand(false)
         * sets.
         */
        @Override
        public void onGroupCollapse(int groupIndex) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageArrow, View.ROTATION, ROTATED_POSITION,
                    INITIAL_POSITION);
            animator.setDuration(300);
            animator.start();
        }

        /**
         * Animates from 0° to 90° over 300 ms, matching setExpand(true).
         */
        @Override
        public void onGroupExpand(int groupIndex) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageArrow, View.ROTATION, INITIAL_POSITION,
                    ROTATED_POSITION);
            animator.setDuration(300);
            animator.start();
        }
    }

}
