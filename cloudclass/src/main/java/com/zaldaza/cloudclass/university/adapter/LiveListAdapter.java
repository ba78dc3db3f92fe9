/*
 * Renders live sessions into item_live_list rows with title, start and end times, a watcher count
 * ending in "人", fixed field labels, a cover image and a status badge. The badge text and its
 * background colour come from activityStatus. The cover falls back to a local drawable when there
 * is no cover URL.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.LiveVo;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<LiveVo, BaseViewHolder> {

    /**
     * A single loader instance is fetched once and reused for every cover image.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public LiveListAdapter(List<LiveVo> data) {
        super(R.layout.item_live_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVo item) {
        // The three badge colours are resolved from the adapter's context on every bind.
        final int colorLastTime = ContextCompat.getColor(mContext, R.color.live_list_lasttime);
        int colorLive = ContextCompat.getColor(mContext, R.color.live_list_in);
        int colorFinish = ContextCompat.getColor(mContext, R.color.live_list_finish);
        ImageView imageView = helper.getView(R.id.image_live_mini);
        TextView textView = helper.getView(R.id.tv_live_state);
        // mutate() gives this badge its own drawable state, so setColor below recolours only this
        // row rather than every view sharing the same background. The cast requires the layout's
        // background to be a GradientDrawable, otherwise a ClassCastException is thrown.
        GradientDrawable background = (GradientDrawable) textView.getBackground().mutate();
        helper.setText(R.id.tv_live_title, item.getActivityName())
                .setText(R.id.tv_live_startTime, item.getStartTime())
                .setText(R.id.tv_live_finishTime, item.getEndTime())
                .setText(R.id.text_watch_num, item.getWatchNum() + "人")
                .setText(R.id.text_live, "直播：")
                .setText(R.id.text_finish, "结束：")
                .setText(R.id.text_watch, "观看人数：");
        // A null or empty cover URL shows the green local drawable instead of loading anything.
        if (TextUtils.isEmpty(item.getCoverImgUrl())) {
            imageView.setImageResource(R.drawable.bg_live_time_green);
        } else {
            imageLoader.display(imageView, item.getCoverImgUrl());
        }
        // "0" means not started and "1" means started. Any other value, including null, is shown
        // as ended with the finish colour.
        if ("0".equals(item.getActivityStatus())) {
            textView.setText("未开始");
            background.setColor(colorLastTime);
        } else if ("1".equals(item.getActivityStatus())) {
            textView.setText("已开始");
            background.setColor(colorLive);
        } else {
            textView.setText("已结束");
            background.setColor(colorFinish);
        }
    }
}
