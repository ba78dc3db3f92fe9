/*
 * List adapter for the popup category lists. Its rows can be plain strings or HomeworkActivity
 * selectable items, and one row at a time can be highlighted. setDatas replaces the backing list
 * and selects a position through setSelectedPosition, which stores the index and asks the list to
 * refresh. getView first styles a row by whether it is selected, then by its item type, so type
 * styling can override the selection look.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.util.AnimUtil;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;

import java.util.List;

public class CateroryAdapter extends BaseAdapter {

    private int bgNolCol;
    private int bgSelCol;
    private int tvSeCol;
    private List items;
    private boolean showDivider;
    /**
     * Position of the highlighted row. A value such as -1 that matches no position highlights
     * nothing.
     */
    private int selIndex = 0;
    private Context mContext;
    private int tvNolColor = Color.parseColor("#FF822E");
    private int tvTitleCol;
    /**
     * Decides whether getView plays the row animation. setSelectedPosition sets it to its own
     * argument for the refresh it requests, then puts it back to true.
     */
    private boolean startAnima = false;

    public CateroryAdapter(Context context, boolean showDivider, int tvNolColor, int tvSeCol, int bgNolCol, int bgSelCol, int tvTitleCol) {
        this.mContext = context;
        this.bgNolCol = bgNolCol;
        this.bgSelCol = bgSelCol;
        this.tvSeCol = tvSeCol;
        this.showDivider = showDivider;
        this.tvNolColor = tvNolColor;
        this.tvTitleCol = tvTitleCol;
    }

    public void setDatas(List datas, int selectedPosition) {
        this.items = datas;
        setSelectedPosition(selectedPosition, true);
    }

    public List getDatas() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not returned here; callers read them through getDatas instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // This guard returns null only for an empty list. getCount is 0 in that case, so the list
        // should not ask for rows.
        if (items.isEmpty()) return null;
        ItemViewHolder viewHolder;
        // A new view gets a holder stored in its tag, and a recycled view reuses that holder
        // instead of looking the views up again.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_popwin_tv, null);
            viewHolder = new ItemViewHolder(view);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }
        final Object data = this.items.get(position);
        if (showDivider) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.INVISIBLE);
        }
        // Selection styling comes first, and the type branches below may override parts of it.
        if (selIndex == position) {
            viewHolder.nameView.setTextColor(tvSeCol);
            viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            viewHolder.nameView.setPadding(DensityUtil.dip2px(mContext, 7), 0, 0, 0);
            view.setBackgroundColor(bgSelCol);
        } else {
            viewHolder.nameView.setTextColor(tvNolColor);
            viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            viewHolder.nameView.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
            view.setBackgroundColor(bgNolCol);
        }
        String name = "";
        if (data instanceof String) {
            name = (String) data;
            viewHolder.dotView.setVisibility(View.INVISIBLE);
        } else if (data instanceof HomeworkActivity.ChapterItem || data instanceof HomeworkActivity.KnowItem || data instanceof HomeworkActivity.ClassItem) {
            name = ((HomeworkActivity.SelectableItem) data).getName();
            viewHolder.dotView.setVisibility(View.INVISIBLE);
            viewHolder.nameView.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
        } else if (data instanceof HomeworkActivity.SelectableItem) {
            // 标题项
            viewHolder.nameView.setTextColor(tvTitleCol);
            viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            viewHolder.nameView.setPadding(DensityUtil.dip2px(mContext, 3), 0, 0, 0);
            view.setBackgroundColor(bgNolCol);
            viewHolder.dotView.setVisibility(View.VISIBLE);
            name = ((HomeworkActivity.SelectableItem) data).getName();
        }
        // A row whose item is of none of the handled types keeps the empty name.
        viewHolder.nameView.setText(DialogUtil.safeString(name));
        if (startAnima) {
            AnimUtil.startAnim(view, 300);
        }
        return view;
    }

    public void setSelectedPosition(int position, boolean animation) {
        selIndex = position;
        startAnima = animation;
        notifyDataSetChanged();
        startAnima = true;
    }

    public int getSelIndex() {
        return selIndex;
    }


    private class ItemViewHolder {
        TextView nameView;
        View dotView;
        View dividerView;

        /**
         * The holder stores itself as the view's tag, which is how getView finds it again on
         * recycled views.
         */
        ItemViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tvName);
            dotView = view.findViewById(R.id.vDot);
            this.dividerView = view.findViewById(R.id.vDivider);
            view.setTag(this);
        }
    }
}
