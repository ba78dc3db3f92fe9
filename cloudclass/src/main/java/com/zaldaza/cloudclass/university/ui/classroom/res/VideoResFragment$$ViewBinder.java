/*
 * Connects the fragment's two view fields to the views with ids recyclerView and
 * swipe_refresh_layout, then returns an unbinder that clears them again. Binding has to happen
 * before the fragment reads either field.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class VideoResFragment$$ViewBinder<T extends VideoResFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentViewUnbinder<T>(target, finder, source);
    }

    protected static class FragmentViewUnbinder<T extends VideoResFragment> implements Unbinder {
        protected T target;

        protected FragmentViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // The required lookup fails at bind time if the view is missing or has another type,
            // rather than leaving the field null.
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
            target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        }

        @Override
        public void unbind() {
            T t = this.target;
            // The target is nulled on the first call, so a second unbind throws.
            if (t == null) throw new IllegalStateException("Bindings already cleared.");
            t.recyclerView = null;
            t.swipeRefreshLayout = null;
            this.target = null;
        }
    }
}
