/*
 * Connects the audition activity's four view fields to views looked up by resource id in the given
 * source, and later clears them. bind returns a binder object that keeps the target and fills its
 * fields in the constructor with findRequiredViewAsType. The text passed with each lookup names
 * the field it fills. unbind sets the same four fields back to null and then drops the target, so
 * a binder can be unbound only once.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class AuditionClassActivity$$ViewBinder<T extends AuditionClassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AuditionClassBinder<>(target, finder, source);
  }

  protected static class AuditionClassBinder<T extends AuditionClassActivity> implements Unbinder {
    protected T target;

    protected AuditionClassBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.layoutEmptyRootView = finder.findRequiredViewAsType(source, R.id.layout_empty_rootView, "field 'layoutEmptyRootView'", LinearLayout.class);
      target.textEmptyDescribe = finder.findRequiredViewAsType(source, R.id.text_empty_describe, "field 'textEmptyDescribe'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws, so each bind allows one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.swipeRefreshLayout = null;
      target.recyclerView = null;
      target.layoutEmptyRootView = null;
      target.textEmptyDescribe = null;

      // Clearing the reference lets the activity be released even if this binder object is kept.
      this.target = null;
    }
  }
}
