/*
 * Horizontal pager that shows one quiz per page and moves at most one page per fling, backed by
 * its own QuizAdapter created in init. Every constructor runs init, which sets the layout manager,
 * the paging behaviour, the adapter and a page-change hook. The hook turns page moves into
 * OnPageChangedListener calls carrying the newly shown quiz. Data goes in through setQuizData and
 * is read back from the adapter, so the adapter is the only holder of the list.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.List;

public class QuizViewPager extends RecyclerViewPager {

    private OnPageChangedListener onPageChangedListener;
    private QuizAdapter adapter;


    public QuizViewPager(Context context) {
        super(context);
        init(context);

    }

    public QuizViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuizViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // One fling advances a single page, however fast it is.
        setSinglePageFling(true);
        setTriggerOffset(0.1f);
        adapter = new QuizAdapter();
        setAdapter(adapter);
        addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Skips the callback when no listener is set or the list is empty, so
                // get(newPosition) is never reached on an empty list.
                if(onPageChangedListener!=null&&adapter.getData().size()>0){
                    onPageChangedListener.OnPageChanged(newPosition, adapter.getData().get(newPosition));
                }
            }
        });

    }

    public QuizViewPager setOnQuizSolvedListener(OnQuizSolvedListener onQuizSolvedListener) {
        // The listener is handed to the adapter rather than stored here; the adapter exists
        // because every constructor runs init.
        adapter.setListener(onQuizSolvedListener);
        return this;
    }

    public QuizViewPager setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
        return this;
    }

    public void setQuizData(@NonNull List<Quiz> list){
        // Null or empty input is ignored and leaves the previous quizzes in place rather than
        // clearing them.
        if(list==null || list.size()<=0)
            return;
        adapter.setNewData(list);
    }

    public List<Quiz> getQuizData(){
        return adapter.getData();
    }

    public int getItemCount() {
        return adapter.getData().size();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public Quiz getCurrentItem(){
        // Returns the adapter item at the pager's current page position.
        return adapter.getItem(getCurrentPosition());
    }

    public interface OnPageChangedListener{
        void OnPageChanged(int pos, Quiz quiz);
    }
}
