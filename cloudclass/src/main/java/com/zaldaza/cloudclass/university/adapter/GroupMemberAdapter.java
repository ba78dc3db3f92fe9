/*
 * Lists group members with BaseQuickAdapter using the item_grouping_member layout. convert loads
 * each member's photo into the head ImageView, with R.mipmap.ic_man_circle passed as the fallback
 * image, and sets the student name.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.widget.ImageView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.GroupMember;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<GroupMember,BaseViewHolder> {

    public GroupMemberAdapter(List<GroupMember> data) {
        super(R.layout.item_grouping_member,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMember item) {
        ImageView memberHead = helper.getView(R.id.image_member_head);
        ImageLoader.getInstance().display(memberHead, item.getPhoto(), R.mipmap.ic_man_circle);
        helper.setText(R.id.text_member_name, item.getStuName());
    }
}
