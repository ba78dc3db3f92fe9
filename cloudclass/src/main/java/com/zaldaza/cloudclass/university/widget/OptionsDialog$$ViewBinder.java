/*
 * Binds OptionsDialog's annotated fields and click handler to views in its layout, and later
 * undoes that binding. bind returns an unbinder whose constructor finds textCancel,
 * layoutOptionContainer and imageBackground. It assigns the fields and routes clicks on the first
 * and last of these to target.onClick. unbind clears the fields and listeners and throws if called
 * a second time.
 */
package com.zaldaza.cloudclass.university.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class OptionsDialog$$ViewBinder<T extends OptionsDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new OptionsDialogUnbinder<>(target, finder, source);
  }

  protected static class OptionsDialogUnbinder<T extends OptionsDialog> implements Unbinder {
    protected T target;

    /**
     * Views that received listeners, kept only so unbind can detach them.
     */
    private View view2131756038;

    private View view2131756036;

    protected OptionsDialogUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and method in the error raised if the view is
      // absent.
      view = finder.findRequiredView(source, R.id.textCancel, "field 'textCancel' and method 'onClick'");
      target.textCancel = finder.castView(view, R.id.textCancel, "field 'textCancel'");
      view2131756038 = view;
      // The debouncing listener drops rapid repeat clicks before forwarding to the dialog.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.layoutOptionContainer = finder.findRequiredViewAsType(source, R.id.layoutOptionContainer, "field 'layoutOptionContainer'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.imageBackground, "method 'onClick'");
      view2131756036 = view;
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
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textCancel = null;
      target.layoutOptionContainer = null;

      view2131756038.setOnClickListener(null);
      view2131756038 = null;
      view2131756036.setOnClickListener(null);
      view2131756036 = null;

      this.target = null;
    }
  }
}
