/*
 * List adapter that shows a "全部" (all) row followed by either chapter names or knowledge point
 * names. Which list it shows depends on the type given at construction. Position 0 is always the
 * "全部" row, and data row k sits at position k + 1. The row highlight follows selectItem, set
 * through setSelectItem. setSelectedPosition stores selIndex and requests a refresh, with the same
 * temporary animation flag as the other category adapter.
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
import com.zaldaza.cloudclass.university.model.ChapterVo;
import com.zaldaza.cloudclass.university.util.AnimUtil;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;

import java.util.List;

public class ComCateroryAdapter extends BaseAdapter {
    public interface SetOnItemClickListener {
        void setOnItemClick(String option);
    }
    private int bgNolCol;
    private int bgSelCol;
    private int tvSeCol;
    private List<ChapterVo> list;
    private List<String> knowNameList;
    private String knowname;
    private boolean showDivider;
    private int selIndex = 0;
    private Context mContext;
    private int tvNolColor = Color.parseColor("#FF822E");
    private int tvTitleCol;
    private boolean startAnima = false;
    /**
     * A type of 1 shows ChapterVo chapter names from list. Any other value shows strings from
     * knowNameList.
     */
    private int type;
    /**
     * Counts the "全部" row as position 0. The default of -1 highlights no row.
     */
    private int selectItem = -1;
    
    public ComCateroryAdapter(Context context, boolean showDivider, int tvNolColor, int tvSeCol, int bgNolCol, int bgSelCol, int tvTitleCol, int comp) {
        this.mContext = context;
        this.bgNolCol = bgNolCol;
        this.bgSelCol = bgSelCol;
        this.tvSeCol = tvSeCol;
        this.showDivider = showDivider;
        this.tvNolColor = tvNolColor;
        this.tvTitleCol = tvTitleCol;
        this.type = comp;
    }
    
    /**
     * Each setter fills only its own list, while getCount and getView read the list that matches
     * type. Calling the other setter still refreshes, but the rows do not change.
     */
    public void setDatas(List<ChapterVo> list, int selectedPosition) {
        this.list = list;
        setSelectedPosition(selectedPosition, true);
    }public void setKnowDatas(List<String> knowNameList, int selectedPosition) {
        this.knowNameList = knowNameList;
        setSelectedPosition(selectedPosition, true);
    }
    
    public void setSelectItem(int i){
        selectItem = i;
    }

    /**
     * Returns the chapter list even when the adapter is showing know names.
     */
    public List getDatas() {
        return list;
    }
    
    @Override
    public int getCount() {
        // 第一项为"全部"
        if(type == 1){
            // The extra row is "全部": for example, 3 chapters give 4 rows. A null list gives no
            // rows at all, not even "全部".
            return list==null?0:list.size()+1;
        }else{
            return knowNameList==null?0:knowNameList.size()+1;
        }
    }
    
    @Override
    public Object getItem(int position) {
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ComItemViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_popwin_complete, null);
            viewHolder = new ComItemViewHolder(view);
        } else {
            viewHolder = (ComItemViewHolder) view.getTag();
        }
        if (showDivider) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.INVISIBLE);
        }
        // The highlight is matched against selectItem, not selIndex.
        if(selectItem == position){
            viewHolder.nameView.setTextColor(tvSeCol);
            viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            viewHolder.nameView.setPadding(DensityUtil.dip2px(mContext, 7), 0, 0, 0);
            view.setBackgroundColor(bgSelCol);
        }else{
            viewHolder.nameView.setTextColor(tvNolColor);
            viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            viewHolder.nameView.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
            view.setBackgroundColor(bgNolCol);
        }
        // 全部
        if(position == 0){
            viewHolder.nameView.setText("全部");
        }else{
            if(type == 1){
                // One is subtracted because position 0 is taken by "全部".
                viewHolder.nameView.setText(DialogUtil.safeString(list.get(position - 1).getChapterName()));
            }else{
                viewHolder.nameView.setText(DialogUtil.safeString(knowNameList.get(position - 1)));
            }
        }
        if (startAnima) {
            AnimUtil.startAnim(view, 300);
        }
        return view;
    }
    
    public void setSelectedPosition(int position, boolean animation) {
        selIndex = position;
        startAnima = animation;
        // startAnima takes the argument only around this refresh request and is then set back to
        // true for later refreshes.
        notifyDataSetChanged();
        startAnima = true;
    }
    
    public int getSelIndex() {
        return selIndex;
    }
    
    private class ComItemViewHolder {
        TextView nameView;
        View dividerView;
        
        ComItemViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tvName);
            dividerView = view.findViewById(R.id.vDivider);
            view.setTag(this);
        }
    }
}
