/*
 * Binds the list view and refresh layout of StudentInfoChildFragment by id, and unbind clears both
 * fields; calling unbind a second time throws IllegalStateException.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.dorronor.qicourse.R;

public class StudentInfoChildFragment_ViewBinding implements Unbinder {
  private StudentInfoChildFragment target;

  @UiThread
  public StudentInfoChildFragment_ViewBinding(StudentInfoChildFragment target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of another class throws here instead of leaving the
    // field null.
    target.lvFragmentStudentinfochild = Utils.findRequiredViewAsType(source, R.id.lv_fragment_studentinfochild, "field 'lvFragmentStudentinfochild'", ListView.class);
    target.nestRefreshLayoutStudentinfochild = Utils.findRequiredViewAsType(source, R.id.nestRefreshLayout_studentinfochild, "field 'nestRefreshLayoutStudentinfochild'", NestRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentInfoChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes a later unbind call fail the
    // null check above.
    this.target = null;

    target.lvFragmentStudentinfochild = null;
    target.nestRefreshLayoutStudentinfochild = null;
  }
}
