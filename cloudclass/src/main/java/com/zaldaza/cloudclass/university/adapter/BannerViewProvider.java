/*
 * Builds the full-width auto-scrolling banner row for a multi-type RecyclerView list.
 * onCreateViewHolder inflates the banner layout and sizes it from the screen width.
 * onBindViewHolder casts the item to BannerList and passes its banners to the holder, which sets
 * the row's visibility and hands them to the BannerViewPage. Items routed here must be BannerList
 * objects and holders must come from this provider, or the casts throw.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.Banner;
import com.zaldaza.cloudclass.university.model.BannerList;
import com.zaldaza.cloudclass.university.widget.BannerViewPage;
import com.zaldaza.zybaseandroid.util.DensityUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewProvider;

public class BannerViewProvider extends ItemViewProvider {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindViewHolder((ViewHolder) holder, (BannerList) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false lets the inflater read the root's layout
        // attributes without adding the view, since RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.item_auto_scroll_banner, parent, false);
        int screenWidth = DensityUtil.getScreenWidth(parent.getContext());
        // banner keeps a 64:30 aspect ratio
        int height = screenWidth * 30 / 64;
        // On a 1080 px wide screen the height is 1080 * 30 / 64 = 506, as integer division drops
        // the fraction.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, height);
        // These params replace the ones produced during inflation, so the root's XML width and
        // height are not used.
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull BannerList item) {
        holder.setBanner(item.getBannerList());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        
        BannerViewPage itemView;

        public ViewHolder(View view) {
            super(view);
            // The root of item_auto_scroll_banner must be a BannerViewPage, or this cast throws.
            itemView = (BannerViewPage) view;
        }

        public void setBanner(List<Banner> bannerList) {
            // Null or empty lists hide the banner but are still passed on to setBanners.
            if (bannerList == null || bannerList.size() == 0) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            itemView.setBanners(bannerList);
        }

    }

}
