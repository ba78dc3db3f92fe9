/*
 * Lists groupings by plan class name, each with its group count in brackets.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.GroupingVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UnJoinGroupAdapter extends BaseQuickAdapter<GroupingVO, BaseViewHolder> {
    public UnJoinGroupAdapter(Context context, List<GroupingVO> data) {
        super(R.layout.item_unjoin_group_planclass, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupingVO item) {
        // A group count of 3 shows as "(3组)".
        helper.setText(R.id.text_planclass_name, item.getPlanclassesName())
                .setText(R.id.text_group_num, "(" + item.getGroupNum() + "组)");
    }
}
