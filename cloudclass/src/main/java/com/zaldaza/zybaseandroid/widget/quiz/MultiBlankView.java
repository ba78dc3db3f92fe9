/*
 * Renders a fill-in-the-blank question, one row per blank option, each showing the user's text
 * stored for that option's letter. Outside review mode, tapping a row opens an AlertDialog whose
 * EditText is prefilled with the current text. Confirming passes the text to addAnswer, which
 * stores a BlankAnswer for that letter and notifies the listener. Answers are matched to rows by
 * letter, not by position. The open dialog is kept so updateAnswerView can close it.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.model.Quiz.BlankAnswer;
import com.zaldaza.zybaseandroid.model.Quiz.MultiBlankQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.QuizOption;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiBlankView extends AbsQuizView<MultiBlankQuiz> {
    /**
     * Most recently opened editor dialog. Each tap replaces it, and updateAnswerView dismisses it.
     */
    private AlertDialog dialog;

    public MultiBlankView(Context context, MultiBlankQuiz quiz) {
        super(context, quiz);
    }

    @Override
    protected String getAnswerOptionText() {
        StringBuilder builder = new StringBuilder("\n");
        List<QuizOption> options = quiz.getOptions();
        for(int i=0;i<options.size();i++){
            QuizOption quizOption = options.get(i);
            builder.append("　　").append(quizOption.getLetter()).append("：").append(quizOption.getAnswerOption());
            if (i != options.size() - 1) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        BaseQuickAdapter adapter=new BaseQuickAdapter<QuizOption, BaseViewHolder>(R.layout.quiz_item_blank, quiz.getOptions()) {
            @Override
            protected void convert(BaseViewHolder helper, QuizOption item) {
                List<BlankAnswer> answers = quiz.getAnswer();
                String answer="";
                // If several entries share the letter, the last one wins. Blanks with no entry
                // show empty text.
                if (answers!=null&&answers.size()>0){
                    BlankAnswer an=null;
                    for(BlankAnswer blankAnswer:answers){
                        if (blankAnswer.getLetter().equals(item.getLetter())){
                            an=blankAnswer;
                            answer=an.getUserAnswer();
                        }
                    }
                }
                // The row's edit_answer view is only filled here; answers are saved only through
                // the dialog's positive button.
                helper.setText(R.id.text_content,item.getLetter()+":")
                        .setText(R.id.edit_answer,answer);
            }
        };
        // The click listener is attached only when the adapter is created, so isShowAnswer must
        // already hold its final value when getAdapter runs.
        if (!quiz.isShowAnswer()) {//显示答案模式（回看答案）不能改变答案

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                    //修改答案
                    List<BlankAnswer> answers = quiz.getAnswer();
                    // Same letter lookup as in convert, so the editor opens with the text the row
                    // shows.
                    String answer = "";
                    if (answers != null && answers.size() > 0) {
                        for (BlankAnswer blankAnswer : answers) {
                            if (blankAnswer.getLetter().equals(((QuizOption) adapter.getItem(position)).getLetter())) {
                                answer = blankAnswer.getUserAnswer();
                            }
                        }
                    }
                    int padding = DensityUtil.dp2px(getContext(), 24.0F);
                    final EditText edit=new EditText(getContext());
                    edit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    edit.setText(answer);
                    // Puts the cursor after the existing text.
                    edit.setSelection(answer.length());
                    // Same ratio as MateQuizDialog: 24dp horizontally and a third of that
                    // vertically.
                    edit.setPadding(padding,padding/3,padding,padding/3);
                    dialog = new AlertDialog
                            .Builder(getContext()).setTitle("输入答案")
                            .setView(edit).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button saves; the negative one just closes. The
                            // text is saved as typed, so clearing the field stores an empty answer
                            // rather than removing the entry.
                            addAnswer(edit.getText().toString(), position);
                            adapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton("取消", null)
                            .create();
                    // Focus and the keyboard are requested once the dialog is showing, not at
                    // creation.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override
                        public void onShow(DialogInterface dialog) {
                            edit.requestFocus();
                            //此处为显示软键盘
                            KeyboardUtil.showKeyboard(getContext(),edit);
                        }
                    });
                    dialog.show();
                }
            });
        }
        return adapter;
    }
    /**
     * onSolved fires before the list changes, so at that moment the quiz still holds its previous
     * answer.
     */
    private void addAnswer(String userAnswer, int position) {

        if (!quiz.isSolved()) {
            onQuizSolvedListener.onSolved();
        }
        List<BlankAnswer> answers = quiz.getAnswer();
        List<QuizOption> options = quiz.getOptions();
        if (answers == null) {
            answers=new ArrayList<>();
        }
        BlankAnswer blankAnswer=new BlankAnswer(options.get(position).getLetter(),userAnswer);
        // indexOf uses BlankAnswer.equals, so whether an earlier answer for this letter is
        // replaced or a second entry is appended depends on how that equals compares the new
        // object.
        int i = answers.indexOf(blankAnswer);
        if (i==-1){
            answers.add(blankAnswer);
        }else {
            answers.set(i,blankAnswer);
        }

        quiz.setAnswer(answers);
        onQuizSolvedListener.onQuizChange(quiz);
    }
    @Override
    public void updateAnswerView() {
        // Closes any open editor before the base view refreshes, so no stale text can be confirmed
        // afterwards.
        if (dialog!=null){
            dialog.dismiss();
        }
        super.updateAnswerView();
    }
}
