/*
 * Connects CheckTeamActivity's RecyclerView and refresh layout fields to their layout views. The
 * one-argument constructor searches the window's decor view. A missing id or wrong type fails the
 * lookup. unbind clears both fields and throws if called a second time.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.dorronor.qicourse.R;

public class CheckTeamActivity_ViewBinding implements Unbinder {
  private CheckTeamActivity target;

  @UiThread
  public CheckTeamActivity_ViewBinding(CheckTeamActivity target) {
    // The decor view covers the whole window, so both ids in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckTeamActivity_ViewBinding(CheckTeamActivity target, View source) {
    this.target = target;

    target.rvCheckteam = Utils.findRequiredViewAsType(source, R.id.rv_checkteam, "field 'rvCheckteam'", RecyclerView.class);
    target.mNrlCheckteam = Utils.findRequiredViewAsType(source, R.id.nrl_checkteam, "field 'mNrlCheckteam'", NestRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckTeamActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCheckteam = null;
    target.mNrlCheckteam = null;
  }
}
