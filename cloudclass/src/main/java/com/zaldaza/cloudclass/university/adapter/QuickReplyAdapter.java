/*
 * Shows each quick-reply string as a button in item_live_quick_reply and registers that button as
 * a child click target, so the adapter's child-click listener receives taps.
 */
package com.zaldaza.cloudclass.university.adapter;

import com.zaldaza.cloudclass.university.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuickReplyAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public QuickReplyAdapter(List<String> data) {
        super(R.layout.item_live_quick_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.btn_quick_reply,item)
         .addOnClickListener(R.id.btn_quick_reply);
    }
}
