/*
 * Binds Query2Activity's three view fields to views found under a source view, and routes clicks
 * on the details TextView to onViewClicked. unbind reverses this once, nulling the fields and
 * removing the click listener.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.dorronor.qicourse.R;

public class Query2Activity_ViewBinding implements Unbinder {
  private Query2Activity target;

  /**
   * The clickable view is kept here so unbind can remove its listener after the target's field has
   * been nulled.
   */
  private View tvActivityRecreatedetailsView;

  @UiThread
  public Query2Activity_ViewBinding(Query2Activity target) {
    // Without an explicit source, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Query2Activity_ViewBinding(final Query2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so the layout must
    // contain all three views.
    view = Utils.findRequiredView(source, R.id.tv_activity_recreatedetails, "field 'tvActivityRecreatedetails' and method 'onViewClicked'");
    target.tvActivityRecreatedetails = Utils.castView(view, R.id.tv_activity_recreatedetails, "field 'tvActivityRecreatedetails'", TextView.class);
    tvActivityRecreatedetailsView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.lvactivityquery = Utils.findRequiredViewAsType(source, R.id.lv_activity_query, "field 'lvactivityquery'", ListView.class);
    target.nflActivityQuery = Utils.findRequiredViewAsType(source, R.id.nfl_activity_query, "field 'nflActivityQuery'", NestRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Query2Activity target = this.target;
    // A second unbind call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityRecreatedetails = null;
    target.lvactivityquery = null;
    target.nflActivityQuery = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous class.
    tvActivityRecreatedetailsView.setOnClickListener(null);
    tvActivityRecreatedetailsView = null;
  }
}
