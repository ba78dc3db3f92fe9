/*
 * Connects NotifySettingActivity's two alert icons to their views by id and routes clicks on
 * either of them to the activity's onClick. The binding keeps its own references to both views, so
 * unbind can remove their click listeners after it has cleared the activity fields.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class NotifySettingActivity$$ViewBinder<T extends NotifySettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends NotifySettingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener even after the activity field is nulled.
     */
    private View viewVibrationAlertCheck;

    private View viewSoundAlert;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The required view is looked up once, then cast for the field and reused for the listener.
      view = finder.findRequiredView(source, R.id.ivVibrationAlertCheck, "field 'ivVibrationAlertCheck' and method 'onClick'");
      target.ivVibrationAlertCheck = finder.castView(view, R.id.ivVibrationAlertCheck, "field 'ivVibrationAlertCheck'");
      viewVibrationAlertCheck = view;
      // ButterKnife's debouncing listener drops clicks that follow another in quick succession, so
      // a double tap toggles the setting only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.ivSoundAlert, "field 'ivSoundAlert' and method 'onClick'");
      target.ivSoundAlert = finder.castView(view, R.id.ivSoundAlert, "field 'ivSoundAlert'");
      viewSoundAlert = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivVibrationAlertCheck = null;
      target.ivSoundAlert = null;

      // Removing the listeners drops the anonymous classes that hold the target.
      viewVibrationAlertCheck.setOnClickListener(null);
      viewVibrationAlertCheck = null;
      viewSoundAlert.setOnClickListener(null);
      viewSoundAlert = null;

      this.target = null;
    }
  }
}
