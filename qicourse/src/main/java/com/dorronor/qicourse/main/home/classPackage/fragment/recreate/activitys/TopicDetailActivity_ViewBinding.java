/*
 * Looks up the topic detail screen's views under a root view, stores them in TopicDetailActivity's
 * fields, and wires three text views to the activity's click handlers. All binding happens in the
 * constructor. unbind reverses it once: it nulls the activity's fields and detaches the listeners.
 * The three saved view fields exist only so unbind can still reach the clickable views after the
 * activity's own references are cleared.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.dorronor.qicourse.R;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  private View topicDetailsView;

  private View changeView;

  private View allView;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // With no explicit root, the window's decor view is searched, so every bound id has to be
    // present somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws with this description, naming both the field
    // and the handler. castView throws in the same way when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_activity_topicDetails, "field 'tvActivityTopicdetails' and method 'onViewClicked'");
    target.tvActivityTopicdetails = Utils.castView(view, R.id.tv_activity_topicDetails, "field 'tvActivityTopicdetails'", TextView.class);
    topicDetailsView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.lvactivityTopicDetail = Utils.findRequiredViewAsType(source, R.id.lv_activity_topicDetail, "field 'lvactivityTopicDetail'", ListView.class);
    target.nflActivityTopicDetail = Utils.findRequiredViewAsType(source, R.id.nfl_activity_topicDetail, "field 'nflActivityTopicDetail'", NestRefreshLayout.class);
    target.mLayoutBtns = Utils.findRequiredViewAsType(source, R.id.layout_buttons, "field 'mLayoutBtns'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_change, "field 'mTvChange' and method 'onViewChangeClicked'");
    target.mTvChange = Utils.castView(view, R.id.tv_btn_change, "field 'mTvChange'", TextView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewChangeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_all, "field 'mTvAll' and method 'onViewAllClicked'");
    target.mTvAll = Utils.castView(view, R.id.tv_btn_all, "field 'mTvAll'", TextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewAllClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second unbind call fails here instead of passing silently, because the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityTopicdetails = null;
    target.lvactivityTopicDetail = null;
    target.nflActivityTopicDetail = null;
    target.mLayoutBtns = null;
    target.mTvChange = null;
    target.mTvAll = null;

    // Listeners are removed before the references are dropped. Each anonymous listener holds the
    // activity, so leaving one attached would keep the activity reachable from its view.
    topicDetailsView.setOnClickListener(null);
    topicDetailsView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    allView.setOnClickListener(null);
    allView = null;
  }
}
