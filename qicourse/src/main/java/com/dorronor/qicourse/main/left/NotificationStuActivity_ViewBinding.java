/*
 * Assigns NotificationStuActivity's recycler and refresh layout from a root view and clears them
 * on unbind. The one-argument constructor uses the window's decor view as the root, so it must run
 * after the content view is set. A missing id or a wrong view type throws during binding.
 */
package com.dorronor.qicourse.main.left;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.dorronor.qicourse.R;

public class NotificationStuActivity_ViewBinding implements Unbinder {
  private NotificationStuActivity target;

  @UiThread
  public NotificationStuActivity_ViewBinding(NotificationStuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationStuActivity_ViewBinding(NotificationStuActivity target, View source) {
    this.target = target;

    target.rvNotificationStu = Utils.findRequiredViewAsType(source, R.id.rv_notification_stu, "field 'rvNotificationStu'", RecyclerView.class);
    target.mNrlNotificationStu = Utils.findRequiredViewAsType(source, R.id.nrl_notification_stu, "field 'mNrlNotificationStu'", NestRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationStuActivity target = this.target;
    // Clearing target first makes a second unbind call throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNotificationStu = null;
    target.mNrlNotificationStu = null;
  }
}
