/*
 * Shows a short-answer quiz as a tappable text line in place of an option list. Tapping opens
 * ShortAnswerDialog, and the text saved there comes back through saveCallback. The callback shows
 * the text, stores it as the quiz's answer and reports the change to the inherited listener.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.callback.CallBack;
import com.zaldaza.zybaseandroid.model.Quiz.ShortQuiz;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ShortQuizView extends AbsQuizView<ShortQuiz> {

    private TextView textViewAnswer;

    public ShortQuizView(Context context, ShortQuiz quiz) {
        super(context, quiz);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.quiz_view_short;
    }

    @Override
    protected void initOptionListView(View convertView) {
        textViewAnswer = (TextView) convertView.findViewById(R.id.text_answer);
        // Keeps the layout's own text when no answer has been stored yet.
        if(quiz.getAnswer()!=null){
            textViewAnswer.setText(quiz.getAnswer());
        }
        textViewAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In show-answer mode the dialog is never opened, so the answer cannot be edited.
                if(!quiz.isShowAnswer()) {
                    new ShortAnswerDialog(getContext(), quiz, saveCallback).show();
                }
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // No option list is used; the answer lives in textViewAnswer instead.
        return null;
    }

    @Override
    protected String getAnswerOptionText() {
        // The quiz's analysis stands in for the answer option text.
        return quiz.getAnalysis();
    }


    private CallBack<String> saveCallback = new CallBack<String>() {
        @Override
        public void callBack(String param) {
            updateAnswer(param);
        }

        public void updateAnswer(String param){
            textViewAnswer.setText(param);
            // Solved state is read before setAnswer, so onSolved fires only when this save gives
            // the first answer, while onQuizChange fires on every save.
            boolean b = quiz.isSolved();
            quiz.setAnswer(param);
            if(onQuizSolvedListener!=null){
                if(!b)
                    onQuizSolvedListener.onSolved();
                onQuizSolvedListener.onQuizChange(quiz);
            }

        }
    };
}
