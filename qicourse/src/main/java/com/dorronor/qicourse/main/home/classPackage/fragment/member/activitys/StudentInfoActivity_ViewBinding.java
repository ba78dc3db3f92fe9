/*
 * Connects StudentInfoActivity's view fields to the views in its layout, and later clears them.
 * The constructor looks up each ID in the source view, checks the class where one is given, and
 * writes the view into the matching field of target. unbind reverses this by setting every one of
 * those fields to null. The one-argument constructor searches the window's decor view, so the
 * layout must already be set on the activity.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.dorronor.qicourse.R;

public class StudentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings were already cleared.
   */
  private StudentInfoActivity target;

  @UiThread
  public StudentInfoActivity_ViewBinding(StudentInfoActivity target) {
    // Uses the decor view so that the lookup covers the whole window hierarchy of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentInfoActivity_ViewBinding(StudentInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: it fails if the ID is missing or the view is not of the given
    // class, and the quoted field name identifies the failing binding.
    target.tvMemberStudentinfoDelete = Utils.findRequiredViewAsType(source, R.id.tv_member_studentinfo_delete, "field 'tvMemberStudentinfoDelete'", TextView.class);
    target.tvMemberStudentinfoBehavior = Utils.findRequiredViewAsType(source, R.id.tv_member_studentinfo_behavior, "field 'tvMemberStudentinfoBehavior'", TextView.class);
    target.llMemberStudentinfoBehavior = Utils.findRequiredViewAsType(source, R.id.ll_member_studentinfo_behavior, "field 'llMemberStudentinfoBehavior'", LinearLayout.class);
    target.tvMemberStudentinfoJob = Utils.findRequiredViewAsType(source, R.id.tv_member_studentinfo_job, "field 'tvMemberStudentinfoJob'", TextView.class);
    target.llMemberStudentinfoJob = Utils.findRequiredViewAsType(source, R.id.ll_member_studentinfo_job, "field 'llMemberStudentinfoJob'", LinearLayout.class);
    target.tvMemberStudentinfoActivity = Utils.findRequiredViewAsType(source, R.id.tv_member_studentinfo_activity, "field 'tvMemberStudentinfoActivity'", TextView.class);
    target.llMemberStudentinfoActivity = Utils.findRequiredViewAsType(source, R.id.ll_member_studentinfo_activity, "field 'llMemberStudentinfoActivity'", LinearLayout.class);
    target.tvMemberStudentinfoTotal = Utils.findRequiredViewAsType(source, R.id.tv_member_studentinfo_total, "field 'tvMemberStudentinfoTotal'", TextView.class);
    target.llMemberStudentinfoTotal = Utils.findRequiredViewAsType(source, R.id.ll_member_studentinfo_total, "field 'llMemberStudentinfoTotal'", LinearLayout.class);
    // The four indicator bars are bound as plain View, so no class check is made for them.
    target.viewMemberStudentinfoIndicatorBehavior = Utils.findRequiredView(source, R.id.view_member_studentinfo_indicator_behavior, "field 'viewMemberStudentinfoIndicatorBehavior'");
    target.viewMemberStudentinfoIndicatorJob = Utils.findRequiredView(source, R.id.view_member_studentinfo_indicator_job, "field 'viewMemberStudentinfoIndicatorJob'");
    target.viewMemberStudentinfoIndicatorActivity = Utils.findRequiredView(source, R.id.view_member_studentinfo_indicator_activity, "field 'viewMemberStudentinfoIndicatorActivity'");
    target.viewMemberStudentinfoIndicatorTotal = Utils.findRequiredView(source, R.id.view_member_studentinfo_indicator_total, "field 'viewMemberStudentinfoIndicatorTotal'");
    target.llmemberstudentinfoindicator = Utils.findRequiredViewAsType(source, R.id.ll_member_studentinfo_indicator, "field 'llmemberstudentinfoindicator'", LinearLayout.class);
    target.lvMemberStudentinfo = Utils.findRequiredViewAsType(source, R.id.lv_member_studentinfo, "field 'lvMemberStudentinfo'", ListView.class);
    target.nestRefreshLayoutMemberStudentinfo = Utils.findRequiredViewAsType(source, R.id.nestRefreshLayout_member_studentinfo, "field 'nestRefreshLayoutMemberStudentinfo'", NestRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentInfoActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer refers to its views, so any later use, such
    // as getStudentDetail recolouring the indicators, would meet null fields.
    target.tvMemberStudentinfoDelete = null;
    target.tvMemberStudentinfoBehavior = null;
    target.llMemberStudentinfoBehavior = null;
    target.tvMemberStudentinfoJob = null;
    target.llMemberStudentinfoJob = null;
    target.tvMemberStudentinfoActivity = null;
    target.llMemberStudentinfoActivity = null;
    target.tvMemberStudentinfoTotal = null;
    target.llMemberStudentinfoTotal = null;
    target.viewMemberStudentinfoIndicatorBehavior = null;
    target.viewMemberStudentinfoIndicatorJob = null;
    target.viewMemberStudentinfoIndicatorActivity = null;
    target.viewMemberStudentinfoIndicatorTotal = null;
    target.llmemberstudentinfoindicator = null;
    target.lvMemberStudentinfo = null;
    target.nestRefreshLayoutMemberStudentinfo = null;
  }
}
