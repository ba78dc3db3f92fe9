/*
 * onTouchEvent drives refresh: it records where a drag starts, stretches the header's top padding
 * as the finger moves while the first row is showing, and on release either fires onRefresh or
 * hides the header. Load-more is driven by onScroll, which the list registers on itself. The
 * refreshing, loadingMore and hasMore flags stop each request from firing twice. Only stopRefresh,
 * stopLoadMore and setPullLoadEnable reset them, so the listener must call the stop methods when
 * its work ends.
 */
package com.zaldaza.cloudclass.university.widget.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with pull-down refresh and load-more at the end. Pulling the top of the list down
 * past the header's height and letting go calls onRefresh; reaching the last row calls
 * onLoadMore. stopRefresh / stopLoadMore end them; the header shows the last refresh time.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel in pixels that must be passed before letting go starts a refresh.
     */
    private static final int PULL_DISTANCE = 120;

    private final TextView headerView;
    private final TextView footerView;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no start point is known; a MOVE that arrives while it is -1 takes its own y as the
     * start.
     */
    private float downY = -1;
    private boolean hasMore = true;
    private String refreshTime = "";

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        // Header and footer are added as non-selectable rows.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 20, 0, 20);
        footerView.setVisibility(GONE);
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Re-enabling resets hasMore, so an earlier no-more state no longer blocks onScroll.
        hasMore = true;
        footerView.setText("加载更多");
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Seconds since 1970 of the last refresh, shown as "HH:mm" in the header. */
    public void setRefreshTime(long time) {
        // Multiplied by 1000 because Date takes milliseconds. Formatting happens once here, not on
        // every pull.
        refreshTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time * 1000));
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void stopLoadMore(boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
        footerView.setText(hasMore ? "加载更多" : "没有更多了");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY == -1) {
                    downY = ev.getY();
                }
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && ev.getY() - downY > 0) {
                    headerView.setVisibility(VISIBLE);
                    // Header padding grows at half the finger's travel, so a 200 px drag gives 100
                    // px. The text switches once travel passes 120 px.
                    headerView.setPadding(0, (int) (ev.getY() - downY) / 2, 0, 0);
                    headerView.setText(ev.getY() - downY > PULL_DISTANCE ? "松开刷新" : "下拉刷新  " + refreshTime);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Measures the release point against downY. If the pull is short or the list is
                // not at the top, the header is hidden, unless a refresh is already under way.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && ev.getY() - downY > PULL_DISTANCE) {
                    refreshing = true;
                    headerView.setPadding(0, 20, 0, 20);
                    headerView.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    headerView.setVisibility(GONE);
                }
                // Cleared so the next gesture starts from its own DOWN.
                downY = -1;
                break;
        }
        // The event always goes on to ListView, so normal scrolling still happens.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible row reaches the end of the rows. totalItemCount includes the
        // header and footer, so more than 2 means at least one data row. It waits while a refresh
        // runs and fires only once until stopLoadMore is called.
        if (pullLoadEnable && hasMore && !loadingMore && !refreshing && totalItemCount > 2
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            footerView.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }
}
