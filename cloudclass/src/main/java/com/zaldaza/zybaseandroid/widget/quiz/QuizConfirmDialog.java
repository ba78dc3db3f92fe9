/*
 * Shows an answer-sheet dialog that lists quizzes as numbered cells grouped under type headers,
 * with a close icon and an optional submit button. The constructor inflates the layout and wires
 * both buttons to onClick. The chained setters then style the top area, title, remark and submit
 * visibility, and setData builds the grid. Taps are reported through OnConfirmClick, which is set
 * with setOnConfirmClick and may stay null, and every tap path dismisses the dialog. show is
 * overridden to fix the window height once the dialog is up.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.model.Quiz.QuizSection;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 答题确认提交dialog
 **/

public class QuizConfirmDialog extends AlertDialog implements View.OnClickListener {

    private FrameLayout layoutTop;
    private ImageView imageClose;
    private TextView textTitle;
    private RecyclerView recycleView;
    private LinearLayout layoutCommit;
    private TextView textRemark;
    private Button buttonSubmit;
    /**
     * Receiver of cell and submit taps; every use checks it for null, so it is optional and may be
     * set after setData.
     */
    private OnConfirmClick onConfirmClick;


    public QuizConfirmDialog(@NonNull Context context) {
        // Delegates with cancelable set to true and no cancel listener.
        this(context, true, null);
    }

    public QuizConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.quiz_view_confirm_dialog, null);
        layoutTop = (FrameLayout) view.findViewById(R.id.layout_top);
        imageClose = (ImageView) view.findViewById(R.id.image_close);
        textTitle = (TextView) view.findViewById(R.id.text_title);
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        layoutCommit = (LinearLayout) view.findViewById(R.id.layout_commit);
        textRemark = (TextView) view.findViewById(R.id.text_remark);
        buttonSubmit = (Button) view.findViewById(R.id.button_submit);

        imageClose.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);

        // All views are looked up before this, so the chained setters can change them even before
        // show is called.
        setView(view);

    }

    public QuizConfirmDialog setTopLayoutColor(int backgroundRes) {
        layoutTop.setBackgroundResource(backgroundRes);
        return this;
    }

    public QuizConfirmDialog setTitle(String title) {
        textTitle.setText(title);
        return this;
    }

    public QuizConfirmDialog setRemarkText(String remarkText) {
        textRemark.setText(remarkText);
        return this;
    }

    public QuizConfirmDialog setShowCommit(boolean showCommit) {
        // GONE rather than INVISIBLE, so the hidden button leaves no empty space in the commit
        // area.
        buttonSubmit.setVisibility(showCommit ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Flattens quizList into section entries: a header is inserted whenever a quiz's type name
     * differs from the one before it, and each quiz entry keeps its index in quizList. Only
     * neighbours are merged, so types A, A, B, A give header A, 0, 1, header B, 2, header A, 3.
     * Calling this again replaces both the layout manager and the adapter.
     */
    public QuizConfirmDialog setData(List<Quiz> quizList, boolean showAnswer) {

        final List<QuizSection> data = new ArrayList<>();
        String typeName = "";
        for (int i = 0; i < quizList.size(); i++) {
            Quiz quiz = quizList.get(i);
            if (!typeName.equals(quiz.getType().getTypeName())) {
                typeName = quiz.getType().getTypeName();
                data.add(new QuizSection(true, typeName));
            }
            data.add(new QuizSection(quiz, i));
        }

        // Six cells per row, filled top to bottom.
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL));

        final QuizConfirmAdapter quizAdapter = new QuizConfirmAdapter(data, showAnswer);
        recycleView.setAdapter(quizAdapter);

        quizAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuizSection item = quizAdapter.getItem(position);
                // Headers never reach itemClick; the value passed is the quizList index stored in
                // setData, not the adapter position, which is larger once headers are counted.
                if (!item.isHeader && onConfirmClick != null) {
                    onConfirmClick.itemClick(item.getPosition());
                }
                // Any tap, a header included, closes the dialog.
                dismiss();
            }
        });
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_close) {
            dismiss();
        } else if (id == R.id.button_submit) {
            // The dialog is dismissed before commitClick runs, so the callback finds it already
            // closed.
            dismiss();
            if (onConfirmClick != null)
                onConfirmClick.commitClick();
        }
    }


    public QuizConfirmDialog setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    @Override
    public void show() {
        // Height is written after super.show() so it overrides the window layout that show set up;
        // width keeps its existing value.
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Height is the result of DensityUtil.dp2px for 480 in this context.
        wl.height = DensityUtil.dp2px(getContext(), 480.0F);
        getWindow().setAttributes(wl);
    }

    /**
     * itemClick receives the quiz's index in the list given to setData; commitClick fires after
     * the submit button is pressed.
     */
    public interface OnConfirmClick {
        void itemClick(int position);

        void commitClick();
    }
}
