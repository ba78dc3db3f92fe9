/*
 * Binds SelectGroupActivity's list, refresh layout and two text views by id, with no click
 * handlers, and clears all four fields in unbind.
 */
package com.zaldaza.cloudclass.university.ui.classroom.group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class SelectGroupActivity$$ViewBinder<T extends SelectGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new SelectGroupActivity$$ViewBinder.SelectGroupBinding<>(target, finder, source);
  }

  protected static class SelectGroupBinding<T extends SelectGroupActivity> implements Unbinder {
    protected T target;

    protected SelectGroupBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      // Both text views are required lookups, so the layout must contain text_join_group and
      // text_title.
      target.textJoinGroup = finder.findRequiredViewAsType(source, R.id.text_join_group, "field 'textJoinGroup'", TextView.class);
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since the last step nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.swipeRefreshLayout = null;
      target.textJoinGroup = null;
      target.textTitle = null;

      this.target = null;
    }
  }
}
