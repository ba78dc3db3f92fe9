/*
 * A true/false quiz built as a single-choice list of the quiz's options, storing the picked
 * option's letter as the answer. A tap redraws every row so only the matching letter shows as
 * checked, and notifies the listener. In show-answer mode the list takes no clicks. The expected
 * answer text is "正确" for "T" and "错误" for anything else.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.view.View;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.model.Quiz.JudgeQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.QuizOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JudgeView extends AbsQuizView<JudgeQuiz> {


    public JudgeView(Context context, JudgeQuiz quiz) {
        super(context, quiz);


    }

    @Override
    protected BaseQuickAdapter getAdapter() {

        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<QuizOption, BaseViewHolder>(R.layout.quiz_item_single_select, this.quiz.getOptions()) {
            @Override
            protected void convert(BaseViewHolder helper, QuizOption item) {
                // The text is set on the check view itself, so the row shows the option's content
                // without its letter.
                helper.setText(R.id.check, item.getContent())
                        .setChecked(R.id.check, item.getLetter().equals(quiz.getAnswer()));
            }
        };
        if (!this.quiz.isShowAnswer()) {
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Tested before the answer is stored, so only the first pick on an unsolved
                    // quiz calls onSolved.
                    if (!quiz.isSolved()) {
                        onQuizSolvedListener.onSolved();
                    }
                    // The letter is taken from the adapter's item at the tapped position.
                    quiz.setAnswer(((QuizOption) adapter.getItem(i)).getLetter());
                    adapter.notifyDataSetChanged();
                    onQuizSolvedListener.onQuizChange(quiz);
                }
            });
        }
        return baseQuickAdapter;
    }


    @Override
    protected String getAnswerOptionText() {
        // Only the exact value "T" gives "正确"; any other value gives "错误".
        return this.quiz.getAnswerOption().equals("T") ? "正确" : "错误";
    }
}
