/*
 * Binds SetEvaluateModeActivity's five view fields by id and routes clicks on the teacher, student
 * and assign rows to the matching activity handlers. Each clickable row is kept in its own field
 * so unbind() can detach its listener after nulling the activity's fields. unbind() may be called
 * only once.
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

public class SetEvaluateModeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind().
   */
  private SetEvaluateModeActivity target;

  private View teacherClickView;
  private View studentClickView;
  private View assignClickView;

  @UiThread
  public SetEvaluateModeActivity_ViewBinding(SetEvaluateModeActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetEvaluateModeActivity_ViewBinding(final SetEvaluateModeActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException with the quoted description if the id is missing or the view is
    // not an ImageView.
    target.ivActivitySetevaluatemodeTeacher = Utils.findRequiredViewAsType(source, R.id.iv_activity_setevaluatemode_teacher, "field 'ivActivitySetevaluatemodeTeacher'", ImageView.class);
    View view;
    // The description names both the field and the handler because one lookup serves both;
    // castView then enforces RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_activity_setevaluatemode_teacher, "field 'rlActivitySetevaluatemodeTeacher' and method 'onRlActivitySetevaluatemodeTeacherClicked'");
    target.rlActivitySetevaluatemodeTeacher = Utils.castView(view, R.id.rl_activity_setevaluatemode_teacher, "field 'rlActivitySetevaluatemodeTeacher'", RelativeLayout.class);
    teacherClickView = view;
    // Debounced: clicks arriving before the main thread finishes the current one are dropped, so a
    // double tap on the teacher row finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlActivitySetevaluatemodeTeacherClicked();
      }
    });
    target.ivActivitySetevaluatemodeStudent = Utils.findRequiredViewAsType(source, R.id.iv_activity_setevaluatemode_student, "field 'ivActivitySetevaluatemodeStudent'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_activity_setevaluatemode_student, "field 'rlActivitySetevaluatemodeStudent' and method 'onRlActivitySetevaluatemodeStudentClicked'");
    target.rlActivitySetevaluatemodeStudent = Utils.castView(view, R.id.rl_activity_setevaluatemode_student, "field 'rlActivitySetevaluatemodeStudent'", RelativeLayout.class);
    studentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlActivitySetevaluatemodeStudentClicked();
      }
    });
    // Unlike the other two rows, the assign row has no image field to bind.
    view = Utils.findRequiredView(source, R.id.rl_activity_setevaluatemode_assign, "field 'rlActivitySetevaluatemodeAssign' and method 'onRlActivitySetevaluatemodeAssignClicked'");
    target.rlActivitySetevaluatemodeAssign = Utils.castView(view, R.id.rl_activity_setevaluatemode_assign, "field 'rlActivitySetevaluatemodeAssign'", RelativeLayout.class);
    assignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlActivitySetevaluatemodeAssignClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetEvaluateModeActivity target = this.target;
    // Reading and nulling target first makes a repeated unbind() fail instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivitySetevaluatemodeTeacher = null;
    target.rlActivitySetevaluatemodeTeacher = null;
    target.ivActivitySetevaluatemodeStudent = null;
    target.rlActivitySetevaluatemodeStudent = null;
    target.rlActivitySetevaluatemodeAssign = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    teacherClickView.setOnClickListener(null);
    teacherClickView = null;
    studentClickView.setOnClickListener(null);
    studentClickView = null;
    assignClickView.setOnClickListener(null);
    assignClickView = null;
  }
}
