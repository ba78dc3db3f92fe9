/*
 * Connects CourseListFragment's refresh layout and RecyclerView to its fields, and later clears
 * them. The binding looks up both required views in source when it is built. unbind nulls the two
 * fields and then the target, so a second call throws IllegalStateException.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class CourseListFragment$$ViewBinder<T extends CourseListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CourseListFragmentBinding<>(target, finder, source);
  }

  protected static class CourseListFragmentBinding<T extends CourseListFragment> implements Unbinder {
    protected T target;

    protected CourseListFragmentBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.swipeRefreshLayout = null;
      target.recyclerView = null;

      this.target = null;
    }
  }
}
