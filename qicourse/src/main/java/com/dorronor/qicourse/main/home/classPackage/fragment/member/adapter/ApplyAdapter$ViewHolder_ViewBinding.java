/*
 * Wires the five views of an apply row into ApplyAdapter.ViewHolder and clears them again. The
 * constructor looks up each id in the row view and assigns it to the holder field of the same
 * name. unbind drops its own target reference before nulling those fields, so a second unbind
 * fails fast.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class ApplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyAdapter.ViewHolder target;

  @UiThread
  public ApplyAdapter$ViewHolder_ViewBinding(ApplyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class,
    // and the quoted field name appears in that error message.
    target.ivItemMemberApplyHead = Utils.findRequiredViewAsType(source, R.id.iv_item_member_apply_head, "field 'ivItemMemberApplyHead'", ImageView.class);
    target.tvItemMemberApplyName = Utils.findRequiredViewAsType(source, R.id.tv_item_member_apply_name, "field 'tvItemMemberApplyName'", TextView.class);
    target.btnItemMemberApplyPassed = Utils.findRequiredViewAsType(source, R.id.btn_item_member_apply_passed, "field 'btnItemMemberApplyPassed'", TextView.class);
    target.btnItemMemberApplyAgree = Utils.findRequiredViewAsType(source, R.id.btn_item_member_apply_agree, "field 'btnItemMemberApplyAgree'", TextView.class);
    target.btnItemMemberApplyReject = Utils.findRequiredViewAsType(source, R.id.btn_item_member_apply_reject, "field 'btnItemMemberApplyReject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemMemberApplyHead = null;
    target.tvItemMemberApplyName = null;
    target.btnItemMemberApplyPassed = null;
    target.btnItemMemberApplyAgree = null;
    target.btnItemMemberApplyReject = null;
  }
}
