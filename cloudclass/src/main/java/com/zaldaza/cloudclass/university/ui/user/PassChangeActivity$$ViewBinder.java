/*
 * Binds PassChangeActivity's two password fields, change button and root layout, and sends clicks
 * on the button to onClick with the clicked view. All lookups run in the Binding constructor.
 * unbind clears the activity's fields, removes the button's listener and drops its references, and
 * throws if called again.
 */
package com.zaldaza.cloudclass.university.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class PassChangeActivity$$ViewBinder<T extends PassChangeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends PassChangeActivity> implements Unbinder {
    protected T target;

    private View buttonChangeView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.password1 = finder.findRequiredViewAsType(source, R.id.password1, "field 'password1'", EditText.class);
      target.password2 = finder.findRequiredViewAsType(source, R.id.password2, "field 'password2'", EditText.class);
      // The button's view is kept in its own field so unbind can remove the listener attached
      // below.
      buttonChangeView = finder.findRequiredView(source, R.id.button_change, "field 'buttonChange' and method 'onClick'");
      target.buttonChange = (Button) finder.castView(buttonChangeView, R.id.button_change, "field 'buttonChange'");
      buttonChangeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // The view is passed on because the activity's onClick switches on its id.
          target.onClick(view);
        }
      });
      target.activityPassChange = finder.findRequiredViewAsType(source, R.id.activity_pass_change, "field 'activityPassChange'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.password1 = null;
      target.password2 = null;
      target.buttonChange = null;
      target.activityPassChange = null;

      // Removing the listener stops a tap after unbind from reaching the cleared activity.
      buttonChangeView.setOnClickListener(null);
      buttonChangeView = null;

      this.target = null;
    }
  }
}
