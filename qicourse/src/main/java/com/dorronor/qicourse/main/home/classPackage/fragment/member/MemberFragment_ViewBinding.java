/*
 * Binds MemberFragment's list and refresh-layout fields to views found by id in the given source
 * view, and clears them again on unbind.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.dorronor.qicourse.R;

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  @UiThread
  public MemberFragment_ViewBinding(MemberFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the source or its view has another type; the quoted
    // field name appears in that error.
    target.lvCoursePackageMember = Utils.findRequiredViewAsType(source, R.id.lv_course_package_member, "field 'lvCoursePackageMember'", ListView.class);
    target.nrlCoursePackageMember = Utils.findRequiredViewAsType(source, R.id.nrl_course_package_member, "field 'nrlCoursePackageMember'", NestRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFragment target = this.target;
    // A second unbind finds target already null and throws, since the first call clears it before
    // nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCoursePackageMember = null;
    target.nrlCoursePackageMember = null;
  }
}
