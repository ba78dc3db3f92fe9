/*
 * Connects CourseTableFragment to its layout with Butter Knife. bind wraps the fragment in a
 * Binding, which finds the swipe-refresh layout and the recycler view in the source and stores
 * them in the fragment's fields. unbind sets those fields back to null.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class CourseTableFragment$$ViewBinder<T extends CourseTableFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Keeps the fragment so that unbind can clear its fields; a null target means the fields have
   * already been cleared.
   */
  protected static class Binding<T extends CourseTableFragment> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup uses the layout id and expected class; the quoted description is used in
      // Butter Knife's error if the view is missing or of another type.
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first call nulls target at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.swipeRefreshLayout = null;
      target.recyclerView = null;

      this.target = null;
    }
  }
}
