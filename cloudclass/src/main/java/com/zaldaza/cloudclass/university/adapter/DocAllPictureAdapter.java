/*
 * Lists a document's pages as images, loading each entry's remote URL into the row's image view
 * through ImageLoader and labelling the row with a page number.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.widget.ImageView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.model.ResDocVo;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DocAllPictureAdapter extends BaseQuickAdapter<ResDocVo, BaseViewHolder> {

    public DocAllPictureAdapter(List<ResDocVo> dataList) {
        super(R.layout.item_doc_all_picture, dataList);

    }

    @Override
    protected void convert(BaseViewHolder holder, ResDocVo item) {
        // Page numbers are one-based adapter positions, so the first row shows "1".
        int position = holder.getAdapterPosition() + 1;
        ImageView iv = (ImageView) holder.getView(R.id.image_ppt);
        ImageLoader.getInstance().loadImage(iv, item.getRemoteUrl(), R.drawable.ic_chat_add_photo);
        holder.setText(R.id.text_page, String.valueOf(position));
    }
}
