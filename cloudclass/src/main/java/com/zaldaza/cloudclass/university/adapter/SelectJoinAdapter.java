/*
 * Lists GroupingVO groups, each with its name, its student count in parentheses and one of three
 * icons rotating by position.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.GroupingVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectJoinAdapter extends BaseQuickAdapter<GroupingVO, BaseViewHolder> {

    public SelectJoinAdapter(Context context, List<GroupingVO> data) {
        super(R.layout.item_planclass_group, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GroupingVO item) {
        // Every row shows the short line and hides the long one.
        helper.setText(R.id.text_group_name, item.getGroupName())
                .setText(R.id.text_group_people_num, "( " + item.getStuNum() + "人 )")
                .setVisible(R.id.text_short_line, true)
                .setVisible(R.id.text_line, false);
        ImageView imageView = helper.getView(R.id.image_group_icon);
        // The icon is chosen by adapter position mod 3: 0 gives ic_group_one, 1 gives
        // ic_group_three, 2 gives ic_group_two. For example, position 4 gives 1, so
        // ic_group_three. NO_POSITION (-1) gives -1, matches no case, and leaves the icon
        // unchanged.
        switch (helper.getAdapterPosition() % 3) {
            case 0:
                imageView.setImageResource(R.drawable.ic_group_one);
                break;
            case 1:
                imageView.setImageResource(R.drawable.ic_group_three);
                break;
            case 2:
                imageView.setImageResource(R.drawable.ic_group_two);
                break;
        }
    }

}
