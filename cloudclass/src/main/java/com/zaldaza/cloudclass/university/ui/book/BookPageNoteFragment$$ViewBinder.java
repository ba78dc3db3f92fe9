/*
 * Attaches the note fragment's three views by id from the given source and clears them again: bind
 * creates an unbinder whose constructor fills recycleView, textEmptyDescribe and
 * layoutEmptyRootView, and unbind nulls those fields.
 */
package com.zaldaza.cloudclass.university.ui.book;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class BookPageNoteFragment$$ViewBinder<T extends BookPageNoteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BookPageNoteFragmentUnbinder<>(target, finder, source);
  }

  protected static class BookPageNoteFragmentUnbinder<T extends BookPageNoteFragment> implements Unbinder {
    protected T target;

    protected BookPageNoteFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout that lacks the id or holds a view of another type
      // makes the lookup fail here; the quoted text names the field in that failure.
      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
      target.textEmptyDescribe = finder.findRequiredViewAsType(source, R.id.text_empty_describe, "field 'textEmptyDescribe'", TextView.class);
      target.layoutEmptyRootView = finder.findRequiredViewAsType(source, R.id.layout_empty_rootView, "field 'layoutEmptyRootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so the bindings are released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.recycleView = null;
      target.textEmptyDescribe = null;
      target.layoutEmptyRootView = null;
      this.target = null;
    }
  }
}
