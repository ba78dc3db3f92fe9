/*
 * Binds leaderboard rows for BehaveRankVO entries. The row background is chosen first: the current
 * user's own row gets a distinct background, and other rows are split between top ranks and the
 * rest. Ranks 1 to 3 then show a medal image and one accent color. Every other rank shows its
 * number as text and a second color. Finally the name, the formatted use time and the right
 * percentage are filled in.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.graphics.Color;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.BehaveRankVO;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class BehaveAdapter extends BaseQuickAdapter<BehaveRankVO, com.chad.library.adapter.base.BaseViewHolder> {


    public BehaveAdapter(List<BehaveRankVO> data) {
        super(R.layout.item_behave, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, BehaveRankVO item) {
        // The current user's background takes priority over the rank backgrounds. getUserId must
        // not be null, because equals is called on it.
        if (item.getUserId().equals(UserSession.getCurrentUserId())) {
            helper.setBackgroundRes(R.id.layout_root, R.drawable.bg_behave_me);

        } else {
            // Any rank below 4 gets the top background, including values such as 0 or negative
            // ranks if they occur.
            if (item.getRank() < 4) {
                helper.setBackgroundRes(R.id.layout_root, R.drawable.bg_behave_top3);
            } else {
                helper.setBackgroundRes(R.id.layout_root, R.drawable.bg_behave_normal);
            }
        }

        // Each branch sets the image visibility, both text colors and the rank text visibility, so
        // a recycled row never keeps the styling of its previous rank.
        if (item.getRank() == 1) {
            helper.setVisible(R.id.image_rank, true)
                    .setImageResource(R.id.image_rank, R.drawable.ic_behave_top1)
                    .setTextColor(R.id.text_use_time, Color.parseColor("#FC6919"))
                    .setTextColor(R.id.text_right_rate, Color.parseColor("#FC6919"))
                    .setVisible(R.id.text_rank, false);
        } else if (item.getRank() == 2) {
            helper.setVisible(R.id.image_rank, true)
                    .setImageResource(R.id.image_rank, R.drawable.ic_behave_top2)
                    .setTextColor(R.id.text_use_time, Color.parseColor("#FC6919"))
                    .setTextColor(R.id.text_right_rate, Color.parseColor("#FC6919"))
                    .setVisible(R.id.text_rank, false);
        } else if (item.getRank() == 3) {
            helper.setVisible(R.id.image_rank, true)
                    .setImageResource(R.id.image_rank, R.drawable.ic_behave_top3)
                    .setTextColor(R.id.text_use_time, Color.parseColor("#FC6919"))
                    .setTextColor(R.id.text_right_rate, Color.parseColor("#FC6919"))
                    .setVisible(R.id.text_rank, false);
        } else {
            helper.setVisible(R.id.image_rank, false)
                    .setTextColor(R.id.text_use_time, Color.parseColor("#09B5C9"))
                    .setTextColor(R.id.text_right_rate, Color.parseColor("#09B5C9"))
                    .setVisible(R.id.text_rank, true)
                    .setText(R.id.text_rank, item.getRank() + "");
        }
        // The use time goes through ThemeColors.parseValue with 0 as its second argument, then
        // through DateUtil.formatDuration. The right percentage has "%" appended, so 85 is shown
        // as "85%".
        helper.setText(R.id.text_name, item.getUserName())
                .setText(R.id.text_use_time, DateUtil.formatDuration(ThemeColors.parseValue(item.getUseTime(), 0)))
                .setText(R.id.text_right_rate, item.getRightPercent() + "%");
    }

}
