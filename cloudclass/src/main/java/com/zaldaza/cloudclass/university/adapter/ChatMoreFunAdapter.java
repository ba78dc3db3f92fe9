/*
 * Fills each cell of the chat keyboard's extra-function list with the icon resource and name from
 * a ChatFunctionVO. Every entry uses the base adapter's single item layout.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.ChatFunctionVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChatMoreFunAdapter extends BaseQuickAdapter<ChatFunctionVO, BaseViewHolder> {

    public ChatMoreFunAdapter(Context context , List<ChatFunctionVO> list) {
        super(R.layout.chat_keyborad_more_fun_item , list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatFunctionVO item) {
        helper.setImageResource(R.id.imageView_fun , item.getFunImageResourceId())
        .setText(R.id.textView_fun , item.getFunName());
    }
}
