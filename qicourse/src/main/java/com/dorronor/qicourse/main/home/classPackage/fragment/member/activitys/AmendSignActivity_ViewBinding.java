/*
 * Connects AmendSignActivity's annotated fields and click handlers to views in its layout, using
 * ButterKnife's Unbinder pattern. The constructor finds each required view by id and assigns it to
 * the target's field. It also attaches debouncing click listeners to the two rows and the confirm
 * button, and these forward to the activity's handler methods. unbind nulls the target's fields,
 * removes those listeners and drops its own references so the views can be released. It may be
 * called only once.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class AmendSignActivity_ViewBinding implements Unbinder {
  private AmendSignActivity target;

  /**
   * These view references are kept only so that unbind can detach the listener set on each
   * clickable view.
   */
  private View viewRlAmendSignSign;

  private View viewRlAmendSignAffairs;

  private View viewTvAmendSignConfirm;

  @UiThread
  public AmendSignActivity_ViewBinding(AmendSignActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmendSignActivity_ViewBinding(final AmendSignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string goes into that error message.
    target.ivSignCheck = Utils.findRequiredViewAsType(source, R.id.iv_amend_sign_affairs1, "field 'ivSignCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_amend_sign_sign, "field 'rlAmendSignSign' and method 'onRlAmendSignSignClicked'");
    target.rlAmendSignSign = Utils.castView(view, R.id.rl_amend_sign_sign, "field 'rlAmendSignSign'", RelativeLayout.class);
    viewRlAmendSignSign = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlAmendSignSignClicked();
      }
    });
    target.ivLeaveCheck = Utils.findRequiredViewAsType(source, R.id.iv_amend_sign_affairs2, "field 'ivLeaveCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_amend_sign_affairs, "field 'rlAmendSignAffairs' and method 'onRlAmendSignAffairsClicked'");
    target.rlAmendSignAffairs = Utils.castView(view, R.id.rl_amend_sign_affairs, "field 'rlAmendSignAffairs'", RelativeLayout.class);
    viewRlAmendSignAffairs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlAmendSignAffairsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_amend_sign_confirm, "field 'tvAmendSignConfirm' and method 'onViewClicked'");
    target.tvAmendSignConfirm = Utils.castView(view, R.id.tv_amend_sign_confirm, "field 'tvAmendSignConfirm'", TextView.class);
    viewTvAmendSignConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AmendSignActivity target = this.target;
    // A second unbind fails fast here instead of working on references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSignCheck = null;
    target.rlAmendSignSign = null;
    target.ivLeaveCheck = null;
    target.rlAmendSignAffairs = null;
    target.tvAmendSignConfirm = null;

    // The listeners are removed through the saved view references, because the target's fields
    // were nulled above.
    viewRlAmendSignSign.setOnClickListener(null);
    viewRlAmendSignSign = null;
    viewRlAmendSignAffairs.setOnClickListener(null);
    viewRlAmendSignAffairs = null;
    viewTvAmendSignConfirm.setOnClickListener(null);
    viewTvAmendSignConfirm = null;
  }
}
