/*
 * Butter Knife view binding for BaseTabVpFragment. The constructor finds the tab layout and the
 * view pager in the inflated view and writes them into the fragment's fields. unbind clears those
 * fields again.
 */
package com.dorronor.qicourse.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.views.CustomViewPager;

public class BaseTabVpFragment_ViewBinding implements Unbinder {
  private BaseTabVpFragment target;

  @UiThread
  public BaseTabVpFragment_ViewBinding(BaseTabVpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.tlFragmentRecreate = Utils.findRequiredViewAsType(source, R.id.tl_fragment_recreate, "field 'tlFragmentRecreate'", TabLayout.class);
    target.vpFragmentRecreate = Utils.findRequiredViewAsType(source, R.id.vp_fragment_recreate, "field 'vpFragmentRecreate'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTabVpFragment target = this.target;
    // A binding can be cleared only once. The target is nulled before the fields, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlFragmentRecreate = null;
    target.vpFragmentRecreate = null;
  }
}
