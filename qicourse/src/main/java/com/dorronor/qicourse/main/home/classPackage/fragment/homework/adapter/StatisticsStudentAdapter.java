/*
 * Feeds a RecyclerView with one header row, one content row per string in texts, and one bottom
 * row. getItemViewType splits positions into those three ranges, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder fills only content rows. The header holder wraps the view
 * given to setHeadView, so that view must be set before the list creates its first row. With the
 * nine strings and both counts at 1 there are 11 rows: 0 is the header, 1 to 9 show texts[0] to
 * texts[8], and 10 is the bottom.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronor.qicourse.R;

public class StatisticsStudentAdapter extends RecyclerView.Adapter {

    /**
     * Fixed content for the rows; its length drives getContentItemCount and so every position
     * range below.
     */
    public String[] texts = {"java", "python", "C++", "Php", ".NET", "js", "Ruby", "Swift", "OC"};

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    //头部参数配置
    private View headView;                                                          //头部view
    public static final int ITEM_TYPE_HEADER = 0;                                   //Item为头部的type
    private int mHeaderCount = 1;                                                   //头部view的个数，一般是1和0，当是0时，表示不展示头部view

    //底部参数配置
    private int mBottomCount = 1;                                                   //底部view的个数
    public static final int ITEM_TYPE_BOTTOM = 2;                                   //item为底部的type

    //内容参数配置
    public static final int ITEM_TYPE_CONTENT = 1;                                  //item为内容的type

    public StatisticsStudentAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    //返回数据条数
    public int getContentItemCount() {
        return texts.length;
    }

    //判断当前item是否为头部
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    //判断当前item是否为尾部
    public boolean isBottomView(int position) {
        // Bottom rows start right after the header and content; with one header and nine strings
        // that is position 10 onward.
        return mBottomCount != 0 && (position >= (mHeaderCount + getContentItemCount()));
    }

    public void setHeadView(View headView){
        this.headView = headView;
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();
        // The header is checked first, then the bottom, so any position left over is content.
        if (mHeaderCount != 0 && position < mHeaderCount) {                       //头部item的type
            return ITEM_TYPE_HEADER;
        }
        if (mBottomCount != 0 && (position >= (mHeaderCount + dataItemCount))) {  //底部item的type
            return ITEM_TYPE_BOTTOM;
        }
        return ITEM_TYPE_CONTENT;                        //内容item的type
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(headView);
        }
        if (viewType == ITEM_TYPE_CONTENT){
            // The content holder casts this inflated root to a TextView, so
            // item_statistics_student must have a TextView as its root.
            return new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_statistics_student, parent, false));
        }
        if (viewType == ITEM_TYPE_BOTTOM){
            // Reuses the content layout, but the bottom holder is never bound, so it shows the
            // layout as inflated.
            return new BottomViewHolder(mLayoutInflater.inflate(R.layout.item_statistics_student,parent,false));
        }
        // Not reached for types from getItemViewType, which only yields the three handled above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only content holders get text; subtracting mHeaderCount turns list position 1 into
        // texts[0].
        if (holder instanceof HeaderViewHolder){

        }else if(holder instanceof ContentViewHolder){
            ((ContentViewHolder) holder).textView.setText(texts[position-mHeaderCount]);
        }else if (holder instanceof BottomViewHolder){

        }
    }

    @Override
    public int getItemCount() {
        return mHeaderCount+getContentItemCount()+mBottomCount;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder{

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder{

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
