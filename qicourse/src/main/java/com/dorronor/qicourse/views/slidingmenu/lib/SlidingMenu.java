/*
 * Puts a menu layer under a content layer and slides the content right to uncover it. Both layers
 * are full-size children. menuWidth, the width minus behindOffset, is how far the content can
 * move, and moveTo sets that translation, the menu's visibility and its fade together. toggle
 * animates open or closed, and touch handling lets a closed menu be dragged from the left edge and
 * an open one from the content, then settles on release. attachToActivity moves the activity's
 * content into the upper layer.
 */
package com.dorronor.qicourse.views.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单: 菜单在内容下方 (behind), 内容 (above) 向右滑开露出菜单; toggle() 开/关.
 * attachToActivity(SLIDING_CONTENT) 把 Activity 的内容放到 above 中.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;
    /** width of the left edge from which a closed menu can be dragged open (TOUCHMODE_MARGIN) */
    private static final int MARGIN_DP = 48;

    /**
     * Holds the menu; it is added first, so it is drawn under the content.
     */
    private final FrameLayout behind;
    /**
     * Holds the content; sliding it is done through translationX.
     */
    private final FrameLayout above;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private int behindOffset;
    private float fadeDegree;
    /**
     * Target state: toggle flips it before the animation starts, so during a slide it already
     * holds where the menu is heading.
     */
    private boolean showing;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean canDrag, dragging;

    public SlidingMenu(Activity activity) {
        super(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        behind = new FrameLayout(activity);
        above = new FrameLayout(activity);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hidden while closed; moveTo shows it once the content has moved at all.
        behind.setVisibility(INVISIBLE);
        setWillNotDraw(false);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * The part of the content that stays in view when the menu is open.
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Always takes index 0, so the children keep their order in above.
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        // The menu itself then takes their place under the content root.
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, behind);
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        showing = !showing;
        // Example: with width 1080 and offset 200, opening moves the content to 880.
        int target = showing ? menuWidth() : 0;
        // Stops a running slide so two animations never fight.
        if (animator != null) animator.cancel();
        if (!animate) {
            moveTo(target);
            return;
        }
        // Starts from the current position, so a toggle during a slide reverses it smoothly.
        animator = ValueAnimator.ofFloat(above.getTranslationX(), target).setDuration(250);
        animator.addUpdateListener(a -> moveTo((Float) a.getAnimatedValue()));
        animator.start();
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super first measures both layers at full size; the menu is then measured again,
        // narrower.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the menu is as wide as the part the content uncovers
        behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - behindOffset), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    private void moveTo(float x) {
        above.setTranslationX(x);
        behind.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
        // A zero width counts as closed instead of dividing by zero.
        float fraction = menuWidth() == 0 ? 0 : x / menuWidth();
        // Example with fadeDegree 0.35: closed gives alpha 0.65, half open gives 1 - 0.35 * 0.5 =
        // 0.825, and fully open gives 1.
        behind.setAlpha(1 - fadeDegree * (1 - fraction));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the shadow lies on top of the menu.
        super.dispatchDraw(canvas);
        // the shadow lies just left of the content's edge
        float left = above.getTranslationX();
        if (shadowDrawable != null && left > 0) {
            shadowDrawable.setBounds((int) left - shadowWidth, 0, (int) left, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
                // Example at density 3: a closed menu responds only to downs within 144 px of the
                // left edge, and an open one only to downs on the visible content.
                canDrag = showing ? downX >= above.getTranslationX() : downX <= margin;
                // a touch on the content beside the open menu belongs to the menu (tap closes)
                return showing && canDrag;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Taken only once past the slop and more horizontal than vertical.
                if (canDrag && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // True keeps the gesture here when no child consumed the down.
                return canDrag;
            case MotionEvent.ACTION_MOVE:
                if (!canDrag) return false;
                if (Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
                if (dragging) {
                    if (animator != null) animator.cancel();
                    // Follows the finger, clamped between closed and fully open.
                    moveTo(Math.max(0, Math.min(menuWidth(), above.getTranslationX() + ev.getX() - lastX)));
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // settle on the nearer side
                    showing = above.getTranslationX() <= menuWidth() / 2f;
                    // showing was set to the reverse of the wanted end state, because toggle flips
                    // it. With menuWidth 880, a release at 300 sets true and toggle closes; a
                    // release at 600 sets false and toggle opens.
                    toggle(true);
                } else if (showing) {
                    // A tap on the content beside an open menu closes it.
                    toggle(true);
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
