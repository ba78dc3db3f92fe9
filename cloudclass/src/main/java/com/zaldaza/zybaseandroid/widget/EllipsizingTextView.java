package com.zaldaza.zybaseandroid.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView cut to a number of lines with "…" at the end; toggle() shows the whole text or cuts
 * it again.
 */
public class EllipsizingTextView extends TextView {

    private int ellipsizeLines = 3;
    private boolean expanded;

    public EllipsizingTextView(Context context) {
        this(context, null);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(ellipsizeLines);
    }

    public void setEllipsizeLines(int lines) {
        ellipsizeLines = lines;
        expanded = false;
        setMaxLines(lines);
    }

    public void toggle() {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : ellipsizeLines);
    }
}
