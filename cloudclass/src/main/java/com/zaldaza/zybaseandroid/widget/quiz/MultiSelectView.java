/*
 * Renders a multiple-choice question with a checkbox row per option, checked when that option's
 * letter is in the quiz answer. Outside review mode, each tap toggles the letter in the answer
 * list, stores the list on the quiz, redraws the rows and notifies the listener. The
 * correct-answer text is answerOption, returned unchanged.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.view.View;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.model.Quiz.MultiSelectQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.QuizOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectView extends AbsQuizView<MultiSelectQuiz> {
    public MultiSelectView(Context context, MultiSelectQuiz quiz) {
        super(context, quiz);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<QuizOption, BaseViewHolder>(R.layout.quiz_item_multi_select, quiz.getOptions()) {
            @Override
            protected void convert(BaseViewHolder helper, QuizOption item) {
                helper.setText(R.id.text_content, item.getLetter() + ":" + item.getContent());
                if (quiz.getAnswer() != null) {
                    helper.setChecked(R.id.check, quiz.getAnswer().contains(item.getLetter()));
                }
            }
        };
        // Checked only when the adapter is created, so review mode must be set before getAdapter
        // runs.
        if (!quiz.isShowAnswer()) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<String> answer = quiz.getAnswer();
                    QuizOption item = (QuizOption) adapter.getItem(position);
                    String letter = item.getLetter();
                    // The first tap creates the list holding just the tapped letter.
                    if (answer == null) {
                        answer = new ArrayList<>();
                        answer.add(letter);
                    } else {
                        // For example, with ["A", "C"], tapping C gives ["A"]; tapping A then
                        // leaves ["A"], so once answered the selection cannot become empty.
                        int i = answer.indexOf(letter);
                        if (i == -1) {
                            answer.add(letter);
                        } else {
                            if (answer.size() > 1) {//至少有一个选项被选中
                                answer.remove(i);
                            }
                        }
                    }
                    if (!quiz.isSolved()) {
                        onQuizSolvedListener.onSolved();
                    }
                    // Letters are kept in tap order, not option order, so tapping C and then A
                    // gives ["C", "A"].
                    quiz.setAnswer(answer);
                    adapter.notifyDataSetChanged();
                    onQuizSolvedListener.onQuizChange(quiz);
                }
            });
        }
        return adapter;
    }

    @Override
    protected String getAnswerOptionText() {
        return quiz.getAnswerOption();
    }
}
