/*
 * Lists posts (ThemeVO) with BaseQuickAdapter in the item_headinfo_post_list layout. convert fills
 * the title, module name, publish time and the read, praise and comment counts on each row.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.ThemeVO;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HeadInfoAdapter extends BaseQuickAdapter<ThemeVO, BaseViewHolder> {
    public HeadInfoAdapter(Context context, List<ThemeVO> data) {
        super(R.layout.item_headinfo_post_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeVO item) {
        // A ctime of 0 shows 未知 instead of a formatted time. Each count is appended to "" so the
        // CharSequence setText is used rather than an int overload that would treat the number as
        // a string resource id.
        helper.setText(R.id.text_title, item.getTitle())
                .setText(R.id.text_module, item.getModuleName())
                .setText(R.id.text_publish_time, item.getCtime() == 0 ? "未知" : DateUtil.formatTime(item.getCtime()))
                .setText(R.id.text_read_num, item.getWatchNum() + "")
                .setText(R.id.text_praiseNum, item.getZanNum() + "")
                .setText(R.id.text_comment, item.getCommentNum() + "");
    }
}
