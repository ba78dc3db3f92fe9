/*
 * Subclasses supply groups and children through the abstract count, get, create and bind methods,
 * and the adapter lays them out as one flat list of positions. The set of expanded groups is the
 * only state, and getItemCount, locate and groupAdapterPosition all recount from it on every call,
 * so positions follow the current expansion. expandGroup, expandAll and clear redraw everything. A
 * tap goes through toggleGroup, which reports only the child range that was inserted or removed.
 */
package com.zaldaza.cloudclass.university.widget.ExpandableRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * A RecyclerView adapter of groups and their children, like an ExpandableListView: each group row
 * is followed by its children while it is expanded. A tap on a group row expands or collapses it
 * (telling the row's holder and the listeners when they implement OnGroupExpandListener /
 * OnGroupCollapseListener); a tap on a child row goes to the OnChildClickListener.
 */
public abstract class BaseExpandableRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnGroupExpandListener {
        void onGroupExpand(int groupPosition);
    }

    public interface OnGroupCollapseListener {
        void onGroupCollapse(int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(View view, int groupPosition, int childPosition);
    }

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * Holds the indices of open groups; any index not in the set is collapsed. Entries are tied to
     * the index, not to the group's data, so they do not shift when the groups change.
     */
    private final Set<Integer> expandedGroups = new HashSet<>();
    private OnGroupExpandListener onGroupExpandListener;
    private OnGroupCollapseListener onGroupCollapseListener;
    private OnChildClickListener onChildClickListener;

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract Object getGroup(int groupPosition);

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

    public void setOnGroupExpandListener(OnGroupExpandListener listener) {
        onGroupExpandListener = listener;
    }

    public void setOnGroupCollapseListener(OnGroupCollapseListener listener) {
        onGroupCollapseListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    public boolean isExpanded(int groupPosition) {
        return expandedGroups.contains(groupPosition);
    }

    public void expandGroup(int groupPosition) {
        expandedGroups.add(groupPosition);
        notifyDataSetChanged();
    }

    public void expandAll() {
        for (int i = 0; i < getGroupCount(); i++) {
            expandedGroups.add(i);
        }
        notifyDataSetChanged();
    }

    /** Collapses every group and redraws (after the groups were replaced). */
    public void clear() {
        expandedGroups.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Each group counts one row for itself plus its children while open: groups of 2 and 3
        // children with only the second open give 1 + 1 + 3 = 5 rows.
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += 1 + (isExpanded(i) ? getChildrenCount(i) : 0);
        }
        return count;
    }

    /** {group, child} of an adapter position; child is -1 for a group row. */
    private int[] locate(int position) {
        // Walks the groups, spending one position on each group row and then its open children.
        // Position 3, with group 0 closed and group 1 open with 3 children, passes group 0's row
        // (3 to 2) and group 1's row (2 to 1); 1 is below 3, so the result is {1, 1}.
        for (int group = 0; group < getGroupCount(); group++) {
            if (position == 0) {
                return new int[]{group, -1};
            }
            position--;
            int children = isExpanded(group) ? getChildrenCount(group) : 0;
            if (position < children) {
                return new int[]{group, position};
            }
            position -= children;
        }
        // Reached when no group holds the position, e.g. one at or past getItemCount().
        throw new IndexOutOfBoundsException();
    }

    /**
     * Counts the rows of all earlier groups: with group 0 open holding 2 children, group 1's row
     * is at 1 + 2 = 3.
     */
    private int groupAdapterPosition(int groupPosition) {
        int position = 0;
        for (int i = 0; i < groupPosition; i++) {
            position += 1 + (isExpanded(i) ? getChildrenCount(i) : 0);
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on unchanged, so subclasses receive 0 for group rows and 1 for child
        // rows.
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int[] location = locate(position);
        if (location[1] == -1) {
            onBindGroupViewHolder(holder, location[0]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the position at tap time, not at bind time, because toggling an
                    // earlier group shifts this row without rebinding it. NO_POSITION means the
                    // row has no current place in the adapter, so the tap is dropped.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    toggleGroup(holder, locate(position)[0]);
                }
            });
        } else {
            onBindChildViewHolder(holder, location[0], location[1]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Same fresh lookup as for groups, so the listener gets the child's current
                    // group and child indices.
                    int[] current = locate(position);
                    if (onChildClickListener != null) {
                        onChildClickListener.onChildClick(v, current[0], current[1]);
                    }
                }
            });
        }
    }

    private void toggleGroup(RecyclerView.ViewHolder holder, int group) {
        // The first child row sits just after the group row. The range is always the group's full
        // child count, in either direction.
        int first = groupAdapterPosition(group) + 1;
        int children = getChildrenCount(group);
        if (isExpanded(group)) {
            // The set changes before the notify, so getItemCount already matches the new row count
            // when RecyclerView asks for it.
            expandedGroups.remove(group);
            notifyItemRangeRemoved(first, children);
            if (holder instanceof OnGroupCollapseListener) {
                ((OnGroupCollapseListener) holder).onGroupCollapse(group);
            }
            if (onGroupCollapseListener != null) {
                onGroupCollapseListener.onGroupCollapse(group);
            }
        } else {
            expandedGroups.add(group);
            notifyItemRangeInserted(first, children);
            if (holder instanceof OnGroupExpandListener) {
                ((OnGroupExpandListener) holder).onGroupExpand(group);
            }
            if (onGroupExpandListener != null) {
                onGroupExpandListener.onGroupExpand(group);
            }
        }
    }
}
