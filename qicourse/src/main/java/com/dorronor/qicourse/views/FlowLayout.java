/*
 * Arranges children in lines along a horizontal or vertical direction, starting a new line when
 * the next child would run past the available length or when its layout params ask for one.
 * onMeasure measures each child, gives it a zero-based line number and stores its top-left
 * position in its FlowLayout.LayoutParams. onLayout then only places each child at that stored
 * position with its measured size. Left gravity does all of this in one pass, while center gravity
 * first records each line's length and cross offset and then centres every line in a second pass.
 * An optional line limit hides children whose line number reaches it, reports each one to a
 * listener and remembers the index of the first hidden child.
 */
package com.dorronor.qicourse.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorronor.qicourse.R;
import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.utils.AutoLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Orientation values read from android:orientation; the measure passes treat anything other
     * than HORIZONTAL as vertical.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Gravity values read from android:gravity; only GRAVITY_CENTER selects the centring pass, and
     * every other value uses the left-aligned pass.
     */
    public static final int GRAVITY_LEFT = 0;
    public static final int GRAVITY_CENTER = 1;

    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

    /**
     * Default spacings in pixels, used for a child whose own layout params leave the spacing at
     * NO_SPACING.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int orientation = HORIZONTAL;
    /**
     * Set by the first setMaxLine call; until then the measure passes never change child
     * visibility.
     */
    private boolean isSetMaxLine;

    private int childGravity = GRAVITY_LEFT;
    /**
     * -1 means no line limit; otherwise children on zero-based line maxLine or later are hidden.
     */
    private int maxLine = -1;
    private HideTagListener hideTagListener;
    /**
     * Index of the first child hidden by the line limit, or -1; it is set only once and nothing
     * here resets it.
     */
    private int maxNums = -1;

    public FlowLayout(Context context) {
        super(context);
        readStyleParameters(context, null);
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readStyleParameters(context, attributeSet);
    }

    public FlowLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        readStyleParameters(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets the AutoLayout helper adjust the children before they are measured; this is skipped
        // in the layout editor preview.
        if (!isInEditMode()) {
            mHelper.adjustChildren();
        }
        if (childGravity == GRAVITY_CENTER) {
            initCenterGravityLayout(widthMeasureSpec, heightMeasureSpec);
        } else {
            initLeftGravityLayout(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Measures and positions children line by line in a single pass, with each line starting at
     * the leading padding. Length runs along a line and thickness across lines, so the same
     * arithmetic serves both orientations; totalSpacing is the summed thickness, spacing included,
     * of the finished lines.
     */
    private void initLeftGravityLayout(int widthMeasureSpec, int heightMeasureSpec) {
        int currentLineLength = 0;

        int maxLineLength = 0;

        int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int mode2 = View.MeasureSpec.getMode(heightMeasureSpec);

        // length limit and measure mode along the line direction
        int maxLength;
        int lineMode;
        if (orientation == HORIZONTAL) {
            maxLength = sizeWidth;
            lineMode = mode;
        } else {
            maxLength = sizeHeight;
            lineMode = mode2;
        }

        int largestHeightInLine = 0;
        int totalSpacing = 0;
        int largestLengthInLine = 0;
        int totalThickness = 0;

        int currentLine = 0;

        int i = 0;
        int count = getChildCount();
        while (i < count) {
            View child = getChildAt(i);

            // An EXACTLY parent size is passed down as AT_MOST so a child can be smaller than the
            // whole content area; UNSPECIFIED and AT_MOST go through unchanged.
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(sizeWidth, mode == View.MeasureSpec.EXACTLY ? View.MeasureSpec.AT_MOST : mode);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(sizeHeight, mode2 == View.MeasureSpec.EXACTLY ? View.MeasureSpec.AT_MOST : mode2);

            child.measure(childWidthSpec, childHeightSpec);

            // checkLayoutParams and the generateLayoutParams overrides make children carry this
            // type, which the cast relies on.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int spacingX = getHorizontalSpacing(lp);
            int spacingY = getVerticalSpacing(lp);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // size and spacing along the line and across it
            int childLength;
            int childThickness;
            int spacingLength;
            int spacingThickness;
            if (orientation == HORIZONTAL) {
                childLength = childWidth;
                childThickness = childHeight;
                spacingLength = spacingX;
                spacingThickness = spacingY;
            } else {
                childLength = childHeight;
                childThickness = childWidth;
                spacingLength = spacingY;
                spacingThickness = spacingX;
            }

            // childEnd is where this child would end on the current line, and currentLineLength
            // adds its trailing spacing to give the next child's start. For example, with 100 px
            // available, widths 40, 40 and 40 and spacing 10, the ends are 40 and 90, and the
            // third child would end at 180, so it wraps.
            int childEnd = currentLineLength + childLength;
            currentLineLength = childEnd + spacingLength;

            // Under an UNSPECIFIED line mode there is no limit, so only an explicit newLine
            // attribute starts a new line.
            boolean newLine = lp.newLine || (lineMode != View.MeasureSpec.UNSPECIFIED && childEnd > maxLength);
            // Closes the previous line by adding its thickness plus spacing to totalSpacing, then
            // restarts the counters so this child begins the new line at offset 0; for the third
            // child above, childEnd becomes 40 and currentLineLength becomes 50.
            if (newLine) {
                totalSpacing += largestHeightInLine;
                currentLine++;
                largestHeightInLine = childThickness + spacingThickness;
                currentLineLength = childLength + spacingLength;
                childEnd = childLength;
                largestLengthInLine = childThickness;
            }

            lp.lineNum = currentLine;

            // largestHeightInLine keeps the line's thickness with spacing for the next line's
            // offset, while largestLengthInLine keeps it without spacing so the last line adds no
            // trailing gap to the measured size.
            largestHeightInLine = Math.max(largestHeightInLine, spacingThickness + childThickness);
            largestLengthInLine = Math.max(largestLengthInLine, childThickness);

            int x;
            int y;
            if (orientation == HORIZONTAL) {
                // childEnd - childLength is the child's start along the line, and the cross offset
                // is the thickness of all earlier lines.
                x = getPaddingLeft() + (childEnd - childLength);
                y = getPaddingTop() + totalSpacing;
            } else {
                x = getPaddingLeft() + totalSpacing;
                y = getPaddingTop() + (childEnd - childLength);
            }

            lp.setPosition(x, y);

            // Visibility is decided after the position is stored, so a child hidden here has still
            // advanced the line counters and the children after it keep their places.
            if (isSetMaxLine) {
                if (maxLine != -1 && ((LayoutParams) child.getLayoutParams()).lineNum >= maxLine) {
                    child.setVisibility(GONE);
                    if (maxNums == -1) {
                        maxNums = i;
                    }
                    if (hideTagListener != null) {
                        hideTagListener.onHide();
                    }
                } else {
                    child.setVisibility(VISIBLE);
                }
            }

            // Only visible children count toward the measured size.
            if (child.getVisibility() != GONE) {
                maxLineLength = Math.max(maxLineLength, childEnd);
                totalThickness = totalSpacing + largestLengthInLine;
            }

            i++;
        }

        int length;
        int thickness;
        if (orientation == HORIZONTAL) {
            length = maxLineLength + getPaddingLeft() + getPaddingRight();
            thickness = totalThickness + getPaddingTop() + getPaddingBottom();
        } else {
            length = maxLineLength + getPaddingTop() + getPaddingBottom();
            thickness = totalThickness + getPaddingLeft() + getPaddingRight();
        }

        // resolveSize fits the content size to the parent's spec, and the two values swap axes in
        // vertical orientation.
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(resolveSize(length, widthMeasureSpec), resolveSize(thickness, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(thickness, widthMeasureSpec), resolveSize(length, heightMeasureSpec));
        }
    }

    /**
     * Measures in two passes so each line can be centred. The first pass assigns line numbers and
     * records each line's content length in lengthPerLine and its cross offset in offsetPerLine.
     * The second pass uses the final measured size to place each line in the middle of it.
     */
    private void initCenterGravityLayout(int widthMeasureSpec, int heightMeasureSpec) {
        //内容长度,区分水平方向与垂直方向
        int currentLineLength = 0;
        //最宽的长度,区分水平方向与垂直方向
        int maxLineLength = 0;
        int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int mode2 = View.MeasureSpec.getMode(heightMeasureSpec);

        // 行方向上的长度限制与测量模式
        int maxLength;
        int lineMode;
        if (orientation == HORIZONTAL) {
            maxLength = sizeWidth;
            lineMode = mode;
        } else {
            maxLength = sizeHeight;
            lineMode = mode2;
        }


        // 当前的行厚度不是行长度，区分水平方向与垂直方向
        int largestHeightInLine = 0;
        // 实际为children累加厚度,区分水平方向与垂直方向
        int totalSpacing = 0;

        // 当前行不含间距的最大厚度
        int largestLengthInLine = 0;
        int totalThickness = 0;

        int currentLine = 0;
        int childEnd = 0;

        List<Integer> lengthPerLine = new ArrayList<>();
        List<Integer> offsetPerLine = new ArrayList<>();
        offsetPerLine.add(0);
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            // Unlike the left-aligned pass, GONE children take no space and get no line number
            // here unless a line limit is set.
            if (child.getVisibility() == GONE && !isSetMaxLine) {
                continue;
            }
            // When a limit is set, hidden children are still measured so they get a line number
            // and the second pass can make them visible again under a larger limit.
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(sizeWidth, mode == View.MeasureSpec.EXACTLY ? View.MeasureSpec.AT_MOST : mode);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(sizeHeight, mode2 == View.MeasureSpec.EXACTLY ? View.MeasureSpec.AT_MOST : mode2);

            child.measure(childWidthSpec, childHeightSpec);

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int spacingX = getHorizontalSpacing(lp);
            int spacingY = getVerticalSpacing(lp);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int childLength;
            int childThickness;
            int spacingLength;
            int spacingThickness;
            if (orientation == HORIZONTAL) {
                childLength = childWidth;
                childThickness = childHeight;
                spacingLength = spacingX;
                spacingThickness = spacingY;
            } else {
                childLength = childHeight;
                childThickness = childWidth;
                spacingLength = spacingY;
                spacingThickness = spacingX;
            }

            //水平linear 这里用于判断是否要换行
            childEnd = currentLineLength + childLength;
            currentLineLength = childEnd + spacingLength;
            // where to wrap the text to the next line, the mode may be
            // undefined
            boolean newLine = lp.newLine || (lineMode != View.MeasureSpec.UNSPECIFIED && childEnd > maxLength);

            if (newLine) {
                //换行
                lengthPerLine.add(childEnd - childLength - spacingLength);

                currentLine++;
                totalSpacing += largestHeightInLine;
                offsetPerLine.add(totalSpacing);
                largestHeightInLine = childThickness + spacingThickness;
                currentLineLength = childLength + spacingLength;
                largestLengthInLine = childThickness;
                childEnd = childLength;
            }
            largestHeightInLine = Math.max(largestHeightInLine, spacingThickness + childThickness);
            //矫正
            largestLengthInLine = Math.max(largestLengthInLine, childThickness);


            // The sizes are cached so the second pass can position children without measuring them
            // again.
            lp.lineNum = currentLine;
            lp.childLength = childLength;
            lp.childHeight = childHeight;

            // Only lines below the limit count toward the measured size, so hidden lines take no
            // space.
            if (!isSetMaxLine || maxLine == -1 || currentLine < maxLine) {
                maxLineLength = Math.max(maxLineLength, childEnd);
                totalThickness = totalSpacing + largestLengthInLine;
            }
        }
        // The last line never wraps, so its length is added after the loop; with no children this
        // leaves a single 0 entry.
        lengthPerLine.add(childEnd);

        int length;
        int thickness;
        if (orientation == HORIZONTAL) {
            length = maxLineLength + getPaddingRight();
            thickness = totalThickness + getPaddingTop() + getPaddingBottom();
        } else {
            length = maxLineLength + getPaddingBottom();
            thickness = totalThickness + getPaddingRight();
        }

        if (orientation == HORIZONTAL) {
            setMeasuredDimension(resolveSize(length, widthMeasureSpec), resolveSize(thickness, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(thickness, widthMeasureSpec), resolveSize(length, heightMeasureSpec));
        }

        int count = getChildCount();
        int currentStop = 0;
        int lastHeight = 0;
        int currentLength = 0;
        int lineNums = -1;

        //二次计算
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The line limit is applied from the line numbers the first pass just assigned, and
            // children hidden here then get no position.
            if (isSetMaxLine) {
                if (maxLine != -1 && ((LayoutParams) child.getLayoutParams()).lineNum >= maxLine) {
                    child.setVisibility(GONE);
                    if (maxNums == -1) {
                        maxNums = i;
                    }
                    if (hideTagListener != null) {
                        hideTagListener.onHide();
                    }
                } else {
                    child.setVisibility(VISIBLE);
                }
            }
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The first visible child of each line resets the along-line cursor and centres the
            // line: for a measured width of 300 and a recorded line length of 190, the line starts
            // at (300 - 190) / 2 = 55.
            if (lineNums != lp.lineNum) {
                //换行处理
                lineNums = lp.lineNum;

                if (orientation == HORIZONTAL) {
                    currentStop = (getMeasuredWidth() - lengthPerLine.get(lineNums)) / 2;
                } else {
                    currentStop = (getMeasuredHeight() - lengthPerLine.get(lineNums)) / 2;
                }
                if (orientation == HORIZONTAL) {
                    // The cross offset of each new line is the one recorded in the first pass from
                    // the lines before it. Along the line, per-child spacing is not used in this pass.
                    lastHeight = offsetPerLine.get(lineNums);
                } else {
                    lastHeight = offsetPerLine.get(lineNums);
                }
                currentLength = 0;
            }

            int x;
            int y;

            if (orientation == HORIZONTAL) {
                x = currentStop + currentLength;
                y = getPaddingTop() + lastHeight;
                // Each later child on the line starts after the previous child's cached length
                // plus the layout-wide spacing.
                currentLength = currentLength + lp.childLength + horizontalSpacing;
            } else {
                // In vertical orientation the line's cross offset is used as x directly, with no
                // padding added.
                x = lastHeight;
                y = currentStop + currentLength;
                currentLength = currentLength + lp.childHeight + verticalSpacing;

            }
            lp.setPosition(x, y);
        }
    }

    /**
     * A spacing set in the child's params takes priority; otherwise the layout default applies.
     */
    private int getVerticalSpacing(LayoutParams lp) {
        return lp.verticalSpacingSpecified() ? lp.verticalSpacing : verticalSpacing;
    }

    private int getHorizontalSpacing(LayoutParams lp) {
        return lp.horizontalSpacingSpecified() ? lp.horizontalSpacing : horizontalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions were fixed in onMeasure, so layout only copies them, and l, t, r and b are
        // unused.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other params types makes the framework convert them through
        // generateLayoutParams, which keeps the casts in the measure passes valid.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        // Used when inflating from XML; this is the only path that reads the per-child spacing and
        // newLine attributes.
        return new LayoutParams(getContext(), attributeSet);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies only width and height, so the child gets no per-child spacing, no forced new line
        // and no AutoLayout info.
        return new LayoutParams(p);
    }

    private void readStyleParameters(Context context, AttributeSet attributeSet) {
        // The spacings default to 0 and orientation and gravity to HORIZONTAL and GRAVITY_LEFT
        // when unset; the TypedArray is recycled even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);

        try {
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_android_horizontalSpacing, 0);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
            orientation = a.getInteger(R.styleable.FlowLayout_android_orientation, HORIZONTAL);
            childGravity = a.getInteger(R.styleable.FlowLayout_android_gravity, GRAVITY_LEFT);

        } finally {
            a.recycle();
        }
    }

    public void setMaxLine(int maxLine) {
        setMaxLine(maxLine, null);
    }

    /**
     * The first call only stores the limit and enables it, leaving visibility to the next measure
     * pass; later calls also reapply the limit at once from each child's last line number. The
     * listener is stored only while none is set, so later arguments are ignored once one is
     * stored, and this path does not record maxNums.
     */
    public void setMaxLine(int maxLine, HideTagListener hideTagListener) {
        this.maxLine = maxLine;
        if (isSetMaxLine) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (maxLine != -1 && ((LayoutParams) child.getLayoutParams()).lineNum >= maxLine) {
                    child.setVisibility(GONE);
                    if (this.hideTagListener != null) {
                        this.hideTagListener.onHide();
                    }
                } else {
                    child.setVisibility(VISIBLE);
                }
            }
        }
        isSetMaxLine = true;
        if (this.hideTagListener == null) {
            this.hideTagListener = hideTagListener;
        }
    }

    /**
     * Index of the first child hidden by the line limit during measuring, or -1 if none has been
     * hidden.
     */
    public int getMaxNums() {
        return maxNums;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
        /**
         * Sentinel meaning the child uses the layout's default spacing.
         */
        private static int NO_SPACING = -1;

        private int horizontalSpacing = NO_SPACING;
        private int verticalSpacing = NO_SPACING;
        /**
         * Top-left position inside the FlowLayout, written by the measure passes and read by
         * onLayout.
         */
        private int x;
        private int y;
        private boolean newLine = false;
        /**
         * Zero-based line index assigned during measuring; both the line limit and the centring
         * pass read it.
         */
        private int lineNum;
        /**
         * Sizes cached by the centring pass: childLength along the line, and childHeight as the
         * measured height in either orientation.
         */
        private int childLength;
        private int childHeight;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // AutoLayout info is parsed only when the params come from XML; the other constructors
            // leave it null.
            mAutoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
            readStyleParameters(c, attrs);
        }

        public boolean horizontalSpacingSpecified() {
            return horizontalSpacing != NO_SPACING;
        }

        public boolean verticalSpacingSpecified() {
            return verticalSpacing != NO_SPACING;
        }

        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        private void readStyleParameters(Context context, AttributeSet attributeSet) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout_LayoutParams);

            try {
                horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, NO_SPACING);
                verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing, NO_SPACING);
                newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
            } finally {
                a.recycle();
            }
        }

        private AutoLayoutInfo mAutoLayoutInfo;

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return mAutoLayoutInfo;
        }
    }


    /**
     * 当超过最大行数时 执行OnHide事件
     */
    public interface HideTagListener {
        /**
         * Called once for each child hidden by the line limit on every measure pass or setMaxLine
         * call, so it can fire many times.
         */
        void onHide();
    }

}
