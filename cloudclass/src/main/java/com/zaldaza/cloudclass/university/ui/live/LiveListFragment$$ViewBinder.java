/*
 * Looks up the fragment's list view and pull-to-refresh layout in the given source and stores them
 * in the target's fields, then clears them again on request. bind only creates a FragmentUnbinder,
 * whose constructor does both lookups. unbind nulls both fields and drops its own reference to the
 * target.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class LiveListFragment$$ViewBinder<T extends LiveListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends LiveListFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so a layout without either id fails here instead of leaving a
      // field null.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same binder finds the target already dropped and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.swipeRefreshLayout = null;

      this.target = null;
    }
  }
}
