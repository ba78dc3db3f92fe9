/*
 * Fills the six view fields of a MemberAdapter.MemberHolder from an item view by id and clears
 * them again on unbind. The constructor looks up each view and casts it to the field's type.
 * unbind may run only once, because a second call finds the target already null and throws
 * IllegalStateException.
 */
package com.dorronor.qicourse.main.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class MemberAdapter$MemberHolder_ViewBinding implements Unbinder {
  private MemberAdapter.MemberHolder target;

  @UiThread
  public MemberAdapter$MemberHolder_ViewBinding(MemberAdapter.MemberHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and it
    // names the field in the message.
    target.ivItemCourseHead = Utils.findRequiredViewAsType(source, R.id.iv_item_course_head, "field 'ivItemCourseHead'", ImageView.class);
    target.tvItemCourseName = Utils.findRequiredViewAsType(source, R.id.tv_item_course_name, "field 'tvItemCourseName'", TextView.class);
    target.tvItemCourseBehavior = Utils.findRequiredViewAsType(source, R.id.tv_item_course_behavior, "field 'tvItemCourseBehavior'", TextView.class);
    target.tvItemCourseJob = Utils.findRequiredViewAsType(source, R.id.tv_item_course_job, "field 'tvItemCourseJob'", TextView.class);
    target.tvItemCourseActivity = Utils.findRequiredViewAsType(source, R.id.tv_item_course_activity, "field 'tvItemCourseActivity'", TextView.class);
    target.tvItemCourseTotal = Utils.findRequiredViewAsType(source, R.id.tv_item_course_total, "field 'tvItemCourseTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAdapter.MemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a repeat unbind fails fast; the holder's fields are then
    // set to null so they no longer reference the views.
    this.target = null;

    target.ivItemCourseHead = null;
    target.tvItemCourseName = null;
    target.tvItemCourseBehavior = null;
    target.tvItemCourseJob = null;
    target.tvItemCourseActivity = null;
    target.tvItemCourseTotal = null;
  }
}
