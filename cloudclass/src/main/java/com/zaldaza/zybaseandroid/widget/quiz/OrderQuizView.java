/*
 * Renders an ordering question as a draggable list of options, where the answer is the list of
 * letters in on-screen order. The constructor reorders the rows to match a saved answer. Outside
 * review mode, dragging a row by its handle rebuilds the answer from the adapter's order when the
 * drag ends, then notifies the listener.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.model.Quiz.OrderQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.QuizOption;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.List;

public class OrderQuizView extends AbsQuizView<OrderQuiz> {
    private ItemTouchHelper touchHelper;
    private ItemDragAndSwipeCallback dragCallback;

    public OrderQuizView(Context context, OrderQuiz quiz) {
        super(context, quiz);

        // Maps the saved letters back to options; for example, answer ["C", "A", "B"] shows C, A,
        // B. Letters with no matching option are dropped, and options missing from the answer are
        // not shown.
        List<String> answer = quiz.getAnswer();
        if (answer != null && answer.size() > 0) {
            List<QuizOption> options = new ArrayList<>();
            for (String letter : answer) {

                for (QuizOption option : quiz.getOptions()) {
                    if (letter.equals(option.getLetter())) {
                        options.add(option);
                    }
                }
            }
            if (baseAdapter != null) {
                // Replaces the initial getOptions order with the saved order.
                baseAdapter.setNewData(options);
            }
        }

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Starts in getOptions order; the constructor replaces this list when a saved answer
        // exists.
        final BaseItemDraggableAdapter<QuizOption, BaseViewHolder> adapter = new BaseItemDraggableAdapter<QuizOption, BaseViewHolder>(R.layout.quiz_item_order, quiz.getOptions()) {
            @Override
            protected void convert(BaseViewHolder helper, QuizOption item) {
                helper.setText(R.id.text_content, item.getLetter() + ":" + item.getContent());
            }
        };
        // recyclerView must already exist at this point, because the touch helper is attached to
        // it.
        if (!this.quiz.isShowAnswer()) { //显示答案模式（回看答案）不能改变排列顺序
            OnItemDragListener listener = new OnItemDragListener() {
                @Override
                public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                    // Background is highlighted while dragging and set back to white on drop.
                    viewHolder.itemView.setBackgroundResource(R.color.main_background);
                }

                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

                }

                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                    viewHolder.itemView.setBackgroundResource(R.color.md_white);
                    // Rebuilt from scratch after each drag; for example, dragging C to the top of
                    // A, B, C gives ["C", "A", "B"]. A drag that ends where it started still marks
                    // the quiz solved and notifies the listener.
                    List<String> answer = new ArrayList<>();
                    for (QuizOption op : adapter.getData()) {
                        answer.add(op.getLetter());
                    }
                    if (!quiz.isSolved()) {
                        onQuizSolvedListener.onSolved();
                    }
                    quiz.setAnswer(answer);
                    onQuizSolvedListener.onQuizChange(quiz);
                }
            };
            dragCallback = new ItemDragAndSwipeCallback(adapter);
            touchHelper = new ItemTouchHelper(dragCallback);
            touchHelper.attachToRecyclerView(recyclerView);
            // Dragging is tied to the handle view. Turning off the long-press toggle means a drag
            // starts from the handle without waiting for a long press.
            adapter.enableDragItem(touchHelper, R.id.handle, true);
            adapter.setToggleDragOnLongPress(false);
            adapter.setOnItemDragListener(listener);
        }
        return adapter;
    }

    @Override
    protected String getAnswerOptionText() {
        return quiz.getAnswerOption();
    }
}
