/*
 * Connects a GroupingActivity to its layout. Binding looks up four views by id, stores them in the
 * activity's fields, and hooks the join-group row and the back image to the activity's onClick.
 * The returned Unbinder later undoes both steps, so bind and unbind are meant to be called once
 * each, in that order.
 */
package com.zaldaza.cloudclass.university.ui.classroom.group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class GroupingActivity$$ViewBinder<T extends GroupingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup happens in the binding's constructor, so the activity's view fields are set as
    // soon as this returns.
    return new GroupingActivity$$ViewBinder.GroupingActivityBinding<>(target, finder, source);
  }

  protected static class GroupingActivityBinding<T extends GroupingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener; the activity itself has no field for
     * these two views.
     */
    private View layoutJoinGroupView;

    private View imageBackView;

    protected GroupingActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted text names the field in the failure message if the required view is absent.
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.textEmptyDescribe = finder.findRequiredViewAsType(source, R.id.text_empty_describe, "field 'textEmptyDescribe'", TextView.class);
      target.layoutEmptyRootView = finder.findRequiredViewAsType(source, R.id.layout_empty_rootView, "field 'layoutEmptyRootView'", LinearLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.layout_join_group, "method 'onClick'");
      layoutJoinGroupView = view;
      // The debouncing listener drops a rapid repeat click before it reaches doClick, so a quick
      // double tap is not delivered twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.image_back, "method 'onClick'");
      imageBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time fails here, because the last step below nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.swipeRefreshLayout = null;
      target.textEmptyDescribe = null;
      target.layoutEmptyRootView = null;
      target.recyclerView = null;

      // Removing the listeners means clicks after unbind no longer reach the activity through the
      // captured target.
      layoutJoinGroupView.setOnClickListener(null);
      layoutJoinGroupView = null;
      imageBackView.setOnClickListener(null);
      imageBackView = null;

      this.target = null;
    }
  }
}
