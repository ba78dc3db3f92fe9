/*
 * ButterKnife view binder for BookChapterViewProvider.ViewHolder. bind creates an unbinder that
 * looks up the chapter name text and the top divider in the source view and assigns them to the
 * holder. unbind later clears those fields.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

/**
 * Generated file. Do not modify! 
 */
public class BookChapterViewProvider$ViewHolder$$ViewBinder<T extends BookChapterViewProvider.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends BookChapterViewProvider.ViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so a layout missing either id fails at binding, and the error
      // message names the field.
      target.textChapterName = finder.findRequiredViewAsType(source, R.id.text_chapter_name, "field 'textChapterName'", TextView.class);
      target.topLine = finder.findRequiredView(source, R.id.divider_line_top, "field 'topLine'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder clears its bindings
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textChapterName = null;
      target.topLine = null;

      this.target = null;
    }
  }
}
