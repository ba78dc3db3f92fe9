/*
 * Wires LoginActivity's annotated fields and click handler. The constructor looks up each view in
 * the source by id, assigns it to the target, and attaches a debouncing click listener to the five
 * clickable views, each forwarding to onViewClicked. unbind reverses this by clearing the target's
 * fields and detaching those listeners; it can run only once per binding.
 */
package com.dorronor.qicourse.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here marks the binding as already released.
   */
  private LoginActivity target;

  /**
   * The five view fields keep the clickable views so that unbind can remove their listeners after
   * the target's own fields are nulled.
   */
  private View view2131231272;

  private View view2131231271;

  private View view2131231453;

  private View view2131231499;

  private View view2131231452;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has a
    // different type, so a layout change surfaces at bind time.
    target.mTvActivityLoginVerification = Utils.findRequiredViewAsType(source, R.id.tv_activity_login_verification, "field 'mTvActivityLoginVerification'", TextView.class);
    target.mIvActivityLoginVerificationDropLine = Utils.findRequiredView(source, R.id.iv_activity_login_verification_drop_line, "field 'mIvActivityLoginVerificationDropLine'");
    // Each clickable view is fetched once, cast to the field type, stored both in the target and
    // locally, then given a listener; the message string names both the field and the method for
    // the error text.
    view = Utils.findRequiredView(source, R.id.rl_activity_login_verification_container, "field 'mRlActivityLoginVerificationContainer' and method 'onViewClicked'");
    target.mRlActivityLoginVerificationContainer = Utils.castView(view, R.id.rl_activity_login_verification_container, "field 'mRlActivityLoginVerificationContainer'", RelativeLayout.class);
    view2131231272 = view;
    // DebouncingOnClickListener passes accepted clicks to doClick, which forwards them to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvActivityLoginPassword = Utils.findRequiredViewAsType(source, R.id.tv_activity_login_password, "field 'mTvActivityLoginPassword'", TextView.class);
    target.mIvActivityLoginPasswordDropLine = Utils.findRequiredView(source, R.id.iv_activity_login_password_drop_line, "field 'mIvActivityLoginPasswordDropLine'");
    view = Utils.findRequiredView(source, R.id.rl_activity_login_password_container, "field 'mRlActivityLoginPasswordContainer' and method 'onViewClicked'");
    target.mRlActivityLoginPasswordContainer = Utils.castView(view, R.id.rl_activity_login_password_container, "field 'mRlActivityLoginPasswordContainer'", RelativeLayout.class);
    view2131231271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtActivityLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_login_phone, "field 'mEtActivityLoginPhone'", EditText.class);
    target.mEtActivityLoginPasswordOrVerification = Utils.findRequiredViewAsType(source, R.id.et_activity_login_password_or_verification, "field 'mEtActivityLoginPasswordOrVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_login_send_verification, "field 'mTvActivityLoginSendVerification' and method 'onViewClicked'");
    target.mTvActivityLoginSendVerification = Utils.castView(view, R.id.tv_activity_login_send_verification, "field 'mTvActivityLoginSendVerification'", TextView.class);
    view2131231453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_green_click, "field 'mTvBottomGreenClick' and method 'onViewClicked'");
    target.mTvBottomGreenClick = Utils.castView(view, R.id.tv_bottom_green_click, "field 'mTvBottomGreenClick'", TextView.class);
    view2131231499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_login_regist, "field 'mTvActivityLoginRegist' and method 'onViewClicked'");
    target.mTvActivityLoginRegist = Utils.castView(view, R.id.tv_activity_login_regist, "field 'mTvActivityLoginRegist'", TextView.class);
    view2131231452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the activity's views be released.
    target.mTvActivityLoginVerification = null;
    target.mIvActivityLoginVerificationDropLine = null;
    target.mRlActivityLoginVerificationContainer = null;
    target.mTvActivityLoginPassword = null;
    target.mIvActivityLoginPasswordDropLine = null;
    target.mRlActivityLoginPasswordContainer = null;
    target.mEtActivityLoginPhone = null;
    target.mEtActivityLoginPasswordOrVerification = null;
    target.mTvActivityLoginSendVerification = null;
    target.mTvBottomGreenClick = null;
    target.mTvActivityLoginRegist = null;

    // Listeners are removed through the stored views, since the target fields are already null and
    // each listener holds the target.
    view2131231272.setOnClickListener(null);
    view2131231272 = null;
    view2131231271.setOnClickListener(null);
    view2131231271 = null;
    view2131231453.setOnClickListener(null);
    view2131231453 = null;
    view2131231499.setOnClickListener(null);
    view2131231499 = null;
    view2131231452.setOnClickListener(null);
    view2131231452 = null;
  }
}
