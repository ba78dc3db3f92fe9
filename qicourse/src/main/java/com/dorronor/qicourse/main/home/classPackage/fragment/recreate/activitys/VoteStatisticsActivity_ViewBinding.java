/*
 * Looks up three views of a VoteStatisticsActivity layout by id under a root view and stores each
 * in the matching activity field. unbind nulls those same fields so the activity stops holding
 * them. unbind works once: it clears its own target reference, so a second call throws.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class VoteStatisticsActivity_ViewBinding implements Unbinder {
  private VoteStatisticsActivity target;

  @UiThread
  public VoteStatisticsActivity_ViewBinding(VoteStatisticsActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be inflated
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteStatisticsActivity_ViewBinding(VoteStatisticsActivity target, View source) {
    this.target = target;

    target.llVoteStatistics = Utils.findRequiredViewAsType(source, R.id.ll_vote_statistics, "field 'llVoteStatistics'", LinearLayout.class);
    target.tvVoteStatisticsContent = Utils.findRequiredViewAsType(source, R.id.tv_vote_statistics_content, "field 'tvVoteStatisticsContent'", TextView.class);
    target.mFragmentCycleViewpagerVoteStatistics = Utils.findRequiredViewAsType(source, R.id.fragment_cycle_viewpager_vote_statistics, "field 'mFragmentCycleViewpagerVoteStatistics'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llVoteStatistics = null;
    target.tvVoteStatisticsContent = null;
    target.mFragmentCycleViewpagerVoteStatistics = null;
  }
}
