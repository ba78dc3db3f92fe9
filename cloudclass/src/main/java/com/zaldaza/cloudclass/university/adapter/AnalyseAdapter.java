/*
 * Binds each AnalyseVo to an item_analyse row, showing its tag and its knowledge name.
 */
package com.zaldaza.cloudclass.university.adapter;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.AnalyseVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AnalyseAdapter extends BaseQuickAdapter<AnalyseVo, BaseViewHolder> {

    public AnalyseAdapter(List<AnalyseVo> data) {
        super(R.layout.item_analyse, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnalyseVo analyseVo) {
        String tag = analyseVo.getTag();
        // A null tag is shown as an empty string. The knowledge name is passed through unchanged.
        helper.setText(R.id.text_tag, tag == null ? "" : tag)
                .setText(R.id.text_content, analyseVo.getKnowName());
    }
}
