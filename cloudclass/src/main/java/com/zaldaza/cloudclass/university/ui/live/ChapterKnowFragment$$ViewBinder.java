/*
 * Attaches ChapterKnowFragment's list and pull-to-refresh views to its annotated fields, and
 * detaches them. bind creates the binding, which looks up both required views in source right
 * away. unbind later nulls those same fields and the stored target.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class ChapterKnowFragment$$ViewBinder<T extends ChapterKnowFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChapterKnowFragmentBinding<>(target, finder, source);
  }

  protected static class ChapterKnowFragmentBinding<T extends ChapterKnowFragment> implements Unbinder {
    protected T target;

    protected ChapterKnowFragmentBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.swipeRefreshLayout = null;

      this.target = null;
    }
  }
}
