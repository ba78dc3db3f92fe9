/*
 * Declares the views a header bar exposes (a left container, a centre TextView, two right
 * containers, a right text view and the whole bar) plus setters that attach click handlers to the
 * left, centre and both right slots.
 */
package com.dorronor.qicourse.base.title;

import android.view.View;
import android.widget.TextView;

/**
 * 标题栏接口: 左侧、中间、右侧视图及其点击事件
 */
public interface BaseHeaderBar {
    View getLeftViewContianer();

    TextView getCenterViewContainer();

    View getRightViewContainer1();

    View getRightViewContainer2();

    View getRightTextView();

    View getView();

    void setLeftOnClickListner(View.OnClickListener clickListner);

    void setCenterOnClickListner(View.OnClickListener clickListner);

    void setRightOnClickListner(View.OnClickListener clickListner);

    void setRight2OnClickListner(View.OnClickListener clickListner);
}
