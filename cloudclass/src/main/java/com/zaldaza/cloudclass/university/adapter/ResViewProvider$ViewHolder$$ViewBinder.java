/*
 * Connects the four view fields of a ResViewProvider.ViewHolder to their views by id, and clears
 * them again. bind creates a HolderUnbinder, whose constructor performs the lookups against the
 * given source. unbind nulls the fields and then its own target, so a second call throws
 * IllegalStateException.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class ResViewProvider$ViewHolder$$ViewBinder<T extends ResViewProvider.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new HolderUnbinder<>(target, finder, source);
  }

  protected static class HolderUnbinder<T extends ResViewProvider.ViewHolder> implements Unbinder {
    protected T target;

    protected HolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup requires the view to exist with the given type; the quoted field name goes
      // into the failure message.
      target.imageIcon = finder.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.textTime = finder.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
      target.textDescribe = finder.findRequiredViewAsType(source, R.id.text_describe, "field 'textDescribe'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, which is what this check catches.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageIcon = null;
      target.textTitle = null;
      target.textTime = null;
      target.textDescribe = null;

      this.target = null;
    }
  }
}
