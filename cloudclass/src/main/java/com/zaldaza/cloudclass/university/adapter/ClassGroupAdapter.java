/*
 * Binds grouping entries into rows that show the group name and student count and cycle the group
 * icon by position. The row whose group id equals the one given at construction is tinted light
 * yellow, and all others are white.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.GroupingVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassGroupAdapter extends BaseQuickAdapter<GroupingVO, BaseViewHolder> {
    private String   groupId;

    public ClassGroupAdapter(Context context, List<GroupingVO> dataList, String groupId) {
        super(R.layout.item_planclass_group, dataList);
        this.groupId = groupId;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupingVO item) {
        // groupId must be non-null, because equals is called on it for every row.
        if (groupId.equals(item.getGroupId())) {
            holder.setBackgroundColor(R.id.layout_rootview, Color.parseColor("#fff3d1"));
        } else {
            holder.setBackgroundColor(R.id.layout_rootview, Color.WHITE);
        }
        // The count is wrapped as "( N人 )", so 12 students gives "( 12人 )".
        holder.setText(R.id.text_group_name, item.getGroupName())
                .setText(R.id.text_group_people_num, "( " + item.getStuNum() + "人 )");
        ImageView iv;
        iv = (ImageView) holder.getView(R.id.image_group_icon);
        // Icons repeat every three rows: positions 0, 1 and 2 get the one, three and two icons, so
        // position 4 gets the three icon.
        switch (holder.getAdapterPosition() % 3) {
            case 0:
                iv.setImageResource(R.drawable.ic_group_one);
                break;
            case 1:
                iv.setImageResource(R.drawable.ic_group_three);
                break;
            case 2:
                iv.setImageResource(R.drawable.ic_group_two);
                break;
        }
    }
}
