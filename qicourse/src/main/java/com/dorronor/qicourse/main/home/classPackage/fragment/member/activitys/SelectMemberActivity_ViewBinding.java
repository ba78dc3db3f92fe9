/*
 * ButterKnife binding for SelectMemberActivity that finds its title text, button, RecyclerView and
 * layout by id and writes them into the activity's fields; unbind sets those fields back to null.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class SelectMemberActivity_ViewBinding implements Unbinder {
  private SelectMemberActivity target;

  @UiThread
  public SelectMemberActivity_ViewBinding(SelectMemberActivity target) {
    // Searches from the window's decor view, which only contains the layout views after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMemberActivity_ViewBinding(SelectMemberActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name appears in that message.
    target.tvActivitySelectmember = Utils.findRequiredViewAsType(source, R.id.tv_activity_selectmember, "field 'tvActivitySelectmember'", TextView.class);
    target.btnActivitySelectmember = Utils.findRequiredViewAsType(source, R.id.btn_activity_selectmember, "field 'btnActivitySelectmember'", Button.class);
    target.recyclerViewActivitySelectmember = Utils.findRequiredViewAsType(source, R.id.recyclerView_activity_selectmember, "field 'recyclerViewActivitySelectmember'", RecyclerView.class);
    target.mLlActivitySelectmember = Utils.findRequiredViewAsType(source, R.id.ll_activity_selectmember, "field 'mLlActivitySelectmember'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMemberActivity target = this.target;
    // The target is nulled after the first call, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivitySelectmember = null;
    target.btnActivitySelectmember = null;
    target.recyclerViewActivitySelectmember = null;
    target.mLlActivitySelectmember = null;
  }
}
