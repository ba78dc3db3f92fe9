/*
 * Popup that lists three fixed reply strings in a single-choice ListView. createContentView builds
 * the list, and setItemClickListener needs that list before it can attach anything; getReply maps
 * a clicked position back to its text. The popup's height is the anchor's parent height times the
 * item count, and it is shown with no vertical offset.
 */
package com.zaldaza.zybaseandroid.player.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.player.entity.RateTypeItem;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("ResourceType")
public class FastReplyPopupWindow extends BasePopupWindow {
	private ListView	listView;
	private BaseAdapter adapter;
	protected List<String> replyTexts = Arrays.asList("讲的很好","懂了","不太懂");

	public FastReplyPopupWindow(Context context) {
		super(context);
	}
	
	/**
	 * With the default list, positions outside 0..2 throw an IndexOutOfBoundsException.
	 */
	public String getReply(int position){
		return replyTexts.get(position);
	}

	@Override
	protected void createContentView() {
		// The layout is inflated without a parent, so its root must itself be a ListView or this
		// cast fails.
		listView = (ListView) LayoutInflater.from(context).inflate(R.layout.zy_skin_v4_ratetype_layout, null);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setVerticalScrollBarEnabled(false);
		listView.setHorizontalScrollBarEnabled(false);
		adapter = new FastReplyAdateper();
		listView.setAdapter(adapter);
	}

	/**
	 * Called before createContentView has built listView, this does nothing and the listener is
	 * dropped.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		if (listView != null) {
			listView.setOnItemClickListener(listener);
		}
	}

	@Override
	protected int getContentHeight(View anchorView) {
		if (anchorView == null || adapter == null) {
			return 0;
		}
		// Each row is taken to be as tall as the anchor's parent; e.g. a 60 px parent with three
		// replies gives 180 px.
		ViewGroup parent = (ViewGroup) anchorView.getParent();
		int itemHeight = parent.getHeight();
		return itemHeight * adapter.getCount();
	}

	@Override
	protected int getYOffset(View anchorView) {
		return 0;
	}

	@Override
	protected View getContentView() {
		return listView;
	}

	private class FastReplyAdateper extends BaseAdapter {
		private static final String Selected_Text_Color = "#2abffe";

		private int currentIndex;

		@Override
		public int getCount() {
			return replyTexts != null ? replyTexts.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row and ignores convertView; the reply text passes
			// through a RateTypeItem and is shown in white.
			TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.zy_skin_v4_ratetype_item,
					null);

			if (replyTexts != null) {
				RateTypeItem item = new RateTypeItem();
				item.setName(replyTexts.get(position));
				textView.setText(item.getName());
				textView.setTextColor(Color.WHITE);
			}
			return textView;
		}

	}
}
