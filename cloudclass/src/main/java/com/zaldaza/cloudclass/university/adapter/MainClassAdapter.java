/*
 * Lists classes in item_main_class_class rows showing the plan-class name, class name, lecturer
 * and a date range. The Context constructor argument is never used; only the layout and the data
 * list reach the base adapter.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MainClassAdapter extends BaseQuickAdapter<ClassVO, BaseViewHolder> {

    public MainClassAdapter(Context context, List<ClassVO> dataList) {
        super(R.layout.item_main_class_class, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassVO item) {
        // The date range is the begin and end values joined by "至". For example, begin A and end B
        // display as "A至B".
        helper.setText(R.id.text_planclass_name, item.getPlanclassesName())
                .setText(R.id.text_class_name, item.getClassName())
                .setText(R.id.text_class_teacher, item.getLecturerName())
                .setText(R.id.text_class_date, item.getBeginDate() + "至" + item.getEndDate());
    }
}
