// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.SwipeToLoadLayout): wraps one scrolling
// target; pulling it down past its top starts a refresh, pulling it up past its end loads more. Each start
// (by gesture or by setRefreshing(true)/setLoadingMore(true)) shows a progress indicator and calls the
// listener once; setRefreshing(false)/setLoadingMore(false) put the target back.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int IDLE = 0, REFRESHING = 1, LOADING_MORE = 2;

    private final ProgressBar header;
    private final ProgressBar footer;
    private final int indicatorSize;
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private int status = IDLE;
    private int offset;
    private float downY;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This stub makes plain ProgressBars for the header and footer and adds them itself. The
        // library takes the header, target and footer from the app's own children by fixed ids,
        // and it tells the header and footer how far the pull has gone, which a ProgressBar here
        // never hears.
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        addView(header);
        addView(footer);
    }

    /**
     * The target here is the first child that is not one of the two indicators, not the child with
     * the library's target id, so extra children in the app's layout are never laid out as header
     * or footer.
     */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enable) {
        this.loadMoreEnabled = enable;
        if (!enable && status == LOADING_MORE) {
            setLoadingMore(false);
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && status != REFRESHING) {
            status = REFRESHING;
            moveTo(indicatorSize);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == REFRESHING && refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        } else if (!refreshing && status == REFRESHING) {
            status = IDLE;
            moveTo(0);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && status == IDLE && loadMoreEnabled) {
            status = LOADING_MORE;
            moveTo(-indicatorSize);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == LOADING_MORE && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        } else if (!loadingMore && status == LOADING_MORE) {
            status = IDLE;
            moveTo(0);
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = target();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int indicatorSpec = MeasureSpec.makeMeasureSpec(indicatorSize, MeasureSpec.EXACTLY);
        header.measure(indicatorSpec, indicatorSpec);
        footer.measure(indicatorSpec, indicatorSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View target = target();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop() + offset, getPaddingLeft() + target.getMeasuredWidth(),
                    getPaddingTop() + offset + target.getMeasuredHeight());
        }
        int left = (width - indicatorSize) / 2;
        header.layout(left, offset - indicatorSize, left + indicatorSize, offset);
        footer.layout(left, height + offset, left + indicatorSize, height + offset + indicatorSize);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View target = target();
        if (target == null || status != IDLE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && refreshListener != null && !target.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && loadMoreEnabled && loadMoreListener != null && !target.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int pulled = (int) ((event.getY() - downY) / 2);
                moveTo(Math.max(-2 * indicatorSize, Math.min(2 * indicatorSize, pulled)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= indicatorSize) {
                    setRefreshing(true);
                } else if (offset <= -indicatorSize) {
                    setLoadingMore(true);
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }
}
