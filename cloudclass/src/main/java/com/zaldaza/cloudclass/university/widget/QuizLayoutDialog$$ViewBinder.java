/*
 * Connects QuizLayoutDialog to its layout. bind creates a binding object that looks up the quiz
 * container, quiz layout and title views in the given source and assigns them to the dialog's
 * fields. Later, unbind clears those fields. The binding holds the target until unbind, which can
 * succeed only once.
 */
package com.zaldaza.cloudclass.university.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class QuizLayoutDialog$$ViewBinder<T extends QuizLayoutDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new QuizLayoutDialogViewBinding<>(target, finder, source);
  }

  protected static class QuizLayoutDialogViewBinding<T extends QuizLayoutDialog> implements Unbinder {
    protected T target;

    protected QuizLayoutDialogViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if no view with this id exists or the view has another type.
      // The description string names the field in that error.
      target.quizContainer = finder.findRequiredViewAsType(source, R.id.quizContainer, "field 'quizContainer'", LinearLayout.class);
      target.quizLayout = finder.findRequiredViewAsType(source, R.id.quizLayout, "field 'quizLayout'", LinearLayout.class);
      target.textTitle = finder.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.quizContainer = null;
      target.quizLayout = null;
      target.textTitle = null;

      this.target = null;
    }
  }
}
