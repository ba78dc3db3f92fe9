/*
 * Connects SetGradeActivity's ten view fields and five click handlers to the inflated layout, and
 * later disconnects them. The constructor looks up each tick image and row by id under a source
 * view, which is the window's decor view by default. It casts each view to its field's type and
 * gives each row a debounced click listener that calls that row's handler. The row views are also
 * kept in this class so unbind can remove their listeners after clearing the activity's fields. A
 * null target marks the binding as released.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class SetGradeActivity_ViewBinding implements Unbinder {
  private SetGradeActivity target;

  /**
   * Held only so unbind can detach the listeners, because the activity's own row fields are nulled
   * before that step.
   */
  private View rlSetgrade1ClickView;
  private View rlSetgrade2ClickView;
  private View rlSetgrade3ClickView;
  private View rlSetgrade4ClickView;
  private View rlSetgrade5ClickView;

  @UiThread
  public SetGradeActivity_ViewBinding(SetGradeActivity target) {
    // Uses the decor view as the search root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGradeActivity_ViewBinding(final SetGradeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type. The quoted
    // text names the field in that error.
    target.ivActivitySetgrade1 = Utils.findRequiredViewAsType(source, R.id.iv_activity_setgrade1, "field 'ivActivitySetgrade1'", ImageView.class);
    // The row is looked up once as a plain View, kept for the listener, then cast for the field,
    // so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.rl_activity_setgrade1, "field 'rlActivitySetgrade1' and method 'onRlActivitySetgrade1Clicked'");
    target.rlActivitySetgrade1 = Utils.castView(view, R.id.rl_activity_setgrade1, "field 'rlActivitySetgrade1'", RelativeLayout.class);
    rlSetgrade1ClickView = view;
    // DebouncingOnClickListener ignores a tap that follows too quickly on an earlier one, so a
    // double tap on a row runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlActivitySetgrade1Clicked();
      }
    });
    target.ivActivitySetgrade2 = Utils.findRequiredViewAsType(source, R.id.iv_activity_setgrade2, "field 'ivActivitySetgrade2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_activity_setgrade2, "field 'rlActivitySetgrade2' and method 'onRlActivitySetgrade2Clicked'");
    target.rlActivitySetgrade2 = Utils.castView(view, R.id.rl_activity_setgrade2, "field 'rlActivitySetgrade2'", RelativeLayout.class);
    rlSetgrade2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlActivitySetgrade2Clicked();
      }
    });
    target.ivActivitySetgrade3 = Utils.findRequiredViewAsType(source, R.id.iv_activity_setgrade3, "field 'ivActivitySetgrade3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_activity_setgrade3, "field 'rlActivitySetgrade3' and method 'onRlActivitySetgrade3Clicked'");
    target.rlActivitySetgrade3 = Utils.castView(view, R.id.rl_activity_setgrade3, "field 'rlActivitySetgrade3'", RelativeLayout.class);
    rlSetgrade3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlActivitySetgrade3Clicked();
      }
    });
    target.ivActivitySetgrade4 = Utils.findRequiredViewAsType(source, R.id.iv_activity_setgrade4, "field 'ivActivitySetgrade4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_activity_setgrade4, "field 'rlActivitySetgrade4' and method 'onRlActivitySetgrade4Clicked'");
    target.rlActivitySetgrade4 = Utils.castView(view, R.id.rl_activity_setgrade4, "field 'rlActivitySetgrade4'", RelativeLayout.class);
    rlSetgrade4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlActivitySetgrade4Clicked();
      }
    });
    target.ivActivitySetgrade5 = Utils.findRequiredViewAsType(source, R.id.iv_activity_setgrade5, "field 'ivActivitySetgrade5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_activity_setgrade5, "field 'rlActivitySetgrade5' and method 'onRlActivitySetgrade5Clicked'");
    target.rlActivitySetgrade5 = Utils.castView(view, R.id.rl_activity_setgrade5, "field 'rlActivitySetgrade5'", RelativeLayout.class);
    rlSetgrade5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlActivitySetgrade5Clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGradeActivity target = this.target;
    // A second unbind call finds target null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivitySetgrade1 = null;
    target.rlActivitySetgrade1 = null;
    target.ivActivitySetgrade2 = null;
    target.rlActivitySetgrade2 = null;
    target.ivActivitySetgrade3 = null;
    target.rlActivitySetgrade3 = null;
    target.ivActivitySetgrade4 = null;
    target.rlActivitySetgrade4 = null;
    target.ivActivitySetgrade5 = null;
    target.rlActivitySetgrade5 = null;

    // Removing the listeners drops the anonymous listeners' hold on target, so the rows no longer
    // call into the activity.
    rlSetgrade1ClickView.setOnClickListener(null);
    rlSetgrade1ClickView = null;
    rlSetgrade2ClickView.setOnClickListener(null);
    rlSetgrade2ClickView = null;
    rlSetgrade3ClickView.setOnClickListener(null);
    rlSetgrade3ClickView = null;
    rlSetgrade4ClickView.setOnClickListener(null);
    rlSetgrade4ClickView = null;
    rlSetgrade5ClickView.setOnClickListener(null);
    rlSetgrade5ClickView = null;
  }
}
