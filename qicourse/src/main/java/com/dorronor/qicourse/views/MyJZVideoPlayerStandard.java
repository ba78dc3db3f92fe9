/*
 * Adds nothing to the library's standard player; the constructor only passes context and
 * attributes on, so XML can inflate it.
 */
package com.dorronor.qicourse.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 课件视频播放器.
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
