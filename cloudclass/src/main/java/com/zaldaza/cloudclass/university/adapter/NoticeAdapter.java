/*
 * Shows notices in item_notice cards with title, content and an author/time line. The icon tint
 * and card colour follow a repeating orange, green, blue cycle by position. Tapping anywhere on a
 * row toggles its ellipsized content.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.NotifyVO;
import com.zaldaza.zybaseandroid.widget.EllipsizingTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NotifyVO, BaseViewHolder> {

    /**
     * Starts from an empty mutable list so notices can be added later.
     */
    public NoticeAdapter() {
        this(new ArrayList<>());
    }

    public NoticeAdapter(List<NotifyVO> dataList) {
        super(R.layout.item_notice, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyVO item) {
        // The cycle colours are resolved from the adapter's context on every bind.
        final int colorOrange = ContextCompat.getColor(mContext, R.color.class_color_orange);
        final int colorGreen = ContextCompat.getColor(mContext, R.color.class_color_green);
        final int colorBlue = ContextCompat.getColor(mContext, R.color.class_color_blue);
        ImageView imageIcon = helper.getView(R.id.image_notice_icon);
        RelativeLayout linearLayoutCard = (RelativeLayout) helper.getView(R.id.layout_card);
        final EllipsizingTextView textViewContent = helper.getView(R.id.textView_notice_content);
        helper.setText(R.id.textView_notice_title, item.getTitle())
                .setText(R.id.textView_notice_content, item.getContent())
                .setText(R.id.textView_notice_user_and_time, item.getCreateUserNameAndTime());
        // The row listener is set again on each bind so it toggles this row's own content view,
        // not one captured from an earlier bind.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textViewContent.toggle();
            }
        });
        // The position modulo 3 picks the colour. Positions 0, 3 and 6 get orange, 1, 4 and 7 get
        // green, and 2, 5 and 8 get blue.
        switch (helper.getAdapterPosition() % 3) {
            case 0:
                imageIcon.setColorFilter(colorOrange);
                linearLayoutCard.setBackgroundColor(colorOrange);
                break;
            case 1:
                imageIcon.setColorFilter(colorGreen);
                linearLayoutCard.setBackgroundColor(colorGreen);
                break;
            case 2:
                imageIcon.setColorFilter(colorBlue);
                linearLayoutCard.setBackgroundColor(colorBlue);
                break;
        }
    }

}
