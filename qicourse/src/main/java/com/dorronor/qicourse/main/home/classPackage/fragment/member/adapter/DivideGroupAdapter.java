/*
 * Lists groups one row each, showing the group name and a summary of how many members the group
 * has picked. Rows are inflated from item_dividegroup, and their views are bound through
 * ButterKnife.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.model.DivideGroupModel;
import com.dorronor.qicourse.utils.ViewUtil;
import com.zwyl.my.BaseListAdapter;

/**
 * 分组
 */
public class DivideGroupAdapter extends BaseListAdapter<DivideGroupModel, DivideGroupAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtil.inflate(R.layout.item_dividegroup, parent));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position) {
        DivideGroupModel groupModel = getItem(position);
        holder.tvItemDividegroupGroup.setText(groupModel.groupName);
        // members must not be null. An empty list prompts the user to pick members; otherwise the
        // count is shown, so a group with 3 members reads 已选择3人.
        if (groupModel.members.size() == 0) {
            holder.tvItemDividegroupMember.setText("请选择成员");
        } else {
            holder.tvItemDividegroupMember.setText("已选择" + groupModel.members.size() + "人");
        }
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.tv_item_dividegroup_group)
        TextView tvItemDividegroupGroup;
        @BindView(R.id.tv_item_dividegroup_member)
        TextView tvItemDividegroupMember;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
