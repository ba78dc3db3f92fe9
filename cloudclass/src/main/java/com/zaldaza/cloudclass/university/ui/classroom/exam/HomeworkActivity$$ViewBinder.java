/*
 * Connects a HomeworkActivity's view fields and click handling to its layout. bind creates a
 * HomeworkBinding, and its constructor looks up eight required views by id and stores them in the
 * activity's fields. It also attaches click listeners to three header rows, and all three forward
 * to the activity's onClick. unbind reverses this by nulling the fields and detaching the
 * listeners, and it works only once per binding.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class HomeworkActivity$$ViewBinder<T extends com.zaldaza.cloudclass.university.ui.classroom.exam.HomeworkActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new HomeworkBinding<>(target, finder, source);
    }

    /**
     * Holds what it needs to undo the binding: the target activity and the three views that
     * received listeners.
     */
    protected static class HomeworkBinding<T extends com.zaldaza.cloudclass.university.ui.classroom.exam.HomeworkActivity> implements
            Unbinder {
        /**
         * Becomes null after unbind, which is how a second unbind call is detected.
         */
        protected T target;

        /**
         * Kept only so unbind can remove the listener set on each of these rows.
         */
        private View classClickView;
        private View chapterKnowClickView;
        private View classTypeClickView;

        protected HomeworkBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Each lookup fails if the id is missing from the layout or the view is of another
            // type, and the quoted text names the field in that failure.
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
            target.rlEmptyView = finder.findRequiredViewAsType(source, R.id.rlEmptyView, "field 'rlEmptyView'", RelativeLayout.class);
            target.tvClassType = finder.findRequiredViewAsType(source, R.id.tvClassType, "field 'tvClassType'", TextView.class);
            target.tvClass = finder.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
            target.tvChapterKnow = finder.findRequiredViewAsType(source, R.id.tvChapterknow, "field 'tvChapterKnow'", TextView.class);
            target.ivArrow1 = finder.findRequiredViewAsType(source, R.id.ivArrow1, "field 'ivArrow1'", ImageView.class);
            target.ivArrow2 = finder.findRequiredViewAsType(source, R.id.ivArrow2, "field 'ivArrow2'", ImageView.class);
            target.ivArrow3 = finder.findRequiredViewAsType(source, R.id.ivArrow3, "field 'ivArrow3'", ImageView.class);
            view = finder.findRequiredView(source, R.id.rlClass, "method 'onClick'");
            classClickView = view;
            // The debouncing listener filters out rapid repeat clicks before doClick forwards the
            // click to the activity.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rlChapterKnow, "method 'onClick'");
            chapterKnowClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rlClassType, "method 'onClick'");
            classTypeClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws instead of running the clean-up again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.recyclerView = null;
            target.rlEmptyView = null;
            target.tvClassType = null;
            target.tvClass = null;
            target.tvChapterKnow = null;
            target.ivArrow1 = null;
            target.ivArrow2 = null;
            target.ivArrow3 = null;

            // Removing each listener drops the anonymous listeners' hold on the activity before
            // the views themselves are released.
            classClickView.setOnClickListener(null);
            classClickView = null;
            chapterKnowClickView.setOnClickListener(null);
            chapterKnowClickView = null;
            classTypeClickView.setOnClickListener(null);
            classTypeClickView = null;

            this.target = null;
        }
    }
}
