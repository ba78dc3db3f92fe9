/*
 * Binds the five views of an ExamViewProvider.ViewHolder through ButterKnife. bind only creates a
 * ViewHolderUnbinder, whose constructor looks up each required view by id in the source and stores
 * it on the target holder. unbind later nulls those same fields and drops its reference to the
 * target, so each unbinder clears its bindings once.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class ExamViewProvider$ViewHolder$$ViewBinder<T extends ExamViewProvider.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ExamViewProvider$ViewHolder$$ViewBinder.ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends ExamViewProvider.ViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so an id missing from the inflated layout fails binding instead
      // of leaving a null field; the quoted field name identifies the field in that failure.
      target.imageIcon = finder.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.textTime = finder.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
      target.textDescribe = finder.findRequiredViewAsType(source, R.id.text_describe, "field 'textDescribe'", TextView.class);
      target.textClassType = finder.findRequiredViewAsType(source, R.id.text_class_type, "field 'textClassType'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is cleared at the end of unbind, so a second call reaches this check and
      // throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageIcon = null;
      target.textTitle = null;
      target.textTime = null;
      target.textDescribe = null;
      target.textClassType = null;

      this.target = null;
    }
  }
}
