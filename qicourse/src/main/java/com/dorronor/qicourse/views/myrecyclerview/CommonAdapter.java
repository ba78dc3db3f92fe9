/*
 * Adapter where each row inflates the same layout into a ViewHolder, and a subclass fills it in
 * convert with the item at that position. The list passed in is the one displayed, so changes to
 * it appear after a notify call.
 */
package com.dorronor.qicourse.views.myrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorronor.qicourse.views.myrecyclerview.base.ViewHolder;

import java.util.List;

/**
 * 通用 RecyclerView 适配器: 每行用同一布局, 由 convert 填充; 直接显示传入的 List (其变化后 notify 即可).
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; the RecyclerView adds it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Row count is the list's current size.
        return mDatas.size();
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
