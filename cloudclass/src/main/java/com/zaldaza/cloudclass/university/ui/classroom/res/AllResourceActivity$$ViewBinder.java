/*
 * Binds AllResourceActivity's four view fields and clears them again. bind hands the work to
 * ResourceUnbinder, whose constructor looks up each required view id through the Finder and casts
 * it to the field's type. It keeps the target so that unbind can null those same four fields.
 * After the first unbind the kept target is null, so a second call throws.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class AllResourceActivity$$ViewBinder<T extends AllResourceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AllResourceActivity$$ViewBinder.ResourceUnbinder<>(target, finder, source);
  }

  protected static class ResourceUnbinder<T extends AllResourceActivity> implements Unbinder {
    protected T target;

    protected ResourceUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.layoutEmptyRootView = finder.findRequiredViewAsType(source, R.id.layout_empty_rootView, "field 'layoutEmptyRootView'", LinearLayout.class);
      target.textEmptyDescribe = finder.findRequiredViewAsType(source, R.id.text_empty_describe, "field 'textEmptyDescribe'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated unbind fails loudly rather than
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recycleView = null;
      target.swipeRefreshLayout = null;
      target.layoutEmptyRootView = null;
      target.textEmptyDescribe = null;

      this.target = null;
    }
  }
}
