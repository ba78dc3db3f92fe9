/*
 * A single-choice list whose answer is the letter of the chosen option. A row shows as checked
 * when its letter equals the stored answer, so redrawing after a tap moves the check mark. In
 * show-answer mode no click listener is attached and the list is read-only.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.view.View;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.model.Quiz.DropDownQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.QuizOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DropDownQuizView extends AbsQuizView<DropDownQuiz> {
    public DropDownQuizView(Context context, DropDownQuiz quiz) {
        super(context, quiz);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<QuizOption, BaseViewHolder>(R.layout.quiz_item_single_select, this.quiz.getOptions()) {
            @Override
            protected void convert(BaseViewHolder helper, QuizOption item) {
                // Each row reads "letter:content", e.g. "A:text"; the check mark follows the
                // stored letter.
                helper.setText(R.id.text_content, item.getLetter() + ":" + item.getContent())
                        .setChecked(R.id.check, item.getLetter().equals(quiz.getAnswer()));
            }
        };
        if (!this.quiz.isShowAnswer()) {
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Checked before the answer is set, so onSolved fires only on the first pick
                    // for an unsolved quiz.
                    if (!quiz.isSolved()) {
                        onQuizSolvedListener.onSolved();
                    }
                    // Stores the tapped option's letter, and the redraw then moves the check mark
                    // to it.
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
        // The expected answer is shown as the raw text the quiz returns.
        return this.quiz.getAnswerOption();
    }
}
