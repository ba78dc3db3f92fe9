/*
 * Hosts one AbsQuizView per quiz in a RecyclerView, each built by QuizViewFactory for the quiz at
 * that position. Each position is its own view type, so holders are never shared between quizzes
 * and each keeps its own quiz view. Binding only asks the existing view to refresh its answer
 * display.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.util.QuizViewFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QuizAdapter extends BaseQuickAdapter<Quiz, BaseViewHolder> {
    private OnQuizSolvedListener listener;

    public QuizAdapter() {
        super(new ArrayList<Quiz>());
    }

    public QuizAdapter(List<Quiz> data) {
        super(data);
    }

    public QuizAdapter(List<Quiz> data, OnQuizSolvedListener listener) {
        super(data);
        this.listener = listener;
    }

    public QuizAdapter setListener(OnQuizSolvedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Using the position as the view type gives every row its own holder, and
        // onCreateDefViewHolder relies on this to fetch the quiz with getItem(viewType).
        return position;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        AbsQuizView quizView = getQuizView(viewType);
        return new QuizViewHolder(quizView);

    }

    private AbsQuizView getQuizView(int viewType) {
        AbsQuizView view = QuizViewFactory.getInstance().createView(mContext, getItem(viewType));
        // If the factory returns null, setup is skipped and the null view goes straight to the
        // holder.
        if (view != null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            // The listener is read when a view is created, so setListener must come before rows
            // are created for them to receive it.
            view.setOnQuizSolvedListener(listener);
        }
        return view;

    }

    @Override
    protected void convert(BaseViewHolder helper, Quiz item) {
        if (helper.itemView instanceof AbsQuizView) {
            ((AbsQuizView) helper.itemView).updateAnswerView();
        }
    }

    private class QuizViewHolder extends BaseViewHolder {
        public QuizViewHolder(View view) {
            super(view);

        }
    }

}
