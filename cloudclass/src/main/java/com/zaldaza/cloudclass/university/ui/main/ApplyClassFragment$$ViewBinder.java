/*
 * Binds ApplyClassFragment's four views by id from the given source: the swipe-refresh container,
 * the recycler list, the empty-state layout and its description text. Every lookup is required and
 * typed, so a missing or wrongly typed view fails at bind time. No click listeners are attached,
 * so unbind only nulls the four fields and the target.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class ApplyClassFragment$$ViewBinder<T extends ApplyClassFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentBinding<>(target, finder, source);
    }

    protected static class FragmentBinding<T extends ApplyClassFragment>
            implements Unbinder {
        protected T target;

        protected FragmentBinding(T target, Finder finder, Object source) {
            this.target = target;

            target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
            target.layoutEmptyRootView = finder.findRequiredViewAsType(source, R.id.layout_empty_rootView, "field 'layoutEmptyRootView'", LinearLayout.class);
            target.textEmptyDescribe = finder.findRequiredViewAsType(source, R.id.text_empty_describe, "field 'textEmptyDescribe'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target doubles as the cleared flag and is nulled last, so a repeated unbind is
            // detected and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.swipeRefreshLayout = null;
            target.recyclerView = null;
            target.layoutEmptyRootView = null;
            target.textEmptyDescribe = null;

            this.target = null;
        }
    }
}
