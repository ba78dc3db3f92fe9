/*
 * Shows ResData in a BaseQuickAdapter list with two layouts. Items of type "1" get the TYPE_DOC
 * view type and the document layout; all others get the default video layout. convert sets the
 * title, prefixed by the tag when one is present. It then fills either the document's reading info
 * or the video's duration, and loads the image. When showSection is on, items marked as section
 * heads get a coloured subject label.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ResourceAdapter extends BaseQuickAdapter<ResData, BaseViewHolder> {
    /**
     * View type returned for document items; onCreateDefViewHolder checks for it to choose the
     * document layout.
     */
    private static final int TYPE_DOC = 99;
    private static final int resDocResId = R.layout.item_resource_doc;
    private boolean showSection;

    public ResourceAdapter() {
        // Defaults to an empty list with section labels off.
        this(new ArrayList<>(), false);
    }

    public ResourceAdapter(List<ResData> data, boolean showSection) {
        super(R.layout.item_resource_video, data);
        this.showSection = showSection;
    }

    @Override
    protected int getDefItemViewType(int position) {
        ResData resData = getItem(position);
        // Type "1" marks a document. Any other type, e.g. "2", falls back to the base type and the
        // video layout.
        return resData.getType().equals("1") ? TYPE_DOC : super.getDefItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        if (viewType == TYPE_DOC) {
            baseViewHolder = new DocViewHolder(getItemView(resDocResId, parent));
        } else {
            baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResData item) {
        // For example, tag "A" and name "Intro" give "A Intro"; with a null tag, only the name is
        // shown.
        helper.setText(R.id.text_res_title, item.getTag() == null ? item.getName() : item.getTag() + " " + item.getName());
        if (helper.getItemViewType() == TYPE_DOC) {
            // Holders are reused, so the else branch must clear the detail and hide the last-page
            // text. Pages are shown 1-based.
            if (item.getModTime() > 0) {
                helper.setText(R.id.text_res_detail, "最近阅读时间：" + DateUtil.formatDateTime(item.getModTime()));
                helper.setVisible(R.id.text_res_last_page, true);
                helper.setText(R.id.text_res_last_page, "最近阅读页面：" + (item.getLastPage() + 1));
            } else {
                helper.setText(R.id.text_res_detail, "");
                helper.setVisible(R.id.text_res_last_page, false);
            }
            ImageLoader.getInstance().loadImage((ImageView) helper.getView(R.id.image_icon), item.getImg());
        } else {
            // Empty or "0" hides the duration; any other value is parsed with Double.valueOf.
            if (TextUtils.isEmpty(item.getDuration()) || "0".equals(item.getDuration())) {
                helper.setVisible(R.id.text_res_time, false);
            } else {
                helper.setVisible(R.id.text_res_time, true).setText(R.id.text_res_time, DateUtil.formatDuration(Double.valueOf(item.getDuration())));
            }
            ImageLoader.getInstance().loadImageWithPlaceholder((ImageView) helper.getView(R.id.image_icon), item.getImg(), R.drawable.bg_sky);
        }
        // When showSection is false, the subject label is left as the layout defines it.
        if (showSection) {
            if (item.isSection()) {
                helper.setVisible(R.id.text_res_subject, true);
                if ("1".equals(item.getType())) {
                    helper.setText(R.id.text_res_subject, "课程文档")
                            .setBackgroundRes(R.id.text_res_subject, R.color.class_color_blue);
                } else {
                    helper.setText(R.id.text_res_subject, "课程视频")
                            .setBackgroundRes(R.id.text_res_subject, R.color.class_color_green);
                }
            } else {
                helper.setVisible(R.id.text_res_subject, false);
            }

        }
    }

    /**
     * A separate holder class for document rows; it adds nothing to BaseViewHolder.
     */
    public class DocViewHolder extends BaseViewHolder {

        public DocViewHolder(View view) {
            super(view);
        }
    }
}
