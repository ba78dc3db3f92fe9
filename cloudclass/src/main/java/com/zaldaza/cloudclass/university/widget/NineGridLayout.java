/*
 * Lays out a capped number of image views in a grid of equal square cells, with an optional count
 * label over the last cell. setImagesData (or setImages, which first pulls each URL) works out
 * rows and columns from calculateGridParam and adds or removes child ImageViews, reused from a
 * pool, to match the shown count. It then requests layout. onMeasure derives the cell size from
 * the width, gap and column count, and onLayout places each child, loads its image and adds or
 * removes the label. Style and max size are read in setImagesData, so they must be set before the
 * data to take effect.
 */
package com.zaldaza.cloudclass.university.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.PicVoiceUrl;
import com.zaldaza.cloudclass.university.ui.base.GalleryActivity;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片展示 View.
 */
public class NineGridLayout extends ViewGroup {

    /**
     * STYLE_GRID always uses three columns; STYLE_FILL shapes the grid by image count, as worked
     * out in calculateGridParam.
     */
    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;

    /**
     * 展示方式：
     * grid 固定三列；
     * fill 按图片数量调整行列（少于 3 张为一行，3~4 张为 2x2，其余三列）
     */
    private int mShowStyle = STYLE_GRID;

    /**
     * Pixel gap used both between columns and between rows, read during measure and layout.
     */
    private int mGap = 12; //宫格间距
    /**
     * Pixel side of a lone image; onMeasure caps it at the content width.
     */
    private int mSingleImgSize = -1; //单图时图片大小, 不设置为-1
    /**
     * Pool of every ImageView ever created; index i always holds the view whose click listener was
     * bound to position i, and views stay here after removal so they can be re-added.
     */
    private List<ImageView> mImageViewList = new ArrayList<>();
    /**
     * Stays null until the first non-empty setImagesData, which uses null to mean no children have
     * been added yet.
     */
    private List<String> mImgDataList; //图片数据

    private int mGridSize; //宫格大小
    private int mRowCount; //行数
    private int mColumnCount; //列数
    /**
     * Cap on shown cells; zero or less means no cap.
     */
    private int mMaxSize;
    private TextView tipView;


    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are never measured; their bounds come straight from layout() calls in
        // layoutChildrenView.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int allWidth = width - getPaddingLeft() - getPaddingRight();

        // Before any data the view reports a square of its full width.
        if (mImgDataList == null || mImgDataList.size() <= 0) {
            setMeasuredDimension(width, width);
            return;
        }

        // E.g. mSingleImgSize 600 with 500 px of content width gives a 500 px cell.
        if (mImgDataList.size() == 1 && mSingleImgSize != -1) {
            mGridSize = mSingleImgSize > allWidth ? allWidth : mSingleImgSize;
        } else {
            //无单图或单图不设置大小
            mImageViewList.get(0).setScaleType(ImageView.ScaleType.CENTER_CROP);
            // E.g. 1000 px content, gap 12, three columns: (1000 - 24) / 3 = 325; the remainder of
            // the integer division is left empty.
            mGridSize = (allWidth - mGap * (mColumnCount - 1)) / mColumnCount;
        }

