/*
 * Copies the two views MakeUpSignActivity needs from its layout into the activity's fields. bind
 * wraps the work in a Binding, whose constructor does every lookup at once. The Binding holds the
 * target until unbind, which nulls both fields and the target.
 */
package com.zaldaza.cloudclass.university.ui.sign;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MakeUpSignActivity$$ViewBinder<T extends MakeUpSignActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends MakeUpSignActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent or of another type; the quoted text
      // names the field in that error.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
      target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.recyclerView = null;
      target.rootView = null;

      this.target = null;
    }
  }
}
