/*
 * Renders a chat conversation in which each message uses one of seven layouts, chosen by direction
 * and content: sent or received text, image or voice, or a system notice. getDefItemViewType maps
 * each message to a view type, onCreateDefViewHolder inflates the matching layout, and convert
 * fills the avatar, time header, send status and type-specific content. Helper methods size image
 * and voice bubbles, while clear and update change the backing list and notify the view.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.ChatMessageVO;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageListAdapter extends BaseQuickAdapter<ChatMessageVO, BaseViewHolder> {

	private static final int VIEW_TYPE_SEND_TEXT = 1;
	private static final int sendTextLayoutId = R.layout.item_send_text;
	private static final int VIEW_TYPE_SEND_IMAGE = 2;
	private static final int sendImageLayoutId = R.layout.item_send_image;
	private static final int VIEW_TYPE_SEND_VOICE = 3;
	private static final int sendVoiceLayoutId = R.layout.item_send_voice;
	private static final int VIEW_TYPE_SEND_VIDEO = 4;
	private static final int VIEW_TYPE_RECEIVE_TEXT = 11;
	private static final int receiveTextLayoutId = R.layout.item_receive_text;
	private static final int VIEW_TYPE_RECEIVE_IMAGE = 12;
	private static final int receiveImageLayoutId = R.layout.item_receive_image;
	private static final int VIEW_TYPE_RECEIVE_VOICE = 13;
	private static final int receiveVoiceLayoutId = R.layout.item_receive_voice;
	private static final int VIEW_TYPE_RECEIVE_VIDEO = 14;
	private static final int VIEW_TYPE_SYSTEM = 99;
	private static final int sysLayoutId = R.layout.chat_list_sys_msg;

	public ChatMessageListAdapter() {
		this(new ArrayList<>());
	}

	public ChatMessageListAdapter(List<ChatMessageVO> data) {
		super(R.layout.chat_list_default, data);
	}

	@Override
	protected int getDefItemViewType(int position) {
		int group = getItem(position).getMsgGroup();
		int t = getItem(position).getType();
		String msgType = getItem(position).getMsgType();
		// A message with msgType "Y" is always a system notice, whatever its group and type.
		if (!TextUtils.isEmpty(msgType) && msgType.equals("Y")) {
			return VIEW_TYPE_SYSTEM;
		}
		// message types: -1 text, -2 image, -3 voice
		switch (group) {
			case 0:
				switch (t) {
					case -1:
						return VIEW_TYPE_SEND_TEXT;
					case -2:
						return VIEW_TYPE_SEND_IMAGE;
					case -3:
						return VIEW_TYPE_SEND_VOICE;
				}
			case 1:
				switch (t) {
					case -1:
						return VIEW_TYPE_RECEIVE_TEXT;
					case -2:
						return VIEW_TYPE_RECEIVE_IMAGE;
					case -3:
						return VIEW_TYPE_RECEIVE_VOICE;
				}
		}
		// Other groups or types get the base default type, which onCreateDefViewHolder inflates
		// from chat_list_default.
		return super.getDefItemViewType(position);
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder baseViewHolder;
		switch (viewType) {
			default:
				baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
				break;
			case VIEW_TYPE_SEND_TEXT:
				baseViewHolder = new BaseViewHolder(getItemView(sendTextLayoutId, parent));
				break;
			case VIEW_TYPE_SEND_IMAGE:
				baseViewHolder = new BaseViewHolder(getItemView(sendImageLayoutId, parent));
				break;
			case VIEW_TYPE_SEND_VOICE:
				baseViewHolder = new BaseViewHolder(getItemView(sendVoiceLayoutId, parent));
				break;
			case VIEW_TYPE_RECEIVE_TEXT:
				baseViewHolder = new BaseViewHolder(getItemView(receiveTextLayoutId, parent));
				break;
			case VIEW_TYPE_RECEIVE_IMAGE:
				baseViewHolder = new BaseViewHolder(getItemView(receiveImageLayoutId, parent));
				break;
			case VIEW_TYPE_RECEIVE_VOICE:
				baseViewHolder = new BaseViewHolder(getItemView(receiveVoiceLayoutId, parent));
				break;
			case VIEW_TYPE_SYSTEM:
				baseViewHolder = new BaseViewHolder(getItemView(sysLayoutId, parent));
				break;
		}
		return baseViewHolder;
	}

	@Override
	protected void convert(final BaseViewHolder helper, ChatMessageVO item) {
		DialogUtil.log(TAG, "convert: " + new Gson().toJson(item));
		ImageLoader imageLoader = ImageLoader.getInstance();
		boolean section_visiable;
		//如果是列表底层部展示时间区
		int currentPosition = helper.getAdapterPosition();
		// The last item always shows its time header. Any other item shows it only when its
		// timestamp exceeds the next item's by more than 120000 ms; for example, 1000000 against
		// 850000 gives 150000, so the header appears.
		if (currentPosition == getData().size() - 1) {
			section_visiable = true;
		} else {
			ChatMessageVO next = getItem(currentPosition + 1);
			section_visiable = (item.getSendTimeStamp() - next.getSendTimeStamp()) > 1000 * 60 * 2;
		}
		//判斷當前用戶是不是自己
		boolean sender = item.isSender();
		boolean succeed = "N".equals(item.getIsError());
		if (helper.getItemViewType() != VIEW_TYPE_SYSTEM) {
			String iconUrl;
			if (sender) {
				// Sent messages use the logged-in user's photo. Received ones use the sender's
				// icon and also show the sender's name.
				iconUrl = UserSession.getCurrentUser().getPhoto();
			} else {
				iconUrl = item.getUserIcon();
				helper.setText(R.id.textView_send_name,item.getUserName());
			}
			imageLoader.displayCircleImage((ImageView) helper.getView(R.id.image_avatar),iconUrl,R.mipmap.ic_man_circle);
			if (section_visiable) {
				helper.setText(R.id.text_time_section,item.getSection()).setVisible(R.id.text_time_section,true);
			} else {
				helper.setText(R.id.text_time_section,"").setVisible(R.id.text_time_section,false);
			}
			ImageView imageLoading = helper.getView(R.id.image_loading);
			// An empty error flag means sending is still pending and shows the progress image. "N"
			// means success and hides it, and any other value shows the warning icon.
			if (TextUtils.isEmpty(item.getIsError())) {
				imageLoading.setImageResource(R.drawable.progress);
				imageLoading.setVisibility(View.VISIBLE);
			} else {
				if (succeed) {
					imageLoading.setImageDrawable(null);
					imageLoading.setVisibility(View.GONE);
				} else {
					imageLoading.setImageResource(R.drawable.ic_badge_warn);
					imageLoading.setVisibility(View.VISIBLE);
				}
			}
			helper.addOnClickListener(R.id.image_avatar)
					.addOnClickListener(R.id.image_loading)
					.addOnClickListener(R.id.chat_item_layout_content)
					.addOnLongClickListener(R.id.chat_item_layout_content);
		}
		switch (helper.getItemViewType()) {
			case VIEW_TYPE_SYSTEM:
				//系统消息：标题[&&]内容
				DialogUtil.log(TAG, "sysText: " + item.getText());
				// The text is split on the literal [&&] separator, so "Notice[&&]Class starts"
				// gives the title "Notice" and the content "Class starts". Text without the
				// separator gets an empty content.
				String[] split = item.getText().split("\\[&&\\]");
				String title = split[0];
				String content = split.length > 1 ? split[1] : "";
				helper.setText(R.id.text_sys_title,title)
						.setText(R.id.text_sys_content,content)
						.setText(R.id.text_time_section,item.getSection())
						.addOnClickListener(R.id.layout_sys);
				break;
			case VIEW_TYPE_SEND_TEXT:
			case VIEW_TYPE_RECEIVE_TEXT:
				helper.setText(R.id.textView_message,item.getText());
				break;
			case VIEW_TYPE_SEND_IMAGE:
			case VIEW_TYPE_RECEIVE_IMAGE:
				ImageView imageView = helper.getView(R.id.imageView_message);
				imageLoader.displayImage(imageView,item.getFileUrl(),R.color.md_white);
				resizeImageView(imageView,item.getFileWidth(),item.getFileHeight());
				break;
			case VIEW_TYPE_SEND_VOICE:
			case VIEW_TYPE_RECEIVE_VOICE:
				// The duration string is parsed and rounded, so "3.6" displays as 4″. The label is
				// shown only when the send succeeded.
				int duration = (int) Math.round(Double.parseDouble(item.getVoiceDuration()));
				String timeStr = duration + "″";
				helper.setVisible(R.id.textView_voice_message_time,succeed)
						.setText(R.id.textView_voice_message_time,timeStr);
				setVoiceWidth(helper.getView(R.id.chat_item_layout_content),duration);
				break;
			default:
				break;
		}
	}


	/**
	 * 按比例显示聊天照片宽度而不是固定值
	 */
	public void resizeImageView(ImageView imageView, int width, int height) {
		ViewGroup.LayoutParams para = imageView.getLayoutParams();
		// A non-positive width or height leaves the layout params untouched.
		if (width <= 0 || height <= 0) {
			return;
		} else {
			int maxWidth = DensityUtil.dp2px(mContext,220);
			int maxHeight = DensityUtil.dp2px(mContext,300);
			// Oversized images scale by the tighter ratio, keeping their aspect. At density 3 the
			// limits are 660×900 px, so 880×600 scales by min(0.75, 1.5) = 0.75 to 660×450.
			// Smaller images keep their own pixel size.
			if (width > maxWidth || height > maxHeight) {
				double ratio = Math.min((double) maxWidth / width, (double) maxHeight / height);
				para.width = (int) (width * ratio);
				para.height = (int) (height * ratio);
			} else {
				para.width = width;
				para.height = height;
			}
		}
		imageView.setLayoutParams(para);
	}


	private void setVoiceWidth(View view, int duration) {
		int minPixel = DensityUtil.dp2px(mContext,50);
		int maxPixel = DensityUtil.dp2px(mContext,150);
		int maxDuration = 60;
		// The width is 50dp plus duration × (150dp / 60). At density 1, a 30 s clip gives 50 + 30
		// × 2.5 = 125 px.
		double per = (double) maxPixel / maxDuration;
		int voiceWidth = (int) (duration * per);
		ViewGroup.LayoutParams para = view.getLayoutParams();
		para.width = minPixel + voiceWidth;
	}

	public void clear() {
		// The size is read before clearing so the removal notice covers every old row.
		int size = mData.size();
		mData.clear();
		notifyItemRangeRemoved(0, size);
	}

	public void update(ChatMessageVO message) {
		// indexOf matches by ChatMessageVO.equals. A message that is not found is ignored and no
		// notification is sent.
		int index = mData.indexOf(message);
		if (index != -1) {
			mData.set(index, message);
			notifyItemChanged(index);
		}
	}

}
