/*
 * Shows each LiveFaq as a question and answer pair in item_live_faq rows. Only the two text fields
 * are set on each bind.
 */
package com.zaldaza.cloudclass.university.adapter;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.LiveFaq;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播问答
 */
public class LiveFaqAdapter extends BaseQuickAdapter<LiveFaq, BaseViewHolder> {

    /**
     * Starts from an empty mutable list so entries can be added later.
     */
    public LiveFaqAdapter() {
        this(new ArrayList<>());
    }

    public LiveFaqAdapter(List<LiveFaq> dataList) {
        super(R.layout.item_live_faq, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveFaq item) {
        helper.setText(R.id.text_que, item.getQuestion())
                .setText(R.id.text_answer, item.getAnswer());
    }
}
