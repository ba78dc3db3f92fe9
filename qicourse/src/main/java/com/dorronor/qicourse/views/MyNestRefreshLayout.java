/*
 * Adds nothing to the library's refresh layout; the constructor only passes context and attributes
 * on, so XML can inflate it.
 */
package com.dorronor.qicourse.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

/**
 * 课程包列表的下拉刷新/上拉加载布局.
 */
public class MyNestRefreshLayout extends NestRefreshLayout {

    public MyNestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
