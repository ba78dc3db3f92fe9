/*
 * Renders the rows of the pop-up lists, where each row may be a String, ChapterItem,
 * KnowledgeItem, CourseItem or ExamItem, and draws one chosen index in a highlighted style. The
 * owner passes the row colours once to the constructor. It then calls setDatas to swap the list
 * and the selection together, or setSelectedPosition to move only the selection; both end in
 * notifyDataSetChanged, so the list redraws. An ExamItem row that no more specific type matches is
 * drawn as a title with a dot.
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
import com.zaldaza.cloudclass.university.ui.classroom.exam.CollectAndErrorActivity.ChapterItem;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CollectAndErrorActivity.CourseItem;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CollectAndErrorActivity.ExamItem;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CollectAndErrorActivity.KnowledgeItem;
import com.zaldaza.cloudclass.university.util.AnimUtil;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;

import java.util.List;

// 弹窗listview适配器
public class MyCateroryAdapter extends BaseAdapter {
    private List items;
    private Context mContext;
    /**
     * Index drawn in the selected style; -1 puts no row in that style, since getView never
     * receives a negative position.
     */
    private int selIndex = 0;
    /**
     * The constructor overwrites this before any row is drawn.
     */
    private int tvNolColor = Color.parseColor("#FF822E");
    private int tvSeCol;
    private int bgNolCol;
    private int bgSelCol;
    private boolean showDivider;
    /**
     * Stays set until the next setSelectedPosition call, so every row built while it is true
     * bounces, including rows redrawn when the list scrolls.
     */
    private boolean startAnima = false;
    private int tvTitleCol;



    public MyCateroryAdapter(Context context, boolean showDivider, int tvNolCol, int tvSeCol, int bgNolCol, int bgSelCol,int tvTitleCol) {
        this.mContext = context;
        this.bgNolCol = bgNolCol;
        this.bgSelCol = bgSelCol;
        this.tvSeCol = tvSeCol;
        this.showDivider = showDivider;
        this.tvNolColor = tvNolCol;
        this.tvTitleCol = tvTitleCol;
    }

    /**
     * Passing -1 as position clears the selection; the rows bounce on this redraw.
     */
    public void setDatas(List items, int position) {
        this.items = items;
        setSelectedPosition(position,true);
    }

    public List getDatas() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //如果数据源为空,则不显示
        if (items.isEmpty()) {
            view = null;
        } else {
            ItemHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_popwin_tv, null);
                holder = new ItemHolder(view);
            } else {
                holder = (ItemHolder) view.getTag();
            }

            Object object = items.get(i);
            //设置底部分割线
            if (showDivider) {
                holder.vDivider.setVisibility(View.VISIBLE);
            } else {
                holder.vDivider.setVisibility(View.INVISIBLE);
            }
            //设置当前位置
            if (selIndex == i) {
                holder.tvName.setTextColor(tvSeCol);
                holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.tvName.setPadding(DensityUtil.dp2px(mContext,7f),0,0,0);
                view.setBackgroundColor(bgSelCol);
            } else {
                holder.tvName.setTextColor(tvNolColor);
                holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.tvName.setPadding(DensityUtil.dp2px(mContext,10f),0,0,0);
                view.setBackgroundColor(bgNolCol);
            }
            //填充实体

            String chapteName = "";
            // The Chapter, Knowledge and Course checks come before ExamItem because
            // MyChapterKnowWin stores chapters and knowledge points in ExamItem lists; checked
            // later, they would fall into the title branch. Each branch sets vDot because a
            // recycled row keeps the previous row's visibility.
            if (object instanceof String) {
                String tip = (String) object;
                chapteName = tip;
                holder.vDot.setVisibility(View.INVISIBLE);
            }else if (object instanceof ChapterItem) {
                ChapterItem price = (ChapterItem) object;
                chapteName = price.getName();
                holder.vDot.setVisibility(View.INVISIBLE);
                holder.tvName.setPadding(DensityUtil.dp2px(mContext,10f),0,0,0);
            } else if (object instanceof KnowledgeItem) {
                KnowledgeItem know = (KnowledgeItem) object;
                chapteName = know.getName();
                holder.vDot.setVisibility(View.INVISIBLE);
                holder.tvName.setPadding(DensityUtil.dp2px(mContext,10f),0,0,0);
            }else if (object instanceof CourseItem) {
                CourseItem course = (CourseItem) object;
                chapteName = course.getName();
                holder.vDot.setVisibility(View.INVISIBLE);
                holder.tvName.setPadding(DensityUtil.dp2px(mContext,10f),0,0,0);
            }else if (object instanceof ExamItem) {
                // 标题项
                ExamItem type = (ExamItem) object;
                holder.tvName.setTextColor(tvTitleCol);
                holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.tvName.setPadding(DensityUtil.dp2px(mContext,3f),0,0,0);
                view.setBackgroundColor(bgNolCol);
                holder.vDot.setVisibility(View.VISIBLE);
                chapteName = type.getName();

            }

            holder.tvName.setText(DialogUtil.nullToEmpty(chapteName));
            //按需执行动画
            if (startAnima){
                AnimUtil.bounce(view, 300);
            }

        }
        return view;
    }

    //设置选择的position
    public void setSelectedPosition(int pos, boolean b){
        selIndex = pos;
        startAnima = b;
        notifyDataSetChanged();
    }

    //获取选择的position
    public int getSelIndex(){
        return selIndex;
    }

    /**
     * Holds a row's child views and stores itself as the row's tag, which is how getView finds it
     * again when a row is recycled.
     */
    private class ItemHolder {
        TextView tvName;
        View vDot;
        View vDivider;
        ItemHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tvName);
            vDot = view.findViewById(R.id.vDot);
            vDivider = view.findViewById(R.id.vDivider);
            view.setTag(this);
        }
    }
}
