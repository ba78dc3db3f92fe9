/*
 * Binds each ShareItem to one item_behave_share grid cell by setting its name label and icon
 * image. ShareDialog creates it and handles its clicks.
 */
package com.zaldaza.zybaseandroid.share;

import com.zaldaza.zybaseandroid.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShareBehaveAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {

    public ShareBehaveAdapter( List<ShareItem> data) {
        super(R.layout.item_behave_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItem item) {
        helper.setText(R.id.sharenameTv, item.name)
                .setImageResource(R.id.shareImg, item.icon);
    }
}
