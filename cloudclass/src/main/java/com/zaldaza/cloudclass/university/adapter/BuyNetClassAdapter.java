/*
 * Lists online courses, each with a title, a date range, a cover image, an expired marker and a
 * course-type badge. convert fills one row: it loads the image with a placeholder, shows or hides
 * the expired views from getOver, and rebuilds the badge background from the layout's original
 * shape, tinted by the course type text.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.netSchool.NetCourseInfo;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BuyNetClassAdapter extends BaseQuickAdapter<NetCourseInfo, BaseViewHolder> {

    public BuyNetClassAdapter(Context context, List<NetCourseInfo> netCourseInfoList) {
        super(R.layout.item_buy_net_class, netCourseInfoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetCourseInfo item) {
        // The begin and end dates are joined with 至, so "2019-01" and "2019-06" display as
        // 2019-01至2019-06.
        helper.setText(R.id.text_netclass_title, item.getCourseName())
                .setText(R.id.text_net_class_date, item.getBeginDate() + "至" + item.getEndDate());
        ImageView imageView = (ImageView) helper.getView(R.id.image_netclass_icon);
        ImageView imageOutdate = (ImageView) helper.getView(R.id.image_translation);
        TextView textOutdate = (TextView) helper.getView(R.id.text_outdate);
        ImageLoader.getInstance().displayImage(imageView,item.getImgUrl(),R.drawable.ic_placeholder);
        // Both branches set visibility because rows are recycled and would otherwise keep the
        // previous course's expired state.
        if (item.getOver()) {/*过期*/
            imageOutdate.setVisibility(View.VISIBLE);
            textOutdate.setVisibility(View.VISIBLE);
        } else {
            imageOutdate.setVisibility(View.GONE);
            textOutdate.setVisibility(View.GONE);
        }

        String MICROLECTURE_JI_COLOR = "#1180df";//实操颜色 蓝色
        String VIDEO_SHI_COLOR = "#a2c21d";//视频颜色 绿色
        String LIVEBROADCAST_ZHI_COLOR = "#ff7e00";//直播颜色 橙色
        String QUESTIONBANK_TI_COLOR = "#fa4b49";//题库颜色 红色

        TextView textView = (TextView) helper.getView(R.id.tv_live_state);
        int microlecture = Color.parseColor(MICROLECTURE_JI_COLOR);
        int videoShi = Color.parseColor(VIDEO_SHI_COLOR);
        int liveBroadcast = Color.parseColor(LIVEBROADCAST_ZHI_COLOR);
        int questionBank = Color.parseColor(QUESTIONBANK_TI_COLOR);
        // The layout's original background state is cached on the view's tag on the first bind.
        // Every later bind then starts from that untinted shape instead of a drawable already
        // coloured for an earlier row.
        Drawable.ConstantState originalState = (Drawable.ConstantState) textView.getTag(R.id.tv_live_state);
        if (originalState == null) {
            originalState = textView.getBackground().getConstantState();
            textView.setTag(R.id.tv_live_state, originalState);
        }
        // mutate gives this view its own copy, so setColor cannot change the shared state used by
        // other rows. The cast requires the layout background to be a GradientDrawable.
        GradientDrawable myGrad = (GradientDrawable) originalState.newDrawable().mutate();
        textView.setBackgroundDrawable(myGrad);
        textView.setText(item.getCourseAttr());
        switch (item.getCourseAttr()) {
            case "直播":
                myGrad.setColor(liveBroadcast);
                break;
            case "题库":
                myGrad.setColor(questionBank);
                break;
            case "视频":
                myGrad.setColor(videoShi);
                break;
            case "实操":
                myGrad.setColor(microlecture);
                break;
            // Any other course type keeps the layout's original background colour.
            default:
                break;

        }
    }
}