        // E.g. two rows of 325 with gap 12 give 662 plus vertical padding.
        int height = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds passed in are ignored; positions come from padding, cell size and gap.
        layoutChildrenView();
    }

    private void layoutChildrenView() {
        if (mImgDataList == null) {
            return;
        }

        int size = mImgDataList.size();
        final int count = getNeedShowCount(size);
        boolean showTip = needShowTip(size);
        for (int i = 0; i < count; i++) {
            final ImageView childrenView = (ImageView) getChildAt(i);
            // Each shown cell's image is loaded again on every layout pass.
            ImageLoader.getInstance().loadImage(childrenView, mImgDataList.get(i));
            // Row-major placement: with three columns, i = 4 lands in row 1, column 1, so left =
            // paddingLeft + 1 * (325 + 12).
            int rowNum = i / mColumnCount; //行数
            int columnNum = i % mColumnCount; //列数
            int left = getPaddingLeft() + (columnNum) * (mGridSize + mGap);
            int top = getPaddingTop() + rowNum * (mGridSize + mGap);
            int right = getPaddingLeft() + (columnNum) * (mGridSize + mGap) + mGridSize;
            int bottom = getPaddingTop() + rowNum * (mGridSize + mGap) + mGridSize;
            childrenView.layout(left, top, right, bottom);
            if (i == (count - 1) && showTip) {
                // The label is a 36 dp strip along the bottom of the last shown cell.
                int tipHeight = DensityUtil.dp2px(getContext(), 36f);
                // getFontHeight uses a Paint text size of 14 in raw pixels, so this only roughly
                // centres the text in the strip.
                int padding = tipHeight / 2 - getFontHeight(14);
                // Styling is set only when the tip view is first created; the text on each layout,
                // so a reused view shows its current list's total.
                if (tipView == null) {
                    tipView = new TextView(getContext());
                    tipView.setTextColor(Color.WHITE);
                    tipView.setPadding(0, padding, padding / 2, 0);
                    tipView.setTextSize(14);
                    tipView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    tipView.setBackgroundResource(R.drawable.bg_theme_photo_text);
                }
                tipView.setText("共" + size + "张");
                tipView.layout(left, bottom - tipHeight, right, bottom);
                // Added once and kept while the tip shows, not taken off and put back on every layout pass.
                if (tipView.getParent() == null) addView(tipView);
            } else if (tipView != null && !showTip) {
                removeView(tipView);
            }
        }
    }

    /**
     * E.g. cap 9 and 12 images: nine cells show and the ninth carries the label "共12张".
     */
    private boolean needShowTip(int size) {
        return mMaxSize > 0 && size > mMaxSize;
    }


    /**
     * 设置图片数据
     *
     * @param imagesData 图片地址
     */
    public void setImagesData(List imagesData) {

        if (imagesData != null && !imagesData.isEmpty()) {
            setVisibility(VISIBLE);
        } else {
            //无数据时隐藏该控件
            setVisibility(GONE);
            return;
        }

        // Rows and columns follow the capped count, not the full list size.
        int needShowCount = getNeedShowCount(imagesData.size());
        int[] gridParam = calculateGridParam(needShowCount, mShowStyle);
        mRowCount = gridParam[0];
        mColumnCount = gridParam[1];
        if (mImgDataList == null) {
            //创建图片的控件
            for (int i = 0; i < needShowCount; i++) {
                ImageView imageView = getImageView(i);
                if (imageView == null) {
                    return;
                }
                addView(imageView, generateDefaultLayoutParams());
            }
        } else {
            // E.g. five cells shown and now two needed: removeViews(2, 3); if seven are needed,
            // positions 5 and 6 are taken from the pool and added.
            int currentShowItemCount = getNeedShowCount(mImgDataList.size());
            if (currentShowItemCount > needShowCount) {//当前显示的条目多于所需要显示的条目，移除多余的条目
                removeViews(needShowCount, currentShowItemCount - needShowCount);
            } else if (currentShowItemCount < needShowCount) {//当前显示的条目少于所需要显示的条目
                for (int i = currentShowItemCount; i < needShowCount; i++) {
                    ImageView imageView = getImageView(i);
                    if (imageView == null) {
                        return;
                    }
                    addView(imageView, generateDefaultLayoutParams());
                }
            }
        }

        // Kept by reference; click listeners read this field when clicked, so they always open the
        // current list.
        mImgDataList = imagesData;

        requestLayout();
    }


    /**
     * mMaxSize 大于 0 时最多显示 mMaxSize 张
     */
    private int getNeedShowCount(int imageCount) {
        // E.g. cap 9 with 12 images returns 9; cap 0 returns 12.
        if (mMaxSize > 0 && imageCount > mMaxSize) {
            return mMaxSize;
        } else {
            return imageCount;
        }
    }

    /**
     * 获取或创建图片控件，点击打开图库
     *
     * @param position 图片位置
     */
    private ImageView getImageView(final int position) {

        ImageView imageView;
        // Pooled views keep their original listener, whose position equals this index.
        if (position < mImageViewList.size()) {
            imageView = mImageViewList.get(position);
        } else {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageViewList.add(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the gallery on the full list, not only the shown part, at this cell's
                    // index.
                    GalleryActivity.start(getContext(),mImgDataList,position);
                }
            });
        }
        return imageView;
    }

    /**
     * 根据图片数量和展示方式计算行数和列数
     *
     * @return {行数, 列数}
     */
    protected static int[] calculateGridParam(int imageSize, int showStyle) {
        int[] gridParam = new int[2];
        switch (showStyle) {
            case STYLE_GRID:
                // Ceiling division: 7 images give 7 / 3 + 1 = 3 rows.
                gridParam[0] = imageSize / 3 + (imageSize % 3 == 0 ? 0 : 1);
                gridParam[1] = 3;
                break;
            case STYLE_FILL:
                // E.g. 2 images give 1 row of 2, 4 give 2x2, and 5 give 2 rows of 3.
                if (imageSize < 3) {
                    gridParam[0] = 1;
                    gridParam[1] = imageSize;
                } else if (imageSize <= 4) {
                    gridParam[0] = 2;
                    gridParam[1] = 2;
                } else {
                    gridParam[0] = imageSize / 3 + (imageSize % 3 == 0 ? 0 : 1);
                    gridParam[1] = 3;
                }
                break;
            default:
                // Any unknown style falls back to the three-column grid.
                gridParam[0] = imageSize / 3 + (imageSize % 3 == 0 ? 0 : 1);
                gridParam[1] = 3;
                break;
        }
        return gridParam;
    }


    /**
     * None of these setters trigger layout; the new values apply on the next setImagesData or
     * measure pass.
     */
    public void setGap(int gap) {
        this.mGap = gap;
    }

    public void setShowStyle(int showStyle) {
        this.mShowStyle = showStyle;
    }

    public void setSingleImgSize(int singleImgSize) {
        this.mSingleImgSize = singleImgSize;
    }


    public void setMaxSize(int size) {
        this.mMaxSize = size;
    }

    /**
     * 取出每项的图片地址后设置图片数据
     *
     * @param urlList 图片列表
     */
    public void setImages(@NonNull List<PicVoiceUrl> urlList, int maxSize) {
        // The cap is stored even for an empty list, and before setImagesData so that
        // getNeedShowCount sees it.
        this.mMaxSize = maxSize;
        if (urlList == null || urlList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        List<String> imagesUrl = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++) {
            imagesUrl.add(urlList.get(i).getUrl());
        }
        setImagesData(imagesUrl);
    }

    private int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height is the span from ascent to descent, rounded up.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
