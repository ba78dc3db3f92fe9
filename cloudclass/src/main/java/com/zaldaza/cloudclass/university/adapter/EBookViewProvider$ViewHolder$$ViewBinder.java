/*
 * Connects the fields of EBookViewProvider.ViewHolder to views. bind looks up the icon and title
 * views by id in the source and stores them in the holder, and the returned Unbinder clears those
 * fields again.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class EBookViewProvider$ViewHolder$$ViewBinder<T extends EBookViewProvider.ViewHolder>
    implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BindingUnbinder<>(target, finder, source);
  }

  protected static class BindingUnbinder<T extends EBookViewProvider.ViewHolder>
      implements Unbinder {
    protected T target;

    protected BindingUnbinder(final T target, final Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with the quoted field name if the view is missing or has the
      // wrong type.
      target.imageIcon = finder.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageIcon = null;
      target.textTitle = null;

      this.target = null;
    }
  }
}
