/*
 * Binds and clears the three view fields of a ClassListActivity. bind wraps the target in a
 * bindings object whose constructor looks up the recycler, the root layout and the refresh layout
 * by id in the given source and assigns them. unbind later sets those same fields back to null,
 * and a second unbind call throws.
 */
package com.zaldaza.cloudclass.university.ui.classroom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class ClassListActivity$$ViewBinder<T extends ClassListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ClassListBindings<>(target, finder, source);
  }

  protected static class ClassListBindings<T extends ClassListActivity> implements Unbinder {
    protected T target;

    protected ClassListBindings(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType looks up each id in the source and casts the view to the given
      // class; the quoted label names the field in the error raised when the view is absent.
      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
      target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeated call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recycleView = null;
      target.rootView = null;
      target.swipeRefreshLayout = null;

      this.target = null;
    }
  }
}
