/*
 * Shows each ScheduleVO as a row with the class name, the class time and a summary line built from
 * its date fields.
 */
package com.zaldaza.cloudclass.university.adapter;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.ScheduleVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<ScheduleVO,BaseViewHolder>{

    private int itemLastLayoutId = R.layout.item_main_home_list_last;
    private static final int TYPE_ITEM_LAST = 5;

    public ScheduleAdapter(List<ScheduleVO> data){
        super(R.layout.item_main_home_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleVO item) {
        // The summary joins learn date, week and day interval with two spaces, only when id is
        // non-null. A null id sets "", which also clears a recycled row.
        String strGroupName = "";
        if (item.getId() != null) {
            strGroupName = item.getLearnDate() + "  " + item.getWeek() + "  " + item.getDayInterval();
        }

        helper.setText(R.id.tv_schedule_className,item.getClassesName())
                .setText(R.id.tv_schedule_classTime,item.getClassTime())
                .setText(R.id.text_home_list_summary,strGroupName);
    }
}
