/*
 * Wires SelectImageDialog to its layout. The binding finds four required views (cancel, select,
 * view-icon and background), stores the cancel view in the dialog's tvCancel field, and routes
 * clicks on all four to the dialog's onClick. It keeps its own reference to each view so that
 * unbind can detach every listener and clear the field, after which the binding cannot be used
 * again.
 */
package com.zaldaza.cloudclass.university.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class SelectImageDialog$$ViewBinder<T extends SelectImageDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SelectImageDialogViewBinding<>(target, finder, source);
  }

  protected static class SelectImageDialogViewBinding<T extends SelectImageDialog> implements Unbinder {
    protected T target;

    /**
     * These four references exist only so unbind can remove each view's click listener.
     */
    private View viewTvCancel;

    private View viewTvViewIcon;

    private View viewTvSelect;

    private View viewIvBackground;

    protected SelectImageDialogViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
      target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
      viewTvCancel = view;
      // DebouncingOnClickListener lets one click through and ignores further clicks that arrive
      // before it has been handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Only the click is bound for the select, view-icon and background views; the dialog has no
      // field for them.
      view = finder.findRequiredView(source, R.id.tvSelect, "method 'onClick'");
      viewTvSelect = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvViewIcon, "method 'onClick'");
      viewTvViewIcon = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ivBackground, "method 'onClick'");
      viewIvBackground = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second call because the first call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvCancel = null;

      viewTvCancel.setOnClickListener(null);
      viewTvCancel = null;
      viewTvSelect.setOnClickListener(null);
      viewTvSelect = null;
      viewTvViewIcon.setOnClickListener(null);
      viewTvViewIcon = null;
      viewIvBackground.setOnClickListener(null);
      viewIvBackground = null;

      this.target = null;
    }
  }
}
