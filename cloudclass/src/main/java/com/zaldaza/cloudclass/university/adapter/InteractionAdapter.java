/*
 * Lists topics (TopicVO) in the item_topic layout. convert sets the title, publish date, comment
 * and praise counts, hides the divider on the last row and alternates the icon between even and
 * odd positions.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.widget.ImageView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @desc 话题Adapter
 */
public class InteractionAdapter extends BaseQuickAdapter<TopicVO, BaseViewHolder> {
    public InteractionAdapter(List<TopicVO> data) {
        super(R.layout.item_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicVO item) {
        ImageView imageIcon = helper.getView(R.id.image_icon);
        helper.setText(R.id.text_title, item.getTitle())
                .setText(R.id.text_data, DateUtil.formatDate(item.getPublishDate()))
                .setText(R.id.text_commentNum, "" + item.getCommentNum())
                .setText(R.id.text_praiseNum, "" + item.getZanNum())
                .setVisible(R.id.view_divier, helper.getAdapterPosition() != this.getData().size() - 1);
        // Even positions get the new-colour icon and odd ones the default icon. A NO_POSITION of
        // -1 gives -1 % 2 == -1 in Java, so neither case runs and the icon is left as it was.
        switch (helper.getAdapterPosition() % 2) {
            case 0:
                imageIcon.setImageResource(R.drawable.ic_topic_newcolor);
                break;
            case 1:
                imageIcon.setImageResource(R.drawable.ic_topic_icon);
                break;
        }
    }
}
