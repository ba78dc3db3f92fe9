/*
 * Wires three layout views into UnJoinGroupActivity fields and clears them again. bind creates a
 * ViewUnbinder whose constructor looks each view up by id and casts it to the field's type. unbind
 * nulls those fields and the stored target, so a second unbind call throws IllegalStateException.
 */
package com.zaldaza.cloudclass.university.ui.classroom.group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class UnJoinGroupActivity$$ViewBinder<T extends com.zaldaza.cloudclass.university.ui.classroom.group.UnJoinGroupActivity> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new UnJoinGroupActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.zaldaza.cloudclass.university.ui.classroom.group.UnJoinGroupActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: ButterKnife fails here if the id is missing or the view has
      // another type, and the quoted field name appears in that error.
      target.textNotJoin = finder.findRequiredViewAsType(source, R.id.text_not_join, "field 'textNotJoin'", TextView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Because target is nulled at the end of unbind, this check is what makes a repeated unbind
      // fail instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textNotJoin = null;
      target.recyclerView = null;
      target.swipeRefreshLayout = null;

      this.target = null;
    }
  }
}
