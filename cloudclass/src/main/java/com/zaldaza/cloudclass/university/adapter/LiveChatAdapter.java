/*
 * Binds live-chat messages to item_live_chat rows, showing sender name, time, text, avatar and a
 * status icon whose image follows the message's error flag. The status icon is registered as a
 * child click target, so the hosting screen receives taps on it through the base adapter's
 * child-click listener. updateItem replaces one message in place and redraws only that row.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.ChatMessageVO;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天
 */
public class LiveChatAdapter extends BaseQuickAdapter<ChatMessageVO, BaseViewHolder> {

    /**
     * Starts from an empty mutable list so messages can be added later.
     */
    public LiveChatAdapter() {
        this(new ArrayList<>());
    }

    public LiveChatAdapter(List<ChatMessageVO> dataList) {
        super(R.layout.item_live_chat, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessageVO item) {
        helper.setText(R.id.text_name, item.getUserName())
                .setText(R.id.text_time, item.getTimeHHMMSS())
                .setText(R.id.text_content, item.getText())
                .addOnClickListener(R.id.image_loading);
        ImageLoader.getInstance().display((ImageView) helper.getView(R.id.image_avatar), item.getUserIcon(), R.mipmap.ic_man_circle);
        ImageView imageError = helper.getView(R.id.image_loading);
        // There are three states. An empty or null flag shows the progress drawable, and "Y" shows
        // the warning badge. Any other value hides the icon and clears its drawable so a recycled
        // row keeps no earlier image.
        if (TextUtils.isEmpty(item.getIsError())) {
            imageError.setImageResource(R.drawable.progress);
            imageError.setVisibility(View.VISIBLE);
        } else if ("Y".equals(item.getIsError())) {
            imageError.setImageResource(R.drawable.ic_badge_warn);
            imageError.setVisibility(View.VISIBLE);
        } else {
            imageError.setImageDrawable(null);
            imageError.setVisibility(View.GONE);
        }
    }

    /**
     * Overwrites the element at this index in the backing list and refreshes just that row. The
     * position must lie within 0..size-1, or List.set throws IndexOutOfBoundsException.
     */
    public void updateItem(int position, ChatMessageVO item) {
        getData().set(position, item);
        notifyItemChanged(position);
    }
}
