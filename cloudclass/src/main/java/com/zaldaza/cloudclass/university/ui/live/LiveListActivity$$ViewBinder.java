/*
 * Butter Knife binder for the live list screen. It sets the pager, both tab labels and the
 * underline view. The two labels get debounced click listeners that call the activity's onClick
 * with the clicked view. The two view fields keep those labels, so unbind can remove their
 * listeners after it clears the activity's fields.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class LiveListActivity$$ViewBinder<T extends LiveListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ListBinding<>(target, finder, source);
  }

  protected static class ListBinding<T extends LiveListActivity> implements Unbinder {
    protected T target;

    /**
     * The tvLiveList view, kept so unbind can detach its click listener.
     */
    private View view2131755422;

    /**
     * The tvLessonCentral view, kept so unbind can detach its click listener.
     */
    private View view2131755421;

    /**
     * target is final because the anonymous listeners below capture it.
     */
    protected ListBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
      // The view is found first and cast afterwards, because the same uncast view also gets the
      // click listener.
      view = finder.findRequiredView(source, R.id.tvLiveList, "field 'tvLiveList' and method 'onClick'");
      target.tvLiveList = (TextView) finder.castView(view, R.id.tvLiveList, "field 'tvLiveList'");
      view2131755422 = view;
      // Butter Knife's debouncing listener drops rapid repeat clicks before calling doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvLessonCentral, "field 'tvLessonCentral' and method 'onClick'");
      target.tvLessonCentral = (TextView) finder.castView(view, R.id.tvLessonCentral, "field 'tvLessonCentral'");
      view2131755421 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tabLine = finder.findRequiredView(source, R.id.tabLine, "field 'tabLine'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewPager = null;
      target.tvLiveList = null;
      target.tvLessonCentral = null;
      target.tabLine = null;

      // Listeners are removed so the label views no longer hold references to the target.
      view2131755422.setOnClickListener(null);
      view2131755422 = null;
      view2131755421.setOnClickListener(null);
      view2131755421 = null;

      this.target = null;
    }
  }
}
