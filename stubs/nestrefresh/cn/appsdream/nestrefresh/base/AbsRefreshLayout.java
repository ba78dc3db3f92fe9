// Stand-in for NestRefreshLayout's base class (cn.appsdream.nestrefresh, not served): a layout around one
// scrolling child. Pulled down while the child is at its top it refreshes, pulled up while the child is at
// its bottom it loads more; either way it calls its OnPullListener and holds a header or footer line until
// onLoadFinished() or onLoadAll() is called.
package cn.appsdream.nestrefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class AbsRefreshLayout extends FrameLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final TextView header;
    private final TextView footer;
    private final int indicatorHeight;
    private final int touchSlop;
    private OnPullListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean loadAll;
    private int state = IDLE;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int direction;
    private float downY;
    private float startY;
    private float offset;

    public AbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) (48 * getResources().getDisplayMetrics().density);
        header = addIndicator(Gravity.TOP);
        footer = addIndicator(Gravity.BOTTOM);
        setOffset(0);
    }

    private TextView addIndicator(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight, gravity));
        return view;
    }

    public void setOnLoadingListener(OnPullListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public boolean isPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    /** Ends a refresh or a load: the header or footer goes away. */
    public void onLoadFinished() {
        state = IDLE;
        setOffset(0);
    }

    /** Ends a load and tells the layout there is nothing more to load until the next refresh. */
    public void onLoadAll() {
        loadAll = true;
        onLoadFinished();
    }

    /** The scrolling child: the first child that is not the header or the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    private int pullDirection(float dy) {
        if (state != IDLE || !isEnabled()) return 0;
        View content = content();
        if (dy > touchSlop && pullRefreshEnable && (content == null || !content.canScrollVertically(-1))) return 1;
        if (dy < -touchSlop && pullLoadEnable && (content == null || !content.canScrollVertically(1))) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            direction = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && direction == 0) {
            direction = pullDirection(ev.getY() - downY);
            startY = ev.getY();
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (direction == 0) {
                    direction = pullDirection(ev.getY() - downY);
                    startY = ev.getY();
                } else {
                    float pulled = (ev.getY() - startY) / 2;
                    setOffset(direction > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (direction != 0) release();
                direction = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Pulled past the header/footer height: refresh or load, else spring back. */
    private void release() {
        boolean far = Math.abs(offset) >= indicatorHeight;
        if (far && direction > 0) {
            state = REFRESHING;
            loadAll = false;
            setOffset(indicatorHeight);
            if (listener != null) listener.onRefresh(this);
        } else if (far && !loadAll) {
            state = LOADING;
            setOffset(-indicatorHeight);
            if (listener != null) listener.onLoading(this);
        } else {
            setOffset(0);
        }
    }

    /** Moves the child by offset and shows the header (offset > 0) or footer (offset < 0) in the gap. */
    private void setOffset(float offset) {
        this.offset = offset;
        View content = content();
        if (content != null) content.setTranslationY(offset);
        boolean far = Math.abs(offset) >= indicatorHeight;
        header.setTranslationY(offset - indicatorHeight);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        header.setText(state == REFRESHING ? "正在刷新..." : far ? "释放立即刷新" : "下拉刷新");
        footer.setTranslationY(offset + indicatorHeight);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        footer.setText(loadAll ? "没有更多了" : state == LOADING ? "正在加载..." : far ? "释放加载更多" : "上拉加载更多");
    }
}
