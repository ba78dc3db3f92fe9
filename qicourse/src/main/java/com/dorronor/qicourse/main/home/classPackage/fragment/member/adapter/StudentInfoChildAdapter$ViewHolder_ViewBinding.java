/*
 * Binds each view of the student info child row to its field on a
 * StudentInfoChildAdapter.ViewHolder, and later clears those fields. The constructor looks up
 * every view by id in the inflated row and assigns it to the holder. unbind may run only once
 * after that, because it drops the holder reference and a second call throws.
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

public class StudentInfoChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value afterwards marks the bindings as already cleared.
   */
  private StudentInfoChildAdapter.ViewHolder target;

  @UiThread
  public StudentInfoChildAdapter$ViewHolder_ViewBinding(StudentInfoChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so an id missing from the row, or a view of another class, makes
    // the lookup throw instead of leaving a null field.
    target.ivItemStudentinfochildType = Utils.findRequiredViewAsType(source, R.id.iv_item_studentinfochild_type, "field 'ivItemStudentinfochildType'", ImageView.class);
    target.tvItemStudentinfochildContentTit = Utils.findRequiredViewAsType(source, R.id.tv_item_studentinfochild_content_tit, "field 'tvItemStudentinfochildContentTit'", TextView.class);
    target.tvItemStudentinfochildContentTime = Utils.findRequiredViewAsType(source, R.id.tv_item_studentinfochild_content_time, "field 'tvItemStudentinfochildContentTime'", TextView.class);
    target.tvStudentinfochildRatioAccomplish = Utils.findRequiredViewAsType(source, R.id.tv_studentinfochild_ratio_accomplish, "field 'tvStudentinfochildRatioAccomplish'", TextView.class);
    target.tvStudentinfochildRatioSum = Utils.findRequiredViewAsType(source, R.id.tv_studentinfochild_ratio_sum, "field 'tvStudentinfochildRatioSum'", TextView.class);
    target.llItemCoursePackageChapterSectionContent = Utils.findRequiredViewAsType(source, R.id.ll_item_course_package_chapter_section_content, "field 'llItemCoursePackageChapterSectionContent'", LinearLayout.class);
    target.btItemCoursePackageChapterSectionContentSign = Utils.findRequiredViewAsType(source, R.id.bt_item_course_package_chapter_section_content_sign, "field 'btItemCoursePackageChapterSectionContentSign'", Button.class);
    target.smlItemStudentinfochildContainer = Utils.findRequiredViewAsType(source, R.id.sml_item_studentinfochild_container, "field 'smlItemStudentinfochildContainer'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentInfoChildAdapter.ViewHolder target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException instead of a silent
    // second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the row's views be collected even while the holder object is still
    // referenced elsewhere.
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
