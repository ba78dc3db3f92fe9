/*
 * Feeds a column of letters to a list view: each position shows the string at that index of the
 * given list as a small, centred, dark grey TextView, and its id is the position itself.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The letter bar beside the member list: one small centred letter a row.
 */
public class BarItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> letters;

    public BarItemAdapter(Context context, List<String> letters) {
        this.context = context;
        this.letters = letters;
    }

    @Override
    public int getCount() {
        return letters.size();
    }

    @Override
    public Object getItem(int position) {
        return letters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView, otherwise builds a new one; the
        // style is applied again either way, so a reused row never keeps another row's look.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setTextColor(Color.DKGRAY);
        textView.setText(letters.get(position));
        return textView;
    }
}
