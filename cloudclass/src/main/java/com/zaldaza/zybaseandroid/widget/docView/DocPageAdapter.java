/*
 * Supplies one zoomable PhotoView page per document entry to a ViewPager, showing a progress
 * drawable until the image loaded from the entry's remote URL replaces it. Each page view is also
 * its own page key, so isViewFromObject compares by identity and destroyItem just removes it from
 * the container. A tap anywhere on a page is forwarded to the one listener set through
 * setOnClickListener.
 */
package com.zaldaza.zybaseandroid.widget.docView;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.model.ResDocVo;
import com.zaldaza.zybaseandroid.util.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DocPageAdapter extends PagerAdapter {
    /**
     * Held by reference, so a caller that edits this list and then calls notifyDataSetChanged
     * changes the pages shown.
     */
    private List<ResDocVo> docList;
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public DocPageAdapter(List<ResDocVo> docList) {
        this.docList = docList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setScaleType(ImageView.ScaleType.CENTER);
        photoView.setImageResource(R.drawable.progress);
        // The page must be added to the container and returned as its key, which is what
        // isViewFromObject later matches.
        container.addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        final String remoteUrl = docList.get(position).getRemoteUrl();
        ImageLoader.getInstance().loadImage(photoView, remoteUrl, ImageView.ScaleType.FIT_XY);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Read at tap time, so a listener set after the page was built still receives
                // taps.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        return photoView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager rebuild all live pages on
        // notifyDataSetChanged, so a replaced list leaves no stale images.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return docList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
