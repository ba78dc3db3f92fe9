/*
 * Lists chat conversations in swipeable rows showing name, last message, time, icon and an unread
 * badge. convert fills the row and hooks the delete button revealed by swiping. Deleting removes
 * the row, zeroes the conversation's unread count, posts "updateBadge", deletes the chat from the
 * database and, when no chats remain, posts "start_chat_show". Unread counts come from
 * BadgeManager, keyed by tribe id.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.badge.BadgeManager;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ChatListVO;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public class ChatListAdapter extends BaseSwipeAdapter<ChatListVO> {

	public ChatListAdapter(List<ChatListVO> list) {
		super(R.layout.item_chat_list, list);
	}

	@Override
	protected void convert(final BaseViewHolder helper, final ChatListVO item) {
		String time = DateUtil.formatTime(item.getModTime());
		helper.setText(R.id.text_conv_name,item.getTargetName())/* 聊天对象名称 */
				.setText(R.id.text_conv_message,item.getLastMsg()) /* 最后一条信息*/
				.setText(R.id.text_conv_last_time,time) /*最后时间*/
				.setOnClickListener(R.id.layout_delete,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = helper.getAdapterPosition();
						// A negative position means the holder is no longer attached to an adapter
						// position, for example after the row was already removed, so the tap is
						// ignored.
						if (position < 0) {
							return;
						}
						// The swipe layout is forgotten before removal so the item manager does
						// not keep an open state for a row that is gone.
						itemManger.removeShownLayouts((SwipeLayout) helper.getView(R.id.swipe));
						remove(position);
						BadgeManager.getInstance().setUnreadCount(item.getTribeId(), 0);
						NotificationCenter.getInstance().post("updateBadge", null);
						DatabaseManager.getInstance().deleteChat(item); //删除数据库里的数据
						if (DatabaseManager.getInstance().getChatCount() == 0) {
							NotificationCenter.getInstance().post("start_chat_show", null);
						}
					}
				});
		// Lets the swipe item manager restore this position's open or closed state onto the
		// recycled view.
		itemManger.bind(helper.itemView, helper.getAdapterPosition());
		ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.image_conv_icon),item.getTargetIcon(),R.drawable.ic_chat_group);
		// A missing or zero count hides the badge, so conversations without an entry show none.
		Integer badge = BadgeManager.getInstance().getUnreadCounts().get(item.getTribeId());
		if (badge != null && badge > 0) {
			helper.setText(R.id.text_conv_badge,String.valueOf(badge)).setVisible(R.id.text_conv_badge,true);
		} else {
			helper.setVisible(R.id.text_conv_badge,false);
		}
	}


	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}
}
