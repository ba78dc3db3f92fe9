/*
 * Binds NoticeActivity's RecyclerView field to the layout view with that id and clears it on
 * unbind. A repeated unbind throws IllegalStateException, because target is nulled after the first
 * call.
 */
package com.zaldaza.cloudclass.university.ui.classroom.notify;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class NoticeActivity$$ViewBinder<T extends com.zaldaza.cloudclass.university.ui.classroom.notify.NoticeActivity> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new NoticeActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.zaldaza.cloudclass.university.ui.classroom.notify.NoticeActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookup: it fails if the id is absent or is not a RecyclerView, and names the
      // field in the error.
      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only the field is cleared; the activity itself is left as it is.
      target.recycleView = null;

      this.target = null;
    }
  }
}
