/*
 * Binds exam entries into rows of item_class_example. An entry whose id DialogUtil.isEmpty treats
 * as empty becomes a placeholder row: it says there is no quiz, hides the index, type and answer
 * button, and blanks the other texts. Any other entry shows its chapter, title, colored completion
 * state, position index, an optional time limit and an icon, and registers the answer button as a
 * child click for the adapter's listeners.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.text.Html;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassExampleAdapter extends BaseQuickAdapter<ExamInfo, BaseViewHolder> {

    public ClassExampleAdapter(List<ExamInfo> dataList) {
        super(R.layout.item_class_example, dataList);

    }

    @Override
    protected void convert(BaseViewHolder holder, ExamInfo item) {
        // The label starts with the completion prefix and gets a red HTML font fragment appended
        // below, which Html.fromHtml later turns into styled text.
        String status = "完成情况：";
        String strIndex = "";
        String timeDesc = "";
        int showImgId = -1;
        if (DialogUtil.isEmpty((Object) item.getId())) {
            // Placeholder rows always use a blue icon: the in-class topic icon for type "1", the
            // after-class one otherwise.
            showImgId = "1".equals(item.getType()) ? R.drawable.ic_class_topic_blue
                    : R.drawable.ic_afterclass_topic_blue;
            holder.setText(R.id.content_title, "亲，当前没有测验")
                    .setVisible(R.id.textView_to_answer, false)
                    .setVisible(R.id.text_type, false)
                    .setText(R.id.chapter_name, "")
                    .setVisible(R.id.text_exam_number, false)
                    .setText(R.id.content_status, "")
                    .setText(R.id.content_time, "")
                    .setImageResource(R.id.example_image, showImgId);
        } else {
            // Status "0" reads as unfinished with an enter-answering button, and "1" as finished
            // with an enter-viewing button; other values append nothing.
            switch (item.getStatus()) {
                case "0":
                    status += "<font color='#e51c23'>未完成</font>";
                    holder.setText(R.id.textView_to_answer, "进入答题");
                    break;
                case "1":
                    status += "<font color='#e51c23'>已完成</font>";
                    holder.setText(R.id.textView_to_answer, "进入查看");
                    break;
            }
            // The index is one-based over the whole list, so the third row of five shows "3/5".
            strIndex = (holder.getAdapterPosition() + 1) + "/" + getItemCount();
            // Even adapter positions get blue icons and odd ones green, and within each color type
            // "1" picks the in-class icon, so position 3 with type "2" gives the green after-class
            // icon.
            showImgId = holder.getAdapterPosition() % 2 == 0 ?
                    "1".equals(item.getType()) ? R.drawable.ic_class_topic_blue
                            : R.drawable.ic_afterclass_topic_blue
                    : "1".equals(item.getType()) ? R.drawable.ic_class_topic_green
                    : R.drawable.ic_afterclass_topic_green;
            // Only in-class exams (type "1") show a limit; a test time of 30 becomes "限时：30分钟",
            // and other types get an empty string.
            timeDesc = "1".equals(item.getType()) ? "限时：" + item.getTestTime() + "分钟" : "";
            holder.setText(R.id.chapter_name, item.getChapterName())
                    .setText(R.id.text_type, item.getType().equals("1") ? "课堂" : "课后")
                    .setText(R.id.content_title, item.getTitle())
                    .setText(R.id.content_status, Html.fromHtml(status))
                    .setText(R.id.text_exam_number, strIndex)
                    .setVisible(R.id.text_type, true)
                    .setVisible(R.id.text_exam_number, true)
                    .setVisible(R.id.textView_to_answer, true)
                    .setText(R.id.content_time, timeDesc)
                    .setImageResource(R.id.example_image, showImgId)
                    .addOnClickListener(R.id.textView_to_answer);
        }
    }
}
