/*
 * Binds and releases the two views of a CheckTeamAdapter row holder: the constructor looks each
 * one up by id in the row view and stores it on the holder, and unbind clears both. unbind can
 * succeed only once per binding.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.views.FlowLayout;

public class CheckTeamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckTeamAdapter.ViewHolder target;

  @UiThread
  public CheckTeamAdapter$ViewHolder_ViewBinding(CheckTeamAdapter.ViewHolder target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup fails with an error that names
    // the field.
    target.flItemCheckteam = Utils.findRequiredViewAsType(source, R.id.fl_item_checkteam, "field 'flItemCheckteam'", FlowLayout.class);
    target.tvcheckteamtitle = Utils.findRequiredViewAsType(source, R.id.tv_checkteam_title, "field 'tvcheckteamtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckTeamAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing its fields makes any second unbind throw.
    this.target = null;

    target.flItemCheckteam = null;
    target.tvcheckteamtitle = null;
  }
}
