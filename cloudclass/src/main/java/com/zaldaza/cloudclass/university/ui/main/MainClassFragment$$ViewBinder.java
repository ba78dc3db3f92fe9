/*
 * Sets MainClassFragment's four view fields from views looked up by id in the source, and nulls
 * them again on unbind. bind only creates a MainClassBinding, whose constructor does every lookup.
 * Each lookup is required, so a missing view or one of the wrong type fails during bind instead of
 * leaving a null field.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MainClassFragment$$ViewBinder<T extends com.zaldaza.cloudclass.university.ui.main.MainClassFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MainClassBinding<>(target, finder, source);
  }

  protected static class MainClassBinding<T extends com.zaldaza.cloudclass.university.ui.main.MainClassFragment> implements Unbinder {
    protected T target;

    protected MainClassBinding(T target, Finder finder, Object source) {
      this.target = target;
      target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
      target.textApplyclass = finder.findRequiredViewAsType(source, R.id.text_applyclass, "field 'textApplyclass'", TextView.class);
      target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A binding can be released once; after the first unbind target is null and any further call
      // throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tabLayout = null;
      target.viewPager = null;
      target.textApplyclass = null;
      target.viewLine = null;

      this.target = null;
    }
  }
}
