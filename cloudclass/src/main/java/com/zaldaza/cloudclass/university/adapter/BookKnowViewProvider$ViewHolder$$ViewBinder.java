/*
 * Wires the four widget fields of a BookKnowViewProvider.ViewHolder to views found under the given
 * source, and clears them again on unbind. bind creates an InnerUnbinder, whose constructor does
 * the lookups and keeps the target so that unbind can null the same fields later. unbind works
 * only once, because it drops the target and a second call throws IllegalStateException.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class BookKnowViewProvider$ViewHolder$$ViewBinder<T extends BookKnowViewProvider.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookKnowViewProvider.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required. findRequiredViewAsType fails instead of returning null when the
      // id is absent or the view has another class, and it uses the quoted field name in that
      // error.
      target.imageStatus = finder.findRequiredViewAsType(source, R.id.imageStatus, "field 'imageStatus'", ImageView.class);
      target.knowName = finder.findRequiredViewAsType(source, R.id.textSectionName, "field 'knowName'", TextView.class);
      target.donutProgress = finder.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
      target.layoutDownload = finder.findRequiredViewAsType(source, R.id.layoutDownload, "field 'layoutDownload'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageStatus = null;
      target.knowName = null;
      target.donutProgress = null;
      target.layoutDownload = null;

      this.target = null;
    }
  }
}
