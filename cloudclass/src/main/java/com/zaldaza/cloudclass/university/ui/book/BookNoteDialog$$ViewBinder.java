/*
 * Wires BookNoteDialog's views. The constructor finds the creation-time label, editor, divider,
 * save label and delete label by id and stores them in the dialog's fields. Clicks on save, delete
 * and the close image all go to the dialog's single onClick. The three clickable views are kept so
 * unbind() can remove their listeners, then drop every reference; unbind() may run only once.
 */
package com.zaldaza.cloudclass.university.ui.book;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class BookNoteDialog$$ViewBinder<T extends BookNoteDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DialogBinder<>(target, finder, source);
  }

  protected static class DialogBinder<T extends BookNoteDialog> implements Unbinder {
    protected T target;

    private View saveView;
    private View deleteView;
    private View closeView;

    protected DialogBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.textNoteCreate = finder.findRequiredViewAsType(source, R.id.text_note_create, "field 'textNoteCreate'", TextView.class);
      target.editNoteContent = finder.findRequiredViewAsType(source, R.id.edit_note_content, "field 'editNoteContent'", EditText.class);
      target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
      // findRequiredView throws if the id is absent, and the description names both the field and
      // the method that needed it.
      view = finder.findRequiredView(source, R.id.text_note_save, "field 'textNoteSave' and method 'onClick'");
      target.textNoteSave = (TextView) finder.castView(view, R.id.text_note_save, "field 'textNoteSave'");
      saveView = view;
      // DebouncingOnClickListener ignores taps that arrive before it re-enables itself, so a fast
      // double tap reaches onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.text_note_delete, "field 'textNoteDelete' and method 'onClick'");
      target.textNoteDelete = (TextView) finder.castView(view, R.id.text_note_delete, "field 'textNoteDelete'");
      deleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });

      // The close image has no field in the dialog; it is looked up only to attach the click
      // listener.
      view = finder.findRequiredView(source, R.id.image_close_dialog, "method 'onClick'");
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textNoteCreate = null;
      target.editNoteContent = null;
      target.viewLine = null;
      target.textNoteSave = null;
      target.textNoteDelete = null;

      // Listeners are removed before the references are dropped, so the views stop calling back
      // into the released dialog.
      saveView.setOnClickListener(null);
      saveView = null;
      deleteView.setOnClickListener(null);
      deleteView = null;
      closeView.setOnClickListener(null);
      closeView = null;

      this.target = null;
    }
  }
}
