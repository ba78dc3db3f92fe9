/*
 * Binds ApplyActivity's list view and refresh layout from the activity's view tree and clears them
 * again on unbind. Both lookups are required, so a layout missing either id fails during binding.
 * Calling unbind a second time throws.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.dorronor.qicourse.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  private ApplyActivity target;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    this.target = target;

    // No click listeners are attached here, so unbind only has to null these two fields.
    target.lvActivityMemberApply = Utils.findRequiredViewAsType(source, R.id.lv_activity_member_apply, "field 'lvActivityMemberApply'", ListView.class);
    target.nestRefreshLayoutMemberApply = Utils.findRequiredViewAsType(source, R.id.nestRefreshLayout_member_apply, "field 'nestRefreshLayoutMemberApply'", NestRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvActivityMemberApply = null;
    target.nestRefreshLayoutMemberApply = null;
  }
}
