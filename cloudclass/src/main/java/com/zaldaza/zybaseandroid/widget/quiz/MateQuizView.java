/*
 * Renders a matching question in which each row of getOptions shows the getOptions2 content it has
 * been matched to. Tapping a row opens a MateQuizDialog over getOptions2. The chosen letter is
 * stored by addAnswer at that row's index in the quiz answer, then the rows are redrawn and the
 * listener is told. The answer is a list of getOptions2 letters aligned by position with
 * getOptions, padded with " " for rows not yet matched. The open dialog is kept so
 * updateAnswerView can close it.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.callback.CallBack;
import com.zaldaza.zybaseandroid.model.Quiz.MateQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.QuizOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MateQuizView extends AbsQuizView<MateQuiz> {
    /**
     * Holds the most recently opened dialog. Each tap replaces it, and updateAnswerView dismisses
     * it.
     */
    private AlertDialog dialog;

    public MateQuizView(Context context, MateQuiz quiz) {
        super(context, quiz);
    }
    @Override
    protected BaseQuickAdapter getAdapter() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<QuizOption, BaseViewHolder>(R.layout.quiz_item_mate, quiz.getOptions()) {
            @Override
            protected void convert(BaseViewHolder helper, QuizOption item) {
                helper.setText(R.id.text_content, item.getContent());
                List<String> answer = quiz.getAnswer();
                // Looks up answer by row position, so the list must have one entry per option, as
                // addAnswer builds it. A " " placeholder matches no letter, so that row stays
                // blank.
                helper.setText(R.id.text_mate, "");
                if (answer != null && answer.size() > 0) {
                    String mate = answer.get(helper.getAdapterPosition());
                    // If several options2 share the letter, the last one wins. With no match, the
                    // cleared text stays.
                    for (QuizOption option:quiz.getOptions2()){
                        if (mate.equals(option.getLetter())){
                            helper.setText(R.id.text_mate, option.getContent());
                        }
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The dialog receives the current answer list, so letters already used appear
                // dimmed. In review mode, a pick closes the dialog but changes nothing.
                dialog = new MateQuizDialog(getContext()).setAnswers(quiz.getAnswer())
                        .setData(quiz.getOptions2()).setCallBack(new CallBack<QuizOption>() {
                            @Override
                            public void callBack(QuizOption quizOption) {
                                if (!quiz.isShowAnswer()){//回看答案的时候不能改变答案
                                    addAnswer(quizOption.getLetter(), position);
                                    if (!quiz.isSolved()) {
                                        onQuizSolvedListener.onSolved();
                                    }
                                    // Rebinds every row so the tapped row shows its new match
                                    // before the listener sees the change.
                                    adapter.notifyDataSetChanged();
                                    onQuizSolvedListener.onQuizChange(quiz);
                                }

                            }
                        });
                dialog.show();

            }
        });
        return adapter;
    }

    /**
     * Puts letter at position in the answer list. On the first answer, the list is built with one
     * " " entry per option; for example, three options, position 1 and letter B give [" ", "B", "
     * "]. Later answers overwrite the slot with set, which needs the list to already hold an entry
     * at that position.
     */
    private void addAnswer(String letter, int position) {
        List<String> answer = quiz.getAnswer();
        if (answer == null) {
            answer = new ArrayList<>();
        }
        if (answer.size() == 0) {//多项题还没有回答，给空字符穿
            for (int i = 0; i < quiz.getOptions().size(); i++) {
                String l = " ";
                if (position == i){
                    l = letter;
                }
                answer.add(l);
            }

        }else {
            answer.set(position,letter);
        }
        if (!quiz.isSolved()) {
            onQuizSolvedListener.onSolved();
        }
        // Stores the list back even when it is the quiz's own list, so a list that started null is
        // attached to the quiz.
        quiz.setAnswer(answer);
    }

    /**
     * Builds the correct-answer text from answerOption, a comma-separated list of options2 letters
     * aligned with getOptions. For example, "B,A" with options [x, y], A=p and B=q gives a leading
     * newline, then "x->q", a newline and "y->p".
     */
    @Override
    protected String getAnswerOptionText() {
        String[] split = quiz.getAnswerOption().split(",");//A,B,C,D
        List<QuizOption> options=quiz.getOptions();//配对项目
        List<QuizOption> options2=quiz.getOptions2();//被配对的项目
        // A letter count that differs from the option count shows no answer text rather than
        // pairing rows wrongly.
        if (split.length != options.size()) {
            return "";
        }
        StringBuilder builder = new StringBuilder("\n");
        for(int i=0;i<options.size();i++){
            QuizOption quizOption = options.get(i);//配对项目
            builder.append("　　").append(quizOption.getContent()).append("->");
            String s = split[i];
            for (QuizOption option:options2) {//被配对的项目
                if (option.getLetter().equals(s)) {
                    builder.append(option.getContent());
                    // A newline goes only between lines. If a letter matches no options2 entry,
                    // both that line's content and its newline are left out.
                    if (i != options.size() - 1) {
                        builder.append("\n");
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Closes any open matching dialog before the base view refreshes, so no answer can be picked
     * from it afterwards.
     */
    @Override
    public void updateAnswerView() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.updateAnswerView();
    }
}
