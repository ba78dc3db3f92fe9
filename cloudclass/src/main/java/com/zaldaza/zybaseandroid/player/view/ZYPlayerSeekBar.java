/*
 * A seek bar that adds no behaviour of its own. Its three constructors only forward to
 * BasePlayerSeekBar, so it can be built in code or inflated from XML.
 */
package com.zaldaza.zybaseandroid.player.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldaza.zybaseandroid.player.base.BasePlayerSeekBar;

public class ZYPlayerSeekBar extends BasePlayerSeekBar{
    public ZYPlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZYPlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZYPlayerSeekBar(Context context) {
        super(context);
    }
}
