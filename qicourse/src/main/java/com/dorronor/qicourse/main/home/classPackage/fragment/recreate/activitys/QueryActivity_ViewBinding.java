/*
 * Connects QueryActivity's annotated fields and click handler to views. The constructor finds
 * three views in the given root and stores them in the activity's fields. It also gives the
 * details text view a debouncing listener that calls onViewClicked. unbind reverses both steps and
 * may run only once.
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

public class QueryActivity_ViewBinding implements Unbinder {
  private QueryActivity target;

  private View viewTvRecreatedetails;

  @UiThread
  public QueryActivity_ViewBinding(QueryActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryActivity_ViewBinding(final QueryActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.tv_activity_recreatedetails, "field 'tvActivityRecreatedetails' and method 'onViewClicked'");
    target.tvActivityRecreatedetails = Utils.castView(view, R.id.tv_activity_recreatedetails, "field 'tvActivityRecreatedetails'", TextView.class);
    // Kept so unbind can detach the listener after the activity's field has been cleared.
    viewTvRecreatedetails = view;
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
    QueryActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityRecreatedetails = null;
    target.lvactivityquery = null;
    target.nflActivityQuery = null;

    viewTvRecreatedetails.setOnClickListener(null);
    viewTvRecreatedetails = null;
  }
}
