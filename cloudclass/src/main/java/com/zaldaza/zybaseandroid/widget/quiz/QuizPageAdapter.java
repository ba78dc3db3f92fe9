/*
 * Supplies one quiz view per page of a recycling pager, building each view through QuizViewFactory
 * from the quiz at that position. The adapter registers itself as the OnQuizSolvedListener of
 * every view it creates and passes each event on to an outer listener set with
 * setOnQuizSolvedListener; until that listener is set, events are dropped. Page count and items
 * are read straight from quizList, so that list must be non-null whenever the pager queries it.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.util.QuizViewFactory;
import com.zaldaza.zybaseandroid.widget.autoScrollViewPager.RecyclingPagerAdapter;

import java.util.List;

public class QuizPageAdapter extends RecyclingPagerAdapter implements OnQuizSolvedListener {

    private Context context;
    private List<Quiz> quizList;
    private boolean showAnalysis;
    private OnQuizSolvedListener onQuizSolvedListener;
    private boolean isSubQuiz = false; //是否子题

    public List<Quiz> getQuizList() {
        return quizList;
    }

    /**
     * Swaps the list reference only; no change notification is sent from here.
     */
    public void setQuizList(List<Quiz> quizList) {
        this.quizList = quizList;
    }

    public QuizPageAdapter(Context context, List<Quiz> quizList, boolean showAnalysis) {
        this(context, quizList, showAnalysis, false);
    }

    public QuizPageAdapter(Context context, List<Quiz> quizList, boolean showAnalysis, boolean isSubQuiz) {
        this.context = context;
        this.quizList = quizList;
        this.showAnalysis = showAnalysis;
        this.isSubQuiz = isSubQuiz;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // Indexes quizList directly, so position must be within 0 to getCount() minus one.
        Quiz quiz = quizList.get(position);
        // reuse the recycled view only when it already shows the same quiz
        if (convertView instanceof AbsQuizView && ((AbsQuizView) convertView).getQuiz().equals(quiz)) {
            return convertView;
        } else {
            return getQuizView(quiz);
        }
    }

    private AbsQuizView getQuizView(Quiz quiz) {
        AbsQuizView absQuizView = QuizViewFactory.getInstance().createQuizView(context, quiz);
        if (absQuizView != null) {
            // The listener is attached only when the factory returned a view.
            absQuizView.setOnQuizSolvedListener(this);
        }
        return absQuizView;
    }

    @Override
    public int getCount() {
        return quizList.size();
    }

    @Override
    public void onSolved() {
        // This and each callback below pass the event on unchanged, and only while an outer
        // listener is set.
        if (onQuizSolvedListener != null)
            onQuizSolvedListener.onSolved();
    }

    @Override
    public void onQuizChange(Quiz quiz) {
        if (onQuizSolvedListener != null)
            onQuizSolvedListener.onQuizChange(quiz);
    }

    @Override
    public void onViewAnswer(AbsQuizView view) {
        if (onQuizSolvedListener != null)
            onQuizSolvedListener.onViewAnswer(view);
    }

    @Override
    public void openImage(List<String> image, int position) {
        if (onQuizSolvedListener != null) {
            onQuizSolvedListener.openImage(image, position);
        }
    }

    @Override
    public void openUrl(String url) {
        if (onQuizSolvedListener != null) {
            onQuizSolvedListener.openUrl(url);
        }
    }

    public void setOnQuizSolvedListener(OnQuizSolvedListener onQuizSolvedListener) {
        this.onQuizSolvedListener = onQuizSolvedListener;
    }

    public Quiz getItem(int position) {
        return quizList.get(position);
    }
}
