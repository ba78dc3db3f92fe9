/*
 * Binds the three views of the offline join-group screen to the fields of an
 * OfflineJoinGroupActivity and clears them again. bind builds a Binding, whose constructor looks
 * up each view by id in the given source and casts it to its field's type. unbind sets those
 * fields and the binding's own target back to null, so each binding can be cleared only once.
 */
package com.zaldaza.cloudclass.university.ui.classroom.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class OfflineJoinGroupActivity$$ViewBinder<T extends com.zaldaza.cloudclass.university.ui.classroom.activity.OfflineJoinGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends com.zaldaza.cloudclass.university.ui.classroom.activity.OfflineJoinGroupActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType needs the id to exist in the source with a matching view type. The
      // quoted field name appears in the error it raises when that fails.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
      target.layoutEmptyRootView = finder.findRequiredViewAsType(source, R.id.layout_empty_rootView, "field 'layoutEmptyRootView'", LinearLayout.class);
      target.textEmptyDescribe = finder.findRequiredViewAsType(source, R.id.text_empty_describe, "field 'textEmptyDescribe'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so a second call lands here and throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.layoutEmptyRootView = null;
      target.textEmptyDescribe = null;

      this.target = null;
    }
  }
}
