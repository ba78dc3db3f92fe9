/*
 * A popup list of rate names built on PopupListWindow, using its inherited context, texts and
 * selected fields. createAdapter stores the adapter it returns, so getPopupHeight can read the row
 * count. Each row shows one name and is highlighted when it equals selected. The popup height is
 * derived from the menu view's parent height times that count.
 */
package com.zaldaza.zybaseandroid.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.player.base.PopupListWindow;
import com.zaldaza.zybaseandroid.player.entity.RateTypeItem;

public class ZYRateTypePopupWindow extends PopupListWindow{


    public ZYRateTypePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zy_skin_v4_ratetype_layout;
    }


    @Override
    protected BaseAdapter createAdapter() {
        rateAdapter = new RateTypeAdateper();
        return rateAdapter;
    }

    /**
     * Null until createAdapter runs; getPopupHeight returns 0 while it is null.
     */
    private RateTypeAdateper rateAdapter;

    private class RateTypeAdateper extends BaseAdapter {
        private static final String Selected_Text_Color = "#2abffe";
        private int currentIndex;


        @Override
        public int getCount() {
            // A null texts list gives an empty popup rather than an exception.
            return texts != null ? texts.size() : 0;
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
            // A fresh row is inflated for every position, and convertView is not reused; the
            // suppression hides the lint warning about that.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.zy_skin_v4_ratetype_item,
                    null);
            if (texts != null) {
                RateTypeItem rateTypeItem = new RateTypeItem();
                rateTypeItem.setName(texts.get(position));
                textView.setText(rateTypeItem.getName());
                // The comparison is written as name.equals(selected), so a null selected
                // highlights no row.
                if (rateTypeItem.getName().equals(selected)) {
                    textView.setTextColor(Color.parseColor(Selected_Text_Color));
                } else {
                    textView.setTextColor(Color.WHITE);
                }
            }
            return textView;
        }
    }

    @Override
    protected int getYOffset(View anchor) {
        int yoffest = 0;
        return yoffest;
    }

    @Override
    protected String getLayoutName() {
        return "zy_skin_v4_ratetype_layout";
    }

    @Override
    protected int getPopupHeight(View menuView) {
        int height = 0;
        if (menuView != null) {
            if (rateAdapter != null) {
                // The parent's height is used as one row's height. For example, a 40 px parent
                // with 3 names gives 120 px, and a null menuView gives 0.
                height = ((ViewGroup) menuView.getParent()).getHeight() * rateAdapter.getCount();

            }
        }
        return height;
    }
}
