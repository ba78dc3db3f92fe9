/*
 * Binds ClassDialog's view fields to views in its layout, sends clicks on five of them to the
 * dialog's onClick, and undoes all of it on unbind. bind creates a DialogUnbinder whose
 * constructor does every lookup against the given source through the Finder. Each lookup carries a
 * description that names the field, and the method for clickable views, so a missing view can be
 * reported by name. The unbinder keeps its own references to the five clickable views so that
 * unbind can remove their listeners after the target's fields are nulled. unbind works once; a
 * second call throws.
 */
package com.zaldaza.cloudclass.university.ui.classroom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

/**
 * Implements ButterKnife's ViewBinder contract for ClassDialog and its subclasses; the returned
 * Unbinder is the only handle for undoing the bindings.
 */
public class ClassDialog$$ViewBinder<T extends ClassDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookup work happens in the unbinder's constructor, so the target is fully wired by
        // the time this returns.
        return new DialogUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the five clickable views; target is set to null at the end of unbind,
     * which is how a repeated unbind is detected.
     */
    protected static class DialogUnbinder<T extends ClassDialog> implements Unbinder {
        protected T target;
        /**
         * These copies are needed because unbind nulls the target's fields before it clears the
         * listeners.
         */
        private View viewCloseView;
        private View goAnswerView;
        private View sendView;
        private View moreView;
        private View confirmView;

        protected DialogUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Clickable views follow one pattern: find the view untyped, cast it into the target
            // field, remember it for unbind, then attach the listener.
            view = finder.findRequiredView(source, R.id.view_close, "field 'viewClose' and method 'onClick'");
            target.viewClose = finder.castView(view, R.id.view_close, "field 'viewClose'");
            viewCloseView = view;
            // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap
            // on close or send reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // All five listeners call the same target.onClick, which tells the buttons
                    // apart by view id.
                    target.onClick(view);
                }
            });
            // Non-clickable views are found and cast in one step; a missing id or wrong class
            // throws here, so a layout mismatch fails when the dialog binds rather than on first
            // use.
            target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
            target.textSummary = finder.findRequiredViewAsType(source, R.id.text_summary, "field 'textSummary'", TextView.class);
            view = finder.findRequiredView(source, R.id.text_go_answer, "field 'textGoAnswer' and method 'onClick'");
            target.textGoAnswer = finder.castView(view, R.id.text_go_answer, "field 'textGoAnswer'");
            goAnswerView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.layoutExam = finder.findRequiredViewAsType(source, R.id.layout_exam, "field 'layoutExam'", RelativeLayout.class);
            target.imageIcon = finder.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
            target.textTeacher = finder.findRequiredViewAsType(source, R.id.text_teacher, "field 'textTeacher'", TextView.class);
            target.textClass = finder.findRequiredViewAsType(source, R.id.text_class, "field 'textClass'", TextView.class);
            target.textLabel = finder.findRequiredViewAsType(source, R.id.text_label, "field 'textLabel'", TextView.class);
            // Typed as EditText because ClassDialog attaches a TextWatcher to it and reads its
            // text when sending.
            target.textComment = finder.findRequiredViewAsType(source, R.id.text_comment, "field 'textComment'", EditText.class);
            view = finder.findRequiredView(source, R.id.button_send, "field 'buttonSend' and method 'onClick'");
            target.buttonSend = finder.castView(view, R.id.button_send, "field 'buttonSend'");
            sendView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.layoutComment = finder.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", RelativeLayout.class);
            target.textNumber = finder.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
            // The three rating bars are read together by the send branch of ClassDialog.onClick.
            target.ratingBarTeachingRank = finder.findRequiredViewAsType(source, R.id.ratingBar_teaching_rank, "field 'ratingBarTeachingRank'", RatingBar.class);
            target.ratingBarContentRank = finder.findRequiredViewAsType(source, R.id.ratingBar_content_rank, "field 'ratingBarContentRank'", RatingBar.class);
            target.ratingBarLogicRank = finder.findRequiredViewAsType(source, R.id.ratingBar_logic_rank, "field 'ratingBarLogicRank'", RatingBar.class);
            view = finder.findRequiredView(source, R.id.text_more, "field 'textMore' and method 'onClick'");
            target.textMore = finder.castView(view, R.id.text_more, "field 'textMore'");
            moreView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.textNoticeTitle = finder.findRequiredViewAsType(source, R.id.text_notice_title, "field 'textNoticeTitle'", TextView.class);
            target.textNoticeTime = finder.findRequiredViewAsType(source, R.id.text_notice_time, "field 'textNoticeTime'", TextView.class);
            target.textNoticeContent = finder.findRequiredViewAsType(source, R.id.text_notice_content, "field 'textNoticeContent'", TextView.class);
            view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
            target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
            confirmView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.layoutNotice = finder.findRequiredViewAsType(source, R.id.layout_notice, "field 'layoutNotice'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            // Local copy, so the null check and the clearing below use the same reference.
            T target = this.target;
            // A second unbind throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Each field assigned in the constructor is nulled here; a newly bound field needs a
            // matching line in both places.
            target.viewClose = null;
            target.textTitle = null;
            target.textSummary = null;
            target.textGoAnswer = null;
            target.layoutExam = null;
            target.imageIcon = null;
            target.textTeacher = null;
            target.textClass = null;
            target.textLabel = null;
            target.textComment = null;
            target.buttonSend = null;
            target.layoutComment = null;
            target.textNumber = null;
            target.ratingBarTeachingRank = null;
            target.ratingBarContentRank = null;
            target.ratingBarLogicRank = null;
            target.textMore = null;
            target.textNoticeTitle = null;
            target.textNoticeTime = null;
            target.textNoticeContent = null;
            target.btnConfirm = null;
            target.layoutNotice = null;

            // Removing the listeners stops these views from holding the anonymous listeners, which
            // capture the target.
            viewCloseView.setOnClickListener(null);
            viewCloseView = null;
            goAnswerView.setOnClickListener(null);
            goAnswerView = null;
            sendView.setOnClickListener(null);
            sendView = null;
            moreView.setOnClickListener(null);
            moreView = null;
            confirmView.setOnClickListener(null);
            confirmView = null;

            // Cleared last; this null is what the check at the top of unbind tests.
            this.target = null;
        }
    }
}
