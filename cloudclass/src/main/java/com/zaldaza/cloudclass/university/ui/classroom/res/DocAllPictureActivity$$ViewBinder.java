/*
 * Binds DocAllPictureActivity's recyclerView field to the view with id recyclerView and clears
 * that field on unbind. Because the target is nulled after the first unbind, a second unbind
 * throws IllegalStateException.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class DocAllPictureActivity$$ViewBinder<T extends DocAllPictureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DocAllPictureActivityBinding<>(target, finder, source);
  }

  protected static class DocAllPictureActivityBinding<T extends DocAllPictureActivity> implements Unbinder {
    protected T target;

    protected DocAllPictureActivityBinding(T target, Finder finder, Object source) {
      this.target = target;

      // This lookup is required, so the layout must contain R.id.recyclerView.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;

      this.target = null;
    }
  }
}
