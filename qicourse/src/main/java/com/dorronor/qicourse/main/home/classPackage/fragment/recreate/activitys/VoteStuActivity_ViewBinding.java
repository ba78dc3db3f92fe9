/*
 * Looks up four views of a VoteStuActivity layout by id under a root view and stores each in the
 * matching activity field: the content text, the option group, the submit button and the carousel
 * frame. unbind nulls those same fields. It works once, because it clears its own target
 * reference, and a second call throws.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class VoteStuActivity_ViewBinding implements Unbinder {
  private VoteStuActivity target;

  @UiThread
  public VoteStuActivity_ViewBinding(VoteStuActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteStuActivity_ViewBinding(VoteStuActivity target, View source) {
    this.target = target;

    target.tvVoteStuContent = Utils.findRequiredViewAsType(source, R.id.tv_vote_stu_content, "field 'tvVoteStuContent'", TextView.class);
    target.rgVoteStu = Utils.findRequiredViewAsType(source, R.id.rg_vote_stu, "field 'rgVoteStu'", RadioGroup.class);
    target.tvVoteStuBtn = Utils.findRequiredViewAsType(source, R.id.tv_vote_stu_btn, "field 'tvVoteStuBtn'", TextView.class);
    target.mFragmentCycleViewpagerVoteStu = Utils.findRequiredViewAsType(source, R.id.fragment_cycle_viewpager_vote_stu, "field 'mFragmentCycleViewpagerVoteStu'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteStuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVoteStuContent = null;
    target.rgVoteStu = null;
    target.tvVoteStuBtn = null;
    target.mFragmentCycleViewpagerVoteStu = null;
  }
}
