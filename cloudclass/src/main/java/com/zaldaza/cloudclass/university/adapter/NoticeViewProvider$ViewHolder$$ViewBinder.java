/*
 * Connects NoticeViewProvider.ViewHolder's text field to the view with id text and later clears
 * it. bind creates a HolderUnbinder that looks the view up through the Finder as a TextView.
 * unbind nulls both the field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class NoticeViewProvider$ViewHolder$$ViewBinder<T extends NoticeViewProvider.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new HolderUnbinder<T>(target, finder, source);
  }

  protected static class HolderUnbinder<T extends NoticeViewProvider.ViewHolder> implements Unbinder {
    protected T target;

    protected HolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup, so ButterKnife raises an error naming "field 'text'" when the view is
      // missing or is not a TextView.
      target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.text = null;

      this.target = null;
    }
  }
}
