/*
 * Butter Knife binder that sets the fragment's recycler view field from the inflated layout when
 * bound, and nulls it again when unbound.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class LiveFaqFragment$$ViewBinder<T extends LiveFaqFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FaqBinding<>(target, finder, source);
  }

  protected static class FaqBinding<T extends LiveFaqFragment> implements Unbinder {
    protected T target;

    protected FaqBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding works only once, because the last step nulls the stored target, so a second call
      // throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recycleView = null;

      this.target = null;
    }
  }
}
