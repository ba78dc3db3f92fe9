/*
 * Binds the eight views of a student-exercise row onto MemberStudentAdapter.ViewHolder: the type
 * icon, title, date, two ratio texts, a content container, the sign button and the swipe
 * container. The constructor resolves each view by id from the row. unbind nulls its target before
 * clearing the fields, so it can run only once, and a second call throws IllegalStateException.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.views.SwipeMenuLayout;

public class MemberStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberStudentAdapter.ViewHolder target;

  @UiThread
  public MemberStudentAdapter$ViewHolder_ViewBinding(MemberStudentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be of the named class, so a change to a view
    // type in the row layout must be matched in these class arguments.
    target.ivItemStudentinfochildType = Utils.findRequiredViewAsType(source, R.id.iv_item_studentinfochild_type, "field 'ivItemStudentinfochildType'", ImageView.class);
    target.tvItemStudentinfochildContentTit = Utils.findRequiredViewAsType(source, R.id.tv_item_studentinfochild_content_tit, "field 'tvItemStudentinfochildContentTit'", TextView.class);
    target.tvItemStudentinfochildContentTime = Utils.findRequiredViewAsType(source, R.id.tv_item_studentinfochild_content_time, "field 'tvItemStudentinfochildContentTime'", TextView.class);
    target.tvStudentinfochildRatioAccomplish = Utils.findRequiredViewAsType(source, R.id.tv_studentinfochild_ratio_accomplish, "field 'tvStudentinfochildRatioAccomplish'", TextView.class);
    target.tvStudentinfochildRatioSum = Utils.findRequiredViewAsType(source, R.id.tv_studentinfochild_ratio_sum, "field 'tvStudentinfochildRatioSum'", TextView.class);
    target.llItemCoursePackageChapterSectionContent = Utils.findRequiredViewAsType(source, R.id.ll_item_course_package_chapter_section_content, "field 'llItemCoursePackageChapterSectionContent'", LinearLayout.class);
    target.btItemCoursePackageChapterSectionContentSign = Utils.findRequiredViewAsType(source, R.id.bt_item_course_package_chapter_section_content_sign, "field 'btItemCoursePackageChapterSectionContentSign'", Button.class);
    // The swipe container is looked up as the custom SwipeMenuLayout, because the adapter calls
    // its setCanScroll on every bind.
    target.smlItemStudentinfochildContainer = Utils.findRequiredViewAsType(source, R.id.sml_item_studentinfochild_container, "field 'smlItemStudentinfochildContainer'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local first lets this.target be cleared at once, while the holder's
    // fields stay reachable through the local.
    MemberStudentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemStudentinfochildType = null;
    target.tvItemStudentinfochildContentTit = null;
    target.tvItemStudentinfochildContentTime = null;
    target.tvStudentinfochildRatioAccomplish = null;
    target.tvStudentinfochildRatioSum = null;
    target.llItemCoursePackageChapterSectionContent = null;
    target.btItemCoursePackageChapterSectionContentSign = null;
    target.smlItemStudentinfochildContainer = null;
  }
}
