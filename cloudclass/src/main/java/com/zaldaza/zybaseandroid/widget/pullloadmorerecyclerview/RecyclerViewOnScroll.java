/*
 * Listens to scrolling on the RecyclerView inside a PullLoadMoreRecyclerView and drives that
 * view's two features. Swipe-to-refresh is enabled only while the first item is at the top.
 * Loading more starts once the last item is fully shown while scrolling forward. Linear, grid and
 * staggered layout managers each report visible positions in their own way. On every scroll event
 * the listener reads the owner's enable flags, its refresh and has-more state, and its load-more
 * flag.
 */
package com.zaldaza.zybaseandroid.widget.pullloadmorerecyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Grid is checked before Linear because GridLayoutManager extends LinearLayoutManager. Any other
 * layout manager leaves both positions at 0.
 */
public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {

    /**
     * The owner view: this listener reads its flags and calls back into it, so one instance serves
     * one PullLoadMoreRecyclerView.
     */
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    public RecyclerViewOnScroll(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        mPullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        int firstCompletelyVisiblePos = 0;
        int lastCompletelyVisiblePos = 0;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager1 = (GridLayoutManager) layoutManager;
            //设置下拉刷新是否可以使用(也就是第一个可见的item是否是第一个，如果是则可以下拉刷新，否则不能)
            firstCompletelyVisiblePos = layoutManager1
                    .findFirstCompletelyVisibleItemPosition();
            lastCompletelyVisiblePos = layoutManager1
                    .findLastCompletelyVisibleItemPosition();
            // -1 means no item is fully visible, for example a single item taller than the
            // viewport. The last partly visible item is used instead, so reaching the bottom can
            // still be detected.
            if (lastCompletelyVisiblePos == -1) {
                lastCompletelyVisiblePos = layoutManager1
                        .findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager1 = (LinearLayoutManager) layoutManager;
            //设置下拉刷新是否可以使用(也就是第一个可见的item是否是第一个，如果是则可以下拉刷新，否则不能)
            firstCompletelyVisiblePos = layoutManager1
                    .findFirstCompletelyVisibleItemPosition();
            lastCompletelyVisiblePos = layoutManager1
                    .findLastCompletelyVisibleItemPosition();
            if (lastCompletelyVisiblePos == -1) {
                lastCompletelyVisiblePos = layoutManager1
                        .findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager1 = (StaggeredGridLayoutManager) layoutManager;
            // One slot per span. Spans with no fully visible item report -1, which findMax passes
            // over unless every span is -1.
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount()];
            layoutManager1.findLastCompletelyVisibleItemPositions(lastPositions);
            lastCompletelyVisiblePos = findMax(lastPositions);
            // The array was already read by findMax, so it is reused here. For staggered grids the
            // top test uses the first partly visible item of span 0, not a completely visible one.
            int[] firstPositions = layoutManager1.findFirstVisibleItemPositions(lastPositions);
            firstCompletelyVisiblePos = firstPositions[0];

        }
        // Position -1 (no fully visible item, as in an empty list) counts as being at the top.
        // Refresh is only switched on if the owner allows pull refresh, but it is always switched
        // off away from the top.
        if (firstCompletelyVisiblePos == 0 || firstCompletelyVisiblePos == -1) {
            if (mPullLoadMoreRecyclerView.getPullRefreshEnable()) {
                mPullLoadMoreRecyclerView.setSwipeRefreshEnable(true);
            }
        } else {
            mPullLoadMoreRecyclerView.setSwipeRefreshEnable(false);
        }
        // 判断是否滚动到底部
        if (mPullLoadMoreRecyclerView.getPushRefreshEnable() && !mPullLoadMoreRecyclerView.isRefresh() && mPullLoadMoreRecyclerView.isHasMore()) {
            // 最后一个是否显示, 如果为true, 则到底了
            if (lastCompletelyVisiblePos == totalItemCount - 1
                    && !mPullLoadMoreRecyclerView.isLoadMore()) {
                // Only a forward scroll triggers loading. For example, with 20 items, position 19
                // fully shown and dy = 12, the load starts. The flag is set before loadMore, so
                // later scroll events during the load fail the !isLoadMore() test and cannot start
                // it twice.
                if (dx > 0 || dy > 0) {
                    mPullLoadMoreRecyclerView.setIsLoadMore(true);
                    mPullLoadMoreRecyclerView.loadMore();
                }
            }
        }
    }

    /**
     * Expects at least one entry, which a span count of one or more gives. For {7, -1, 9}, max
     * starts at 7 and becomes 9.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
