/*
 * Connects MindActivity's recycler, swipe-refresh and tip views to the views found by id in a
 * layout source, and clears them again. bind returns a Binding whose constructor looks each view
 * up as required and of the expected type. unbind nulls the same three fields and then its own
 * target, so each Binding can be unbound only once.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class MindActivity$$ViewBinder<T extends MindActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends MindActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.textTip = finder.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind reaches this check because the first one ended by nulling target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recycleView = null;
      target.swipeRefreshLayout = null;
      target.textTip = null;

      this.target = null;
    }
  }
}
