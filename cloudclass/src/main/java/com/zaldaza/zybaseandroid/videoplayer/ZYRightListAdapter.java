/*
 * Shows a list of string names, one row each, and colors any name equal to the selected one
 * differently from the rest. Rows reuse recycled views through a ViewHolder stored as the view's
 * tag.
 */
package com.zaldaza.zybaseandroid.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;

import java.util.List;

public class ZYRightListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> listVideos;
    private LayoutInflater layoutInflater;
    /**
     * Compared with equals, so every entry equal to it is highlighted, and a null value highlights
     * none.
     */
    private String selected;

    public ZYRightListAdapter(Context mContext, List<String> listVideos, String selected) {
        this.mContext = mContext;
        this.listVideos = listVideos;
        this.selected = selected;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return listVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return listVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its slot rather than its name when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflated with a null parent, so the layout params on the row's root are not resolved
            // against the list.
            convertView = layoutInflater.inflate(R.layout.simple_player_list_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.simple_player_stream_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = listVideos.get(position);
        holder.textView.setText(name);
        // Both branches set a color so that a recycled row never keeps the highlight of the name
        // it showed before.
        if (name.equals(selected))
            holder.textView.setTextColor(Color.parseColor("#ff0043bd"));
        else
            holder.textView.setTextColor(Color.parseColor("#ffffffff"));
        return convertView;
    }


    class ViewHolder {
        public TextView textView;
    }
}
