/*
 * Binds the video screen's container, tab strip and pager into a VideoActivity by resource id, and
 * clears them again on unbind. bind creates an ActivityUnbinder whose constructor looks up all
 * three views as required views, and whose unbind nulls the same three fields and then its own
 * target, so each binding can be released only once.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.widget.UnSwipeableViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new VideoActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends VideoActivity> implements Unbinder {
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup goes through the Finder, and the description string names the field in the
      // error raised when the view is missing or has the wrong type.
      target.videoContainer = finder.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", RelativeLayout.class);
      target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", UnSwipeableViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.videoContainer = null;
      target.tabLayout = null;
      target.viewPager = null;

      this.target = null;
    }
  }
}
