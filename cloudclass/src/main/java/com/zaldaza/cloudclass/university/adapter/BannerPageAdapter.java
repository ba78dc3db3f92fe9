/*
 * Pages banner images for an auto-scrolling pager. Each page is a bare ImageView whose image is
 * loaded from the banner URL. A tap opens a rich-text page when the banner has no link, and opens
 * the link otherwise. Looping support maps large pager positions back onto the list by modulo, but
 * isInfiniteLoop is only ever set to false, so the page count equals the list size.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldaza.cloudclass.university.model.Banner;
import com.zaldaza.cloudclass.university.ui.base.HtmlActivity;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.zaldaza.zybaseandroid.widget.autoScrollViewPager.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerPageAdapter extends RecyclingPagerAdapter {

    private boolean isInfiniteLoop;
    private int size;
    private List<Banner> bannerList;

    public BannerPageAdapter() {
        this(new ArrayList<>());
    }

    public BannerPageAdapter(List<Banner> datas) {
        this.bannerList = datas;
        // size is taken once here, and setNewData does not refresh it. It is read only by
        // getPosition, and only when looping is on.
        size = bannerList.size();
        isInfiniteLoop = false;
    }

    public void setNewData(List<Banner> bannerList) {
        this.bannerList = bannerList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            ImageView imageView = new ImageView(parent.getContext());
            holder.imageView = imageView;
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = holder.imageView;
            // The holder is stored under the view's own id as the key and read back with the same
            // key when the view is recycled.
            convertView.setTag(convertView.getId(), holder);
        } else {
            holder = (ViewHolder) convertView.getTag(convertView.getId());
        }

        // getPosition turns a pager position into a list index. With looping on and three banners,
        // position 7 maps to 7 % 3 = 1. With looping off, the position is used as is.
        final Banner banner = bannerList.get(getPosition(position));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null link sends the user to the banner's name and content shown as
                // rich text instead of a URL.
                if (TextUtils.isEmpty(banner.getLink())) {
                    HtmlActivity.startWithRichText(parent.getContext(), banner.getName(), banner.getContent());
                } else {
                    DialogUtil.openUrl(parent.getContext(), banner.getLink());
                }
            }
        });
        ImageLoader.getInstance().load(holder.imageView, banner.getImageUrl());
        return convertView;
    }

    private int getPosition(int position) {
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : bannerList.size();
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
