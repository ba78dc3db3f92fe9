/*
 * Builds its own view tree in code: this layout holds a vertical container, which holds a
 * SwipeRefreshLayout wrapping a RecyclerView. The flags isRefresh, isLoadMore and hasMore are
 * shared between the pull handler here, the scroll listener and the caller: a pull sets isRefresh
 * and reopens hasMore, the caller sets hasMore from its results, and setPullLoadMoreCompleted
 * clears both busy flags and hides the spinner. A layout manager must be set, for instance through
 * setLinearLayout, before the list can show items.
 */
package com.zaldaza.zybaseandroid.widget.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldaza.zybaseandroid.R;

/**
 * A RecyclerView inside a SwipeRefreshLayout, in a vertical container: pulling down at the top calls onRefresh, scrolling
 * to the last item calls onLoadMore (RecyclerViewOnScroll) while there is more to load and no
 * refresh or load runs. setPullLoadMoreCompleted ends either.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;
    /**
     * Starts true so the first scroll to the end may load; only setHasMore and a pull change it.
     */
    private boolean hasMore = true;
    private boolean isRefresh;
    private boolean isLoadMore;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // the list sits in a vertical container (R.id.linearLayout) that screens may add views to
        LinearLayout container = new LinearLayout(context);
        container.setId(R.id.linearLayout);
        container.setOrientation(VERTICAL);
        // Height 0 with weight 1 lets the list take whatever height is left after views a screen
        // adds to the container.
        container.addView(swipeRefreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeated pulls while a refresh runs are ignored until setPullLoadMoreCompleted
                // clears isRefresh.
                if (!isRefresh) {
                    isRefresh = true;
                    hasMore = true;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            }
        });
        // The listener is handed this view, through which it can read the flags and call loadMore.
        recyclerView.addOnScrollListener(new RecyclerViewOnScroll(this));
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(final boolean refreshing) {
        // Posted to the layout's queue, so the change runs later on the UI thread; with pull
        // refresh off the request is dropped and this call shows no spinner.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (pullRefreshEnable) {
                    swipeRefreshLayout.setRefreshing(refreshing);
                }
            }
        });
    }

    public void setPullLoadMoreCompleted() {
        isRefresh = false;
        isLoadMore = false;
        setRefreshing(false);
    }

    public void loadMore() {
        // Neither isRefresh nor isLoadMore is checked or set here; with hasMore false the call
        // does nothing.
        if (listener != null && hasMore) {
            listener.onLoadMore();
        }
    }

    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Turns off the pull gesture too, whereas setSwipeRefreshEnable alone leaves this flag and
        // setRefreshing's check as they were.
        setSwipeRefreshEnable(enable);
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public void setPushRefreshEnable(boolean enable) {
        // Only stored and read back by the getter in this class.
        pushRefreshEnable = enable;
    }

    public boolean getPushRefreshEnable() {
        return pushRefreshEnable;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }
}
