/*
 * Shows groups as a flat list in which each GroupingVO's type selects the row kind: 0 is a
 * group-name title, 1 is a grid of members and 2 is an empty spacer. getDefItemViewType reads the
 * type, onCreateDefViewHolder inflates the matching view and convert fills it. Member rows hold a
 * nested six-column grid whose adapter is created once per holder and given new member lists when
 * the holder is reused.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.GroupMember;
import com.zaldaza.cloudclass.university.model.GroupingVO;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OfflineJoinGroupAdapter extends BaseQuickAdapter<GroupingVO, BaseViewHolder> {

    /**
     * The constructor layout is only used for view types outside 0 to 2, through the default
     * branch below.
     */
    public OfflineJoinGroupAdapter(@Nullable List<GroupingVO> data) {
        super(R.layout.item_group_member, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        switch (viewType) {
            case 0:
                baseViewHolder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_title, parent, false));
                break;
            case 1:
                baseViewHolder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_member, parent, false));
                break;
            case 2: {
                // Type 2 is a bare View with no layout, so convert has nothing to fill for it.
                View view = new View(mContext);
                baseViewHolder = new BaseViewHolder(view);
            }
            break;
            default:
                // Any other type falls back to the base creation using the constructor layout.
                baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
                break;
        }
        return baseViewHolder;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Row creation and binding both depend on this value, so an item's type must match the
        // fields it carries.
        return getItem(position).getType();
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupingVO item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.text_group_name, item.getGroupName());
                break;
            case 1:
                // A new six-column GridLayoutManager is installed on every bind.
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
                // The first bind of a holder creates the inner adapter over item.getList(). When a
                // recycled member row already has an adapter, setNewData swaps in this group's
                // list instead of creating a new one.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(new BaseQuickAdapter<GroupMember, BaseViewHolder>(R.layout.item_group_member_item, item.getList()) {
                        @Override
                        protected void convert(BaseViewHolder helper, GroupMember item) {
                            helper.setText(R.id.textName, item.getStuName());
                            ImageLoader.getInstance().display((ImageView) helper.getView(R.id.imageIcon), item.getPhoto(), R.drawable.ic_photo_cirle);
                        }
                    });
                } else {
                    ((BaseQuickAdapter) recyclerView.getAdapter()).setNewData(item.getList());
                }
                break;
        }
    }
}
