/*
 * Binds the group-name and member-count text views of a divide-group row onto
 * DivideGroupAdapter.ViewHolder. unbind nulls its own target before clearing both fields, so
 * calling unbind twice throws IllegalStateException.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class DivideGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DivideGroupAdapter.ViewHolder target;

  @UiThread
  public DivideGroupAdapter$ViewHolder_ViewBinding(DivideGroupAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the row as TextViews, or construction throws with the quoted field
    // name in the message.
    target.tvItemDividegroupGroup = Utils.findRequiredViewAsType(source, R.id.tv_item_dividegroup_group, "field 'tvItemDividegroupGroup'", TextView.class);
    target.tvItemDividegroupMember = Utils.findRequiredViewAsType(source, R.id.tv_item_dividegroup_member, "field 'tvItemDividegroupMember'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DivideGroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemDividegroupGroup = null;
    target.tvItemDividegroupMember = null;
  }
}
