/*
 * Attaches RegistActivity's fields to views in its layout and routes taps on seven views to
 * onViewClicked, which tells them apart by id. Each tapped view is also kept in its own field so
 * unbind can remove its listener. unbind then nulls the nine view fields of the activity and
 * refuses to run twice.
 */
package com.dorronor.qicourse.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  /**
   * These view fields each keep one view that has a click listener, so unbind can detach and drop
   * them.
   */
  private View view2131231468;

  private View view2131231473;

  private View view2131230945;

  private View view2131231472;

  private View view2131231471;

  private View view2131231499;

  private View view2131231470;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    // Reused holder for each view found before it is cast and given a listener.
    View view;
    target.mEtActivityRegistPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_regist_phone, "field 'mEtActivityRegistPhone'", EditText.class);
    target.mEtActivityRegistVerification = Utils.findRequiredViewAsType(source, R.id.et_activity_regist_verification, "field 'mEtActivityRegistVerification'", EditText.class);
    // For a view that is both a field and a click target, it is found first and then cast, so one
    // lookup serves both; a missing id or a wrong view class fails here rather than later.
    view = Utils.findRequiredView(source, R.id.tv_activity_regist_send_verification, "field 'mTvActivityRegistSendVerification' and method 'onViewClicked'");
    target.mTvActivityRegistSendVerification = Utils.castView(view, R.id.tv_activity_regist_send_verification, "field 'mTvActivityRegistSendVerification'", TextView.class);
    view2131231473 = view;
    // DebouncingOnClickListener filters rapid repeat taps before passing the tapped view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_regist_protocol_select, "field 'mIvActivityRegistProtocolSelect' and method 'onViewClicked'");
    target.mIvActivityRegistProtocolSelect = Utils.castView(view, R.id.iv_activity_regist_protocol_select, "field 'mIvActivityRegistProtocolSelect'", ImageView.class);
    view2131230945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_regist_protocol, "field 'mTvActivityRegistProtocol' and method 'onViewClicked'");
    target.mTvActivityRegistProtocol = Utils.castView(view, R.id.tv_activity_regist_protocol, "field 'mTvActivityRegistProtocol'", TextView.class);
    view2131231471 = view;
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
    // Fields without click handlers are looked up and cast in a single call.
    target.mEtActivityRegistPwd = Utils.findRequiredViewAsType(source, R.id.et_activity_regist_pwd, "field 'mEtActivityRegistPwd'", EditText.class);
    target.mEtActivityRegistRepwd = Utils.findRequiredViewAsType(source, R.id.et_activity_regist_repwd, "field 'mEtActivityRegistRepwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_regist_protocol_select, "field 'mTvActivityRegistProtocolSelect' and method 'onViewClicked'");
    target.mTvActivityRegistProtocolSelect = Utils.castView(view, R.id.tv_activity_regist_protocol_select, "field 'mTvActivityRegistProtocolSelect'", TextView.class);
    view2131231472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views have no field in the activity; they are looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_activity_private_protocol, "method 'onViewClicked'");
    view2131231468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_regist_organization, "method 'onViewClicked'");
    view2131231470 = view;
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
    RegistActivity target = this.target;
    // A second call throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its bound views.
    target.mEtActivityRegistPhone = null;
    target.mEtActivityRegistVerification = null;
    target.mTvActivityRegistSendVerification = null;
    target.mIvActivityRegistProtocolSelect = null;
    target.mTvActivityRegistProtocol = null;
    target.mTvBottomGreenClick = null;
    target.mEtActivityRegistPwd = null;
    target.mEtActivityRegistRepwd = null;
    target.mTvActivityRegistProtocolSelect = null;

    // Listeners are removed before the references are cleared, because each listener holds the
    // activity, and a view kept elsewhere would otherwise still route taps to it.
    view2131231473.setOnClickListener(null);
    view2131231473 = null;
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131231471.setOnClickListener(null);
    view2131231471 = null;
    view2131231499.setOnClickListener(null);
    view2131231499 = null;
    view2131231472.setOnClickListener(null);
    view2131231472 = null;
    view2131231468.setOnClickListener(null);
    view2131231468 = null;
    view2131231470.setOnClickListener(null);
    view2131231470 = null;
  }
}
