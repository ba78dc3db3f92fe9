/*
 * Binds BookNoteListActivity's tab strip and view pager by id into its fields. unbind() clears
 * both and throws if the bindings were already cleared.
 */
package com.zaldaza.cloudclass.university.ui.book;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.flyco.tablayout.SlidingTabLayout;

public class BookNoteListActivity$$ViewBinder<T extends BookNoteListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ListBinder<>(target, finder, source);
  }

  protected static class ListBinder<T extends BookNoteListActivity> implements Unbinder {
    protected T target;

    protected ListBinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is missing or the view is not of the given type,
      // so the layout must contain both.
      target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tabLayout = null;
      target.viewPager = null;

      this.target = null;
    }
  }
}
