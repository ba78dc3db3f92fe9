/*
 * Base for the nine-grid's images: subclasses load one item into a cell in onDisplayImage, and
 * generateImageView makes each cell.
 */
package com.dorronor.qicourse.views.nine_grid_image_view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 九宫格图片适配器: 生成每格的 ImageView 并显示一项数据.
 */
public abstract class LQRNineGridImageViewAdapter<T> {

    public abstract void onDisplayImage(Context context, ImageView imageView, T t);

    public ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // Centre crop fills the square cell, cutting off the image's overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
