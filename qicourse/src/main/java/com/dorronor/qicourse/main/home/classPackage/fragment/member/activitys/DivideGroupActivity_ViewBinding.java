/*
 * ButterKnife binding that looks up the four views DivideGroupActivity needs and assigns them to
 * its package-private fields, and clears them again in unbind.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class DivideGroupActivity_ViewBinding implements Unbinder {
  private DivideGroupActivity target;

  @UiThread
  public DivideGroupActivity_ViewBinding(DivideGroupActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DivideGroupActivity_ViewBinding(DivideGroupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.lvActivityDividegroup = Utils.findRequiredViewAsType(source, R.id.lv_activity_dividegroup, "field 'lvActivityDividegroup'", ListView.class);
    target.llActivityDividegroupNo = Utils.findRequiredViewAsType(source, R.id.ll_activity_dividegroup_no, "field 'llActivityDividegroupNo'", LinearLayout.class);
    target.btnActivityDividegroup = Utils.findRequiredViewAsType(source, R.id.btn_activity_dividegroup, "field 'btnActivityDividegroup'", Button.class);
    target.rlActivityDividegroup = Utils.findRequiredViewAsType(source, R.id.rl_activity_dividegroup, "field 'rlActivityDividegroup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DivideGroupActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvActivityDividegroup = null;
    target.llActivityDividegroupNo = null;
    target.btnActivityDividegroup = null;
    target.rlActivityDividegroup = null;
  }
}
