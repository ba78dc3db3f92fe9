/*
 * Connects LoginWelcomeActivity's pager field to its view in the activity's layout, and clears it
 * again on unbind.
 */
package com.dorronor.qicourse.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.dorronor.qicourse.R;

public class LoginWelcomeActivity_ViewBinding implements Unbinder {
  private LoginWelcomeActivity target;

  @UiThread
  public LoginWelcomeActivity_ViewBinding(LoginWelcomeActivity target) {
    // Looks the view up under the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWelcomeActivity_ViewBinding(LoginWelcomeActivity target, View source) {
    this.target = target;

    target.mRvpActivityWelcome = Utils.findRequiredViewAsType(source, R.id.rvp_activity_welcome, "field 'mRvpActivityWelcome'", RecyclerViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWelcomeActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvpActivityWelcome = null;
  }
}
