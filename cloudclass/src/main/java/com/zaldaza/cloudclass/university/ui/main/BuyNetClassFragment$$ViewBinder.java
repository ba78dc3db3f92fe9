/*
 * Connects the net-class fragment's list and refresh-layout fields to views found by resource id
 * in the given source. The binder keeps the fragment and clears both fields in unbind.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class BuyNetClassFragment$$ViewBinder<T extends BuyNetClassFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BuyNetClassBinder<>(target, finder, source);
  }

  protected static class BuyNetClassBinder<T extends BuyNetClassFragment> implements Unbinder {
    protected T target;

    protected BuyNetClassBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one already cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.swipeRefreshLayout = null;

      // Dropping the target releases the fragment from this binder.
      this.target = null;
    }
  }
}
