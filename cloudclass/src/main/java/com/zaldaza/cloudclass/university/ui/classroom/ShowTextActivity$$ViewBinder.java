/*
 * Assigns the single text view of a ShowTextActivity by id when bound and sets it back to null on
 * unbind. A bindings object allows one unbind; another call throws.
 */
package com.zaldaza.cloudclass.university.ui.classroom;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class ShowTextActivity$$ViewBinder<T extends ShowTextActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ShowTextBindings<>(target, finder, source);
  }

  protected static class ShowTextBindings<T extends ShowTextActivity> implements Unbinder {
    protected T target;

    protected ShowTextBindings(T target, Finder finder, Object source) {
      this.target = target;

      target.text_content = finder.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings that are already cleared, so a repeated unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.text_content = null;

      this.target = null;
    }
  }
}
