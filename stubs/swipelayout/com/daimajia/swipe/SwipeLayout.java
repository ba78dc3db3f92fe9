// Stand-in for AndroidSwipeLayout (com.daimajia.swipe.SwipeLayout): a row whose last child (the surface)
// slides left under a horizontal drag to uncover the first child (the bottom view), laid at the right edge.
// Released past half the bottom's width it opens, else it closes; a tap on an open surface closes it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    /**
     * Status has only Open and Close in this stub, while the library's SwipeLayout also has Middle
     * for a row left partly dragged, so getOpenStatus here never reports a half-open row.
     */
    public enum Status {
        Open, Close
    }

    /** Told when the row starts to open, and when it has opened or closed. */
    public interface SwipeListener {
        /**
         * The library's SwipeListener also has onStartClose, onUpdate and onHandRelease; this stub
         * declares and calls only these three, so a listener gets no per-drag updates and no
         * start-of-close call.
         */
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private Status status = Status.Close;
    private float downX, downY, startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public Status getOpenStatus() {
        return status;
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int openDistance() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            child.layout(width - child.getMeasuredWidth(), child.getTop(), width, child.getBottom());
        }
        if (getChildCount() >= 2) {
            surface().setTranslationX(status == Status.Open ? -openDistance() : 0);
        }
    }

    public void open(boolean smooth) {
        if (status != Status.Open) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onStartOpen(this);
            }
        }
        moveTo(Status.Open, smooth);
    }

    public void close(boolean smooth) {
        moveTo(Status.Close, smooth);
    }

    /**
     * Only a leftward drag of the last child over a first child laid at the right edge is handled
     * here; the library's drag edges and show modes, which this stub lacks, are not honoured.
     */
    private void moveTo(Status newStatus, boolean smooth) {
        if (getChildCount() < 2) {
            return;
        }
        float target = newStatus == Status.Open ? -openDistance() : 0;
        if (smooth) {
            surface().animate().translationX(target).setDuration(200).start();
        } else {
            surface().animate().cancel();
            surface().setTranslationX(target);
        }
        boolean changed = status != newStatus;
        status = newStatus;
        if (changed) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (newStatus == Status.Open) {
                    l.onOpen(this);
                } else {
                    l.onClose(this);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startTranslation = surface().getTranslationX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                // A tap on the surface of an open row closes it instead of clicking the row.
                if (status == Status.Open && event.getX() < getWidth() - openDistance()) {
                    close(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    setPressed(false);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!dragging) {
                    return super.onTouchEvent(event);
                }
                surface().setTranslationX(Math.max(-openDistance(), Math.min(0, startTranslation + dx)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return super.onTouchEvent(event);
                }
                dragging = false;
                setPressed(false);
                if (-surface().getTranslationX() > openDistance() / 2f) {
                    open(true);
                } else {
                    close(true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
