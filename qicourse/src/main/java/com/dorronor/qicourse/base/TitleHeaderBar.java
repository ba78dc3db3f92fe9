/*
 * Holds the views of a title bar that it inflates into a given parent, and offers show/hide, text,
 * image, color and click setters for a left slot, a center slot and two right slots. Creating one
 * adds the header to root right away. Its default back handler hides the soft keyboard and
 * finishes the activity until setLeftOnClickListner replaces it. Each image slot's image and frame
 * are shown or hidden together, and the center switches between title text and image.
 */
package com.dorronor.qicourse.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.title.BaseHeaderBar;
import com.zhy.autolayout.utils.AutoUtils;
import com.zwyl.my.litesuits.common.utils.InputMethodUtils;

public class TitleHeaderBar implements BaseHeaderBar {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.fl_left)
    FrameLayout leftFl;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.center_img)
    ImageView centerImg;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_image2)
    ImageView rightImage2;
    @BindView(R.id.fl_right)
    FrameLayout rightFl;
    @BindView(R.id.fl_right2)
    FrameLayout rightFl2;
    @BindView(R.id.title_container)
    FrameLayout mTitleContainer;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    /**
     * The container passed to the constructor, which holds the inflated header.
     */
    ViewGroup mParentView;
    /**
     * The root of the inflated layout; hideHeader and showHeader toggle this view, whereas getView
     * returns the inner llHeader.
     */
    public View child;

    public TitleHeaderBar(ViewGroup root, Activity activity) {
        mParentView = root;
        // attachToRoot is false so that the view can be scaled and bound before addView attaches
        // it explicitly below.
        child = LayoutInflater.from(root.getContext()).inflate(R.layout.activity_title_view, root, false);
        // AutoUtils scales the inflated view's dimensions for the current screen before it is
        // shown.
        AutoUtils.autoSize(child);
        // Binding must come before setOnClickListener below, because leftFl stays null until it is
        // bound.
        ButterKnife.bind(this, child);
        mParentView.addView(child);
        leftFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so that it does not stay open over the previous
                // screen after finishing.
                if (InputMethodUtils.isActive(activity)) {
                    InputMethodUtils.hideSoftInput(activity);
                }
                activity.finish();
            }
        });
    }


    public void hideHeader() {
        child.setVisibility(View.GONE);
    }

    public void showHeader() {
        child.setVisibility(View.VISIBLE);
    }


    public void showTitleText() {
        centerImg.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
    }

    public void showCenterImg() {
        titleText.setVisibility(View.GONE);
        centerImg.setVisibility(View.VISIBLE);
    }

    public void hideLeftImage() {
        leftImage.setVisibility(View.GONE);
        // The frame is hidden as well as the image, so the empty slot neither takes space nor
        // receives taps.
        leftFl.setVisibility(View.GONE);
    }

    public void hideRightImage() {
        rightImage.setVisibility(View.GONE);
        rightFl.setVisibility(View.GONE);
    }

    public void hideRightImage2() {
        rightImage2.setVisibility(View.GONE);
        rightFl2.setVisibility(View.GONE);
    }

    public void showLeftImage() {
        leftImage.setVisibility(View.VISIBLE);
        leftFl.setVisibility(View.VISIBLE);
    }

    public void showRightImage() {
        rightImage.setVisibility(View.VISIBLE);
        rightFl.setVisibility(View.VISIBLE);
    }

    public void showRightImage2() {
        rightImage2.setVisibility(View.VISIBLE);
        rightFl2.setVisibility(View.VISIBLE);
    }

    public void hideLeftText() {
        leftText.setVisibility(View.GONE);
    }

    public void hideRightText() {
        rightText.setVisibility(View.GONE);
    }

    public void showLeftText() {
        leftText.setVisibility(View.VISIBLE);
    }

    public void showRightText() {
        rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public FrameLayout getLeftViewContianer() {
        return leftFl;
    }

    /**
     * Returns the title TextView itself rather than a container.
     */
    @Override
    public TextView getCenterViewContainer() {
        return titleText;
    }

    @Override
    public FrameLayout getRightViewContainer1() {
        return rightFl;
    }

    @Override
    public FrameLayout getRightViewContainer2() {
        return rightFl2;
    }

    @Override
    public View getRightTextView() {
        return rightText;
    }

    /**
     * This overwrites the constructor's default back handler on leftFl.
     */
    @Override
    public void setLeftOnClickListner(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
        leftFl.setOnClickListener(listener);
    }

    @Override
    public void setCenterOnClickListner(View.OnClickListener listener) {
        // Text and image share one listener, so taps work whichever of them showCenterImg or
        // showTitleText left visible.
        titleText.setOnClickListener(listener);
        centerImg.setOnClickListener(listener);

    }

    @Override
    public void setRightOnClickListner(View.OnClickListener listener) {
        // The right text shares the first right slot's listener; the second slot is set separately
        // through setRight2OnClickListner.
        rightFl.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
    }

    @Override
    public void setRight2OnClickListner(View.OnClickListener listener) {
        rightFl2.setOnClickListener(listener);
    }

    @Override
    public View getView() {
        return llHeader;
    }

    public void setCenterTitle(String title) {
        titleText.setText(title);
    }

    /**
     * The int overloads take string or drawable resource ids, unlike the color setters, which take
     * resolved values.
     */
    public void setCenterTitle(int resId) {
        titleText.setText(resId);
    }

    public void setCenterImg(int resId) {
        centerImg.setImageResource(resId);
    }

    public void setBgCenterImg(int resId) {
        centerImg.setBackgroundResource(resId);
    }

    public void setRightTitle(String title) {
        rightText.setText(title);
    }

    public void setRightTitle(String title,View.OnClickListener listener) {
        rightText.setText(title);
        rightText.setOnClickListener(listener);
    }

    public void setRightTitle(int resId) {
        rightText.setText(resId);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setRightImage2(int resId) {
        rightImage2.setImageResource(resId);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setBgRightImage(int resId) {
        rightImage.setBackgroundResource(resId);
    }

    public void setBgRightImage2(int resId) {
        rightImage2.setBackgroundResource(resId);
    }

    public void setBgLeftImage(int resId) {
        leftImage.setBackgroundResource(resId);
    }

    public void setLeftTitle(String title) {
        leftText.setText(title);
    }

    public void setLeftTitle(int resId) {
        leftText.setText(resId);
    }

    /**
     * color goes to setBackgroundColor and must be a resolved color value, not a resource id.
     */
    public void setHeadBarBgColor(int color) {
        mTitleContainer.setBackgroundColor(color);
    }

    /**
     * Applies one resolved color to all three texts; call setRightTextColor afterwards to give the
     * right text a different color.
     */
    public void setTextColor(int color) {
        titleText.setTextColor(color);
        leftText.setTextColor(color);
        rightText.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }
}
