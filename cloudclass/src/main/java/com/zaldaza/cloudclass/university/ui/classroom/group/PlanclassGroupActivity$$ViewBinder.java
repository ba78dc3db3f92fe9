/*
 * Binds PlanclassGroupActivity's list and refresh layout by id, with no click handlers, and clears
 * both fields again in unbind.
 */
package com.zaldaza.cloudclass.university.ui.classroom.group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class PlanclassGroupActivity$$ViewBinder<T extends PlanclassGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PlanclassGroupActivity$$ViewBinder.PlanclassGroupBinding<>(target, finder, source);
  }

  protected static class PlanclassGroupBinding<T extends PlanclassGroupActivity> implements Unbinder {
    protected T target;

    protected PlanclassGroupBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup must find a view of the given type; the quoted string names the field in the
      // failure message.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, since target is nulled as the final step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.swipeRefreshLayout = null;

      this.target = null;
    }
  }
}
