/*
 * Adapter that passes every call to the adapter it wraps, so view types, holders, binding and
 * count are all the inner adapter's.
 */
package com.dorronor.qicourse.views.myrecyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 包装适配器 (供添加头部/底部; 未添加时各行与被包装的适配器相同).
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw type, so any adapter can be wrapped; binding then needs an unchecked call.
     */
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count equals the inner count; nothing is added around it.
        return mInnerAdapter.getItemCount();
    }
}
