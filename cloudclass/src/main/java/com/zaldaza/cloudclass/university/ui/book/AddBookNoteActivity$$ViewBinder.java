/*
 * Binds AddBookNoteActivity's note text field: bind() creates a ContentBinder that finds the view
 * in source by id and stores it in the activity's field, and unbind() clears that field.
 */
package com.zaldaza.cloudclass.university.ui.book;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class AddBookNoteActivity$$ViewBinder<T extends AddBookNoteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ContentBinder<>(target, finder, source);
  }

  protected static class ContentBinder<T extends AddBookNoteActivity> implements Unbinder {
    protected T target;

    protected ContentBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.editContent = finder.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() fails here, because the first one already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editContent = null;

      this.target = null;
    }
  }
}
