/*
 * Connects the main activity's pager, root layout and bottom tab bar fields to views found by
 * resource id in the given source. The binder keeps the activity until unbind clears all three
 * fields.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.widget.UnSwipeableViewPager;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MainActivityBinder<>(target, finder, source);
  }

  protected static class MainActivityBinder<T extends MainActivity> implements Unbinder {
    protected T target;

    protected MainActivityBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", UnSwipeableViewPager.class);
      target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
      target.bottomBar = finder.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call already set the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewPager = null;
      target.rootView = null;
      target.bottomBar = null;

      // Once the target is dropped, this binder no longer holds the activity.
      this.target = null;
    }
  }
}
