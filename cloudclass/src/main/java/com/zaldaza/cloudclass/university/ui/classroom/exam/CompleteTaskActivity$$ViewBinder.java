/*
 * Binds CompleteTaskActivity's toolbar and pull-to-refresh list to its @BindView fields, and
 * releases them. bind returns an ActivityUnbinder that fills both fields at construction; unbind
 * sets them and the stored target to null, so a second unbind call throws IllegalStateException.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class CompleteTaskActivity$$ViewBinder<T extends CompleteTaskActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends CompleteTaskActivity> implements Unbinder {
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing view or one of another type fails binding at once
      // rather than leaving the field null.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.mPullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'mPullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.mPullLoadMoreRecyclerView = null;

      this.target = null;
    }
  }
}
