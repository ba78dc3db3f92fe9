/*
 * The four items are fixed at construction and served by an inner BaseAdapter that builds plain
 * TextViews. The only changing content is the 任务 count, which is read from BadgeManager each time
 * that cell is drawn. notifyDataSetChanged here forwards to that adapter, which is how callers get
 * a new count shown. The grid's item click looks up the item by position and passes it to the
 * stored callback.
 */
package com.zaldaza.cloudclass.university.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.badge.BadgeManager;
import com.zaldaza.cloudclass.university.model.IndexGridItem;
import com.zaldaza.zybaseandroid.callback.CallBack;
import com.zaldaza.zybaseandroid.widget.gridviewpager.WrapContentGridView;

import java.util.Arrays;
import java.util.List;

/**
 * The home page's function grid: 任务, 直播, 签到 and 活动, four to a row. 任务 shows the number of
 * unfinished tasks from BadgeManager (notifyDataSetChanged redraws it); a tap hands the item to
 * the callback.
 */
public class IndexGridViewPager extends WrapContentGridView {

    /**
     * Arrays.asList gives a fixed-size list, so the grid always has these four cells in this
     * order.
     */
    private final List<IndexGridItem> items = Arrays.asList(
            new IndexGridItem("任务"), new IndexGridItem("直播"), new IndexGridItem("签到"), new IndexGridItem("活动"));
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when one is offered. Every property is set again below,
            // so a reused cell carries nothing over from its last item.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 32, 0, 32);
            textView.setTextColor(Color.BLACK);
            String name = items.get(position).getName();
            // Only the 任务 cell asks BadgeManager. A count of 0 or less shows the bare name; 3
            // gives "任务 (3)".
            int badge = "任务".equals(name) ? BadgeManager.getInstance().getUnfinishWorkNum() : 0;
            textView.setText(badge > 0 ? name + " (" + badge + ")" : name);
            return textView;
        }
    };
    private CallBack<IndexGridItem> onItemClick;

    public IndexGridViewPager(Context context) {
        this(context, null);
    }

    public IndexGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a callback, taps are ignored.
                if (onItemClick != null) {
                    onItemClick.callBack(items.get(position));
                }
            }
        });
    }

    public void setOnItemClick(CallBack<IndexGridItem> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
