/*
 * Shows a bank-entry answer as a list of BankOption rows, each with its jd label, a name from
 * QuizViewFactory and an amount. getAdapter seeds two starting rows when the answer is empty.
 * Outside show-answer mode, tapping a row opens BankQuizDialog for it, the delete icon removes a
 * row, and the footer appends a row and opens the dialog on it. The dialog callback writes the
 * list back into the quiz and notifies onQuizSolvedListener. getAnswerOptionText formats the
 * expected answer, and updateAnswerView closes an open dialog first.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.Quiz.BankOption;
import com.zaldaza.zybaseandroid.model.Quiz.BankQuiz;
import com.zaldaza.zybaseandroid.util.QuizViewFactory;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BankQuizView extends AbsQuizView<BankQuiz> {
    /**
     * The list backing the adapter; handleClick indexes it by adapter position.
     */
    private List<BankOption> options;

    /**
     * Kept so updateAnswerView can dismiss a dialog that is still open.
     */
    private AlertDialog dialog;

    public BankQuizView(Context context, BankQuiz quiz) {
        super(context, quiz);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        options = quiz.getAnswer();
        if (options == null) {
            options = new ArrayList<>();
        }
        // An empty or missing answer starts with two rows, built with "0" and "1".
        if (options.size() == 0) {
            options.add(new BankOption("0"));
            options.add(new BankOption("1"));
        }
        final BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<BankOption, BaseViewHolder>(R.layout.quiz_item_fenlu, options) {
            @Override
            protected void convert(BaseViewHolder helper, BankOption item) {
                helper
                        .setText(R.id.text_jd, item.getJd().equals("0") ? "借" : "贷")
                        .setText(R.id.text_content, QuizViewFactory.getInstance().getBankOptionName(item))
                        .setText(R.id.edit_answer, item.getOption())
                        .addOnClickListener(R.id.image_del);
                // Rows 0 and 1, matching the two seeded rows, never show the delete icon, so at
                // least those two stay.
                if (helper.getAdapterPosition() < 2) {
                    helper.setVisible(R.id.image_del, false);
                } else {
                    helper.setVisible(R.id.image_del, true);
                }
            }
        };
        // In show-answer mode no listeners or footer are attached, so the list cannot be edited.
        if (!quiz.isShowAnswer()) {
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int i) {
                    handleClick(adapter, i);
                }
            });
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int i) {
                    if (view.getId() == R.id.image_del) {
                        // Removes by the tapped position from the list the quiz returns, then
                        // stores that list again and redraws.
                        List<BankOption> options = quiz.getAnswer();
                        options.remove(i);
                        quiz.setAnswer(options);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            baseQuickAdapter.addFooterView(getBankFooterView(baseQuickAdapter));
        }
        return baseQuickAdapter;
    }

    private void handleClick(final BaseQuickAdapter adapter, final int i) {
        // The dialog edits this object in place; the callback then puts it back at index i and
        // stores the list.
        final BankOption option = options.get(i);
        dialog = new BankQuizDialog(getContext()).setAnswer(option).setCallBack(new CB() {
            @SuppressWarnings("unchecked")
            @Override
            public void callBack() {
                options.set(i, option);
                // Checked before the answer is stored, so onSolved fires on the first save of an
                // unsolved quiz.
                if (!quiz.isSolved()) {
                    onQuizSolvedListener.onSolved();
                }
                quiz.setAnswer(options);
                adapter.notifyDataSetChanged();
                // Runs after the list is stored, so the listener receives the quiz with the edit
                // applied.
                onQuizSolvedListener.onQuizChange(quiz);
            }
        });
        dialog.show();
    }

    private View getBankFooterView(final BaseQuickAdapter baseQuickAdapter) {
        ImageView view = new ImageView(getContext());
        // The add button is full width and 48dp tall, with 12dp padding around the icon.
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 48)));
        int padding = DensityUtil.dp2px(getContext(), 12);
        view.setPadding(padding, padding, padding, padding);
        view.setImageResource(R.drawable.quiz_fenlu_add);
        view.setColorFilter(ContextCompat.getColor(getContext(), R.color.md_green_200));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is appended and stored first, so the dialog opens on its index; with 3
                // rows the new one is index 3. Cancelling leaves the new row in the list.
                options.add(new BankOption("0"));
                quiz.setAnswer(options);
                baseQuickAdapter.notifyDataSetChanged();
                handleClick(baseQuickAdapter, options.size() - 1);
            }
        });
        return view;
    }

    @Override
    protected String getAnswerOptionText() {
        List<BankOption> list = quiz.getAnswerOption();
        StringBuilder builder = new StringBuilder("\n");
        for (int i = 0; i < list.size(); i++) {
            BankOption item = list.get(i);
            builder.append("　　")
                    .append(item.getJd().equals("0") ? "借" : "贷").append("/").append(QuizViewFactory.getInstance().getBankOptionName(item))
                    .append(" 金额:").append(item.getOption());
            if (i != list.size() - 1) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    @Override
    public void updateAnswerView() {
        // Closes any editing dialog still on screen before the base class redraws the answers.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.updateAnswerView();
    }
}
