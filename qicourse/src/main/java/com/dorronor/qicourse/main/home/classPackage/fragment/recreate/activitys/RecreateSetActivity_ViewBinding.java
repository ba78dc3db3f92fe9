/*
 * Binds nine of RecreateSetActivity's view fields by id and connects three clickable rows (group
 * type, grad and evaluate) to their handlers on the activity. Each clickable row is saved in its
 * own field before the shared local view is reused for the next row. unbind() nulls the activity's
 * fields, then detaches the three listeners, and throws if it runs twice.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class RecreateSetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value means the binding has already been released.
   */
  private RecreateSetActivity target;

  /**
   * One field per clickable row, because the local view variable is reassigned for each row and
   * unbind() still needs all three.
   */
  private View grouptypeClickView;
  private View gradClickView;
  private View evaluateClickView;

  @UiThread
  public RecreateSetActivity_ViewBinding(RecreateSetActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecreateSetActivity_ViewBinding(final RecreateSetActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws IllegalStateException naming the quoted field.
    target.tvActivityActivitysetGrouptype = Utils.findRequiredViewAsType(source, R.id.tv_activity_activityset_grouptype, "field 'tvActivityActivitysetGrouptype'", TextView.class);
    View view;
    // Fetched untyped because this view is both a field and a click source; castView then enforces
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_activity_activityset_grouptype, "field 'llActivityActivitysetGrouptype' and method 'onLlActivityActivitysetGrouptypeClicked'");
    target.llActivityActivitysetGrouptype = Utils.castView(view, R.id.ll_activity_activityset_grouptype, "field 'llActivityActivitysetGrouptype'", LinearLayout.class);
    grouptypeClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlActivityActivitysetGrouptypeClicked();
      }
    });
    target.tvActivityActivitysetGrad = Utils.findRequiredViewAsType(source, R.id.tv_activity_activityset_grad, "field 'tvActivityActivitysetGrad'", TextView.class);
    // Same pattern as the group type row; that row is already saved in grouptypeClickView, so
    // reassigning view loses nothing.
    view = Utils.findRequiredView(source, R.id.ll_activity_activityset_grad, "field 'llActivityActivitysetGrad' and method 'onLlActivityActivitysetGradClicked'");
    target.llActivityActivitysetGrad = Utils.castView(view, R.id.ll_activity_activityset_grad, "field 'llActivityActivitysetGrad'", LinearLayout.class);
    gradClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlActivityActivitysetGradClicked();
      }
    });
    target.tvActivityActivitysetEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_activity_activityset_evaluate, "field 'tvActivityActivitysetEvaluate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_activity_activityset_evaluate, "field 'llActivityActivitysetEvaluate' and method 'onLlActivityActivitysetEvaluateClicked'");
    target.llActivityActivitysetEvaluate = Utils.castView(view, R.id.ll_activity_activityset_evaluate, "field 'llActivityActivitysetEvaluate'", LinearLayout.class);
    evaluateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlActivityActivitysetEvaluateClicked();
      }
    });
    // The button and end-time views are bound as fields only; no listener is attached to them
    // here.
    target.btnActivitysetSetAndStart = Utils.findRequiredViewAsType(source, R.id.btn_activityset_setAndStart, "field 'btnActivitysetSetAndStart'", Button.class);
    target.tvActivityActivitysetEndTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_activityset_endTime, "field 'tvActivityActivitysetEndTime'", TextView.class);
    target.llActivityActivitysetEndTime = Utils.findRequiredViewAsType(source, R.id.ll_activity_activityset_endTime, "field 'llActivityActivitysetEndTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecreateSetActivity target = this.target;
    // The first unbind() nulls target, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityActivitysetGrouptype = null;
    target.llActivityActivitysetGrouptype = null;
    target.tvActivityActivitysetGrad = null;
    target.llActivityActivitysetGrad = null;
    target.tvActivityActivitysetEvaluate = null;
    target.llActivityActivitysetEvaluate = null;
    target.btnActivitysetSetAndStart = null;
    target.tvActivityActivitysetEndTime = null;
    target.llActivityActivitysetEndTime = null;

    // Uses the saved row views because the activity's own fields were nulled just above.
    grouptypeClickView.setOnClickListener(null);
    grouptypeClickView = null;
    gradClickView.setOnClickListener(null);
    gradClickView = null;
    evaluateClickView.setOnClickListener(null);
    evaluateClickView = null;
  }
}
