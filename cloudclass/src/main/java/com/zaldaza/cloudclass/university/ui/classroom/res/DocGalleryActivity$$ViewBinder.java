/*
 * Binds the activity's root RelativeLayout from its layout for ButterKnife and clears it again
 * later. bind returns an unbinder that holds the target until unbind is called.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class DocGalleryActivity$$ViewBinder<T extends DocGalleryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new DocGalleryActivity$$ViewBinder.RootViewUnbinder<>(target, finder, source);
  }

  protected static class RootViewUnbinder<T extends DocGalleryActivity> implements Unbinder {
    protected T target;

    protected RootViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind, target is nulled, so a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rootView = null;

      this.target = null;
    }
  }
}
