/*
 * Shows a list of QuizOption rows in an AlertDialog, one text row per option, and hands the tapped
 * option to a callback. Callers chain setAnswers, setData and setCallBack before show(). The
 * answers list and the callback are read only when a row is bound or tapped. A tap dismisses the
 * dialog and then passes that row's option to the callback, but only if a callback is set. Rows
 * whose letter is already in the answers list are drawn in the secondary text colour.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.callback.CallBack;
import com.zaldaza.zybaseandroid.model.Quiz.QuizOption;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MateQuizDialog extends AlertDialog {
    /**
     * Created once in the constructor with an empty list, so no rows appear until setData replaces
     * the list.
     */
    BaseQuickAdapter adapter;
    private CallBack<QuizOption> callBack;
    /**
     * Read on every bind and never copied. Null means no row is dimmed. setAnswers does not notify
     * the adapter, so call it before the rows are bound.
     */
    List<String> answers;

    public MateQuizDialog(@NonNull Context context) {
        this(context, true, null);
    }

    public MateQuizDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter = new BaseQuickAdapter<QuizOption, BaseViewHolder>(R.layout.simple_text, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, final QuizOption quiz) {
                TextView textView = (TextView) helper.itemView;
                textView.setText(quiz.getLetter() + " " + quiz.getContent());
                // For example, with answers ["B", " ", "D"], rows B and D get the secondary colour
                // and every other row the primary one.
                if (answers != null && answers.contains(quiz.getLetter())) {
                    textView.setTextColor(ContextCompat.getColor(MateQuizDialog.this.getContext(), R.color.textColorSecondary));
                } else {
                    textView.setTextColor(ContextCompat.getColor(MateQuizDialog.this.getContext(), R.color.textColorPrimary));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no callback, a tap does nothing and the dialog stays open.
                        if (callBack!=null){
                            MateQuizDialog.this.dismiss();
                            callBack.callBack(quiz);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        int dp24 = DensityUtil.dp2px(context, 24.0F);
        // Vertical padding is a third of the horizontal padding; if dp2px returns 72, the vertical
        // padding is 24.
        int dp8 = dp24/3;
        this.setView(recyclerView, dp24, dp8, dp24, dp8);
        this.setTitle("选择配对项");
    }
    /**
     * Returns this so the setters can be chained, as MateQuizView does.
     */
    public MateQuizDialog setData(List<QuizOption> data){
        this.adapter.setNewData(data);
        return this;
    }

    public MateQuizDialog setCallBack(CallBack<QuizOption> callBack) {
        this.callBack = callBack;
        return this;
    }

    public MateQuizDialog setAnswers(List<String> answers) {
        this.answers = answers;
        return this;
    }
}
