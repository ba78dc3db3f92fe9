/*
 * Shows one quiz or homework entry (ExamInfo) in a multitype list and decides what a tap on it
 * does. onCreateViewHolder inflates the row and hands the optional listener to the holder;
 * onBindViewHolder fills the completion state, time limit, title and class type, and stores the
 * item on the holder. The holder's click handler reads that stored item together with the
 * provider's trialCourse, bought and accessLevel fields. With no listener, taps open
 * NewExamActivity after the trial-course access check; with a listener, every tap goes to it
 * instead.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.listener.ViewProviderListener;
import com.zaldaza.cloudclass.university.ui.classroom.exam.NewExamActivity;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.util.ThemeColors;

import me.drakeet.multitype.ItemViewProvider;

/**
 * 测验作业适配器
 */
public class ExamViewProvider extends ItemViewProvider<ExamInfo, ExamViewProvider.ViewHolder> {

    /**
     * Null when the access-level constructor is used, which makes clicks take the built-in access
     * path.
     */
    private ViewProviderListener<ExamInfo> listener;
    private boolean trialCourse;//是否体验课程
    private boolean bought;//权限
    private int accessLevel;//权限级别

    /**
     * Leaves listener null, so taps are handled by the trial, bought and access-level rules below.
     */
    public ExamViewProvider(boolean trialCourse, boolean bought, int accessLevel) {
        this.trialCourse = trialCourse;
        this.bought = bought;
        this.accessLevel = accessLevel;
    }

    /**
     * Leaves trialCourse false, so if this listener is null a tap opens the exam directly.
     */
    public ExamViewProvider(ViewProviderListener<ExamInfo> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_resource_exam, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull ExamInfo data) {
        // One click listener is attached per holder at creation; storing the current item here
        // lets that listener act on whatever item the recycled holder shows now.
        viewHolder.examInfo = data;
        String completeState = "完成情况：";
        // A String switch throws NullPointerException on a null status; any status other than "0"
        // or "1" leaves only the label with no state text.
        switch (data.getStatus()) {
            case "0":
                completeState += "<font color='#e51c23'>未完成</font>";
                break;
            case "1":
                completeState += "<font color='#e51c23'>已完成</font>";
                break;
        }
        // Html.fromHtml turns the font tag into a colored span, so the state word is drawn in red.
        viewHolder.textDescribe.setText(Html.fromHtml(completeState));
        // Visibility is set in both branches because holders are reused; a type "1" row followed
        // by another type would otherwise keep the time line visible.
        if ("1".equals(data.getType())) {
            viewHolder.textTime.setVisibility(View.VISIBLE);
            // When ThemeColors.parseInt (given 0 as its second argument) yields 0 or less the row
            // reads 不限时; a test time of "30" reads 限时：30分钟.
            String timeText = ThemeColors.parseInt(data.getTestTime(), 0) <= 0 ? "不限时" : "限时：" + data.getTestTime() + "分钟";
            viewHolder.textTime.setText(timeText);
        } else {
            viewHolder.textTime.setVisibility(View.GONE);
        }
        viewHolder.textTitle.setText(data.getTitle());
        viewHolder.textClassType.setText("类型: " + (data.isAfterClass() ? "课后" : "课堂"));
    }

    /**
     * Declared as an inner class so the click handler can read the enclosing provider's
     * trialCourse, bought and accessLevel.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.text_describe)
        TextView textDescribe;
        @BindView(R.id.text_class_type)
        TextView textClassType;

        private ExamInfo examInfo;

        ViewHolder(View itemView, final ViewProviderListener<ExamInfo> listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            // Decision order: a listener gets the click. Otherwise a trial course opens the exam
            // only when bought or when accessLevel is 1, and shows a message in every other case.
            // A non-trial course always opens it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        if (trialCourse) {
                            if (bought) {
                                NewExamActivity.start(v.getContext(), examInfo);
                            } else {
                                if (accessLevel == 1) {
                                    NewExamActivity.start(v.getContext(), examInfo);
                                } else {
                                    MessageUtil.show("提示", "体验课程，不允许查看");
                                }
                            }
                        } else {
                            NewExamActivity.start(v.getContext(), examInfo);
                        }
                    } else {
                        listener.onItemClick(examInfo);
                    }
                }
            });
        }
    }
}
