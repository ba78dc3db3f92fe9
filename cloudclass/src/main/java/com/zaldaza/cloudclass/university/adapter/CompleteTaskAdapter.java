/*
 * Binds completed exam entries into rows showing the chapter and knowledge names, an in-class or
 * after-class icon and label, and the finish time reformatted through DateUtil. The row's
 * item_chapterKnow view is registered as a child click for the adapter's listeners.
 */
package com.zaldaza.cloudclass.university.adapter;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CompleteTaskAdapter extends BaseQuickAdapter<ExamInfo, BaseViewHolder> {
    public CompleteTaskAdapter(List<ExamInfo> data) {
        super(R.layout.item_complete_know, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ExamInfo item) {
        baseViewHolder.setText(R.id.tvchapterName, item.getChapterName())
                .setText(R.id.tvknowsName, item.getKnowName())
                .addOnClickListener(R.id.item_chapterKnow);
        // Type "1" means in-class; every other value, including null, falls to after-class.
        if ("1".equals(item.getType())) {
            baseViewHolder.setImageResource(R.id.classroomImg, R.drawable.ic_inclass)
                    .setText(R.id.tvType, "课堂");
        } else {
            baseViewHolder.setImageResource(R.id.classroomImg, R.drawable.ic_afterclass)
                    .setText(R.id.tvType, "课后");
        }
        String finish = item.getFinishTime();
        // The finish time must match this pattern; if parsing fails, the stack trace is printed
        // and the time text is left empty.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = "";
        try {
            format = DateUtil.formatDate(inputFormat.parse(finish));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        baseViewHolder.setText(R.id.finishTimeTv, format);
    }
}
