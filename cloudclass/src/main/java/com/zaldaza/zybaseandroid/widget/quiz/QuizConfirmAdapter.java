/*
 * Shows a sectioned list of numbered answer-sheet cells, each coloured by the state of its quiz.
 * Teacher quizzes get no colour from this adapter. For other quizzes, when showAnalysis is true
 * the number is green if correct and red if not; otherwise it is green once answered and grey
 * while unanswered.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.graphics.Color;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.model.Quiz.QuizSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuizConfirmAdapter extends BaseSectionQuickAdapter<QuizSection, BaseViewHolder> {
    /**
     * Fixed at construction, so switching between the submitted and unsubmitted colouring needs a
     * new adapter.
     */
    private boolean showAnalysis;

    public QuizConfirmAdapter(List<QuizSection> data, boolean showAnalysis) {
        super(R.layout.quiz_item_confirm, R.layout.quiz_item_confirm_section, data);
        this.showAnalysis = showAnalysis;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, QuizSection item) {

        helper.setText(R.id.text_header, item.header);

    }

    @Override
    protected void convert(BaseViewHolder helper, QuizSection item) {
        final Quiz quiz = item.t;
        // Numbers are 1-based from the item's position; for example, position 0 shows "1".
        helper.setText(R.id.text_num, String.valueOf(item.getPosition() + 1));

        if (!quiz.isTeacher()) { //不是教师

            if (showAnalysis) { //显示解析，说明已提交答案

                // isRight decides the colour only when showAnalysis is true; otherwise isSolved
                // decides it.
                if (quiz.isRight()) { //小题回答正确
                    helper.setBackgroundRes(R.id.text_num, R.drawable.bg_confirm_green)
                            .setTextColor(R.id.text_num, Color.WHITE);
                } else {
                    helper.setBackgroundRes(R.id.text_num, R.drawable.bg_confirm_red)
                            .setTextColor(R.id.text_num, Color.WHITE);
                }

            } else { //不显示解析，说明还未提交，需要根据点击状态显示颜色
                //颜色在这里切换了
                if (quiz.isSolved()) { //小题已经回答
                    helper.setBackgroundRes(R.id.text_num, R.drawable.bg_confirm_green)
                            .setTextColor(R.id.text_num, Color.WHITE);
                } else {//小题未回答,还不能切换颜色
                    helper.setBackgroundRes(R.id.text_num, R.drawable.bg_confirm_grey)
                            .setTextColor(R.id.text_num, Color.GRAY);
                }
            }

        }

    }


}
