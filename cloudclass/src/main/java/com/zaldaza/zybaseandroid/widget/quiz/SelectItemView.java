/*
 * Renders a single-choice quiz as a list of lettered options and checks the option whose letter
 * equals the stored answer. When the answer is not being shown, tapping an option stores its
 * letter as the answer, redraws the list and reports the change through the inherited listener. In
 * show-answer mode, taps do nothing.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.view.View;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.model.Quiz.QuizOption;
import com.zaldaza.zybaseandroid.model.Quiz.SelectItemQuiz;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectItemView extends AbsQuizView<SelectItemQuiz> {


    public SelectItemView(Context context, SelectItemQuiz quiz) {
        super(context, quiz);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        final BaseQuickAdapter<QuizOption, BaseViewHolder> quizAdapter = new BaseQuickAdapter<QuizOption, BaseViewHolder>(R.layout.quiz_item_single_select, quiz.getOptions()) {
            @Override
            protected void convert(BaseViewHolder helper, QuizOption item) {
                // Each row reads as letter, colon, content; the check mark is set only on the row
                // whose letter equals the current answer.
                helper.setText(R.id.text_content, item.getLetter() + ":" + item.getContent())
                        .setChecked(R.id.check, item.getLetter().equals(quiz.getAnswer()));
            }
        };
        if(!quiz.isShowAnswer()) {
            quizAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // onSolved fires only for the first pick, judged before the new letter is
                    // stored.
                    if (!quiz.isSolved())
                        onQuizSolvedListener.onSolved();
                    quiz.setAnswer(quizAdapter.getItem(position).getLetter());
                    // A full refresh unchecks the previous choice, so only the new letter is shown
                    // as checked.
                    quizAdapter.notifyDataSetChanged();
                    onQuizSolvedListener.onQuizChange(quiz);
                }
            });
        }
        return quizAdapter;
    }

    @Override
    protected String getAnswerOptionText() {
        // Supplies the answer option text that the base view shows.
        return quiz.getAnswerOption();
    }
}
