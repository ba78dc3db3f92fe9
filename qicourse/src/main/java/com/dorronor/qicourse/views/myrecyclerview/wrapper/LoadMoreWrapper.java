/*
 * Wrapper that adds nothing to HeaderAndFooterWrapper, so it behaves exactly like the adapter
 * passed in.
 */
package com.dorronor.qicourse.views.myrecyclerview.wrapper;

import android.support.v7.widget.RecyclerView;

/**
 * 包装适配器 (供加载更多; 未设置加载视图时各行与被包装的适配器相同, 同 HeaderAndFooterWrapper).
 */
public class LoadMoreWrapper<T> extends HeaderAndFooterWrapper<T> {

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
