/*
 * Looks up seven views in the RecreateSetActivity2 screen by resource id, stores them in the
 * activity's fields, and sends clicks on the evaluate row to
 * onLlActivityActivitysetEvaluateClicked. The constructor fills the fields and installs the
 * listener. unbind() nulls the same fields, removes the listener, and may run only once per
 * binding.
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

public class RecreateSetActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); null afterwards marks the binding as cleared.
   */
  private RecreateSetActivity2 target;

  /**
   * Kept so unbind() can still detach the evaluate row's listener after the activity's own field
   * has been nulled.
   */
  private View evaluateClickView;

  @UiThread
  public RecreateSetActivity2_ViewBinding(RecreateSetActivity2 target) {
    // Searches under the window's decor view, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecreateSetActivity2_ViewBinding(final RecreateSetActivity2 target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException whose message includes
    // the quoted field description.
    target.tvActivityActivitysetEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_activity_activityset_evaluate, "field 'tvActivityActivitysetEvaluate'", TextView.class);
    View view;
    // Fetched untyped because this one view is both a field and a click source; castView then
    // checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_activity_activityset_evaluate, "field 'llActivityActivitysetEvaluate' and method 'onLlActivityActivitysetEvaluateClicked'");
    target.llActivityActivitysetEvaluate = Utils.castView(view, R.id.ll_activity_activityset_evaluate, "field 'llActivityActivitysetEvaluate'", LinearLayout.class);
    evaluateClickView = view;
    // The debouncing listener drops clicks that arrive before the main thread has handled the
    // current one, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlActivityActivitysetEvaluateClicked();
      }
    });
    target.btnActivitysetSetAndStart = Utils.findRequiredViewAsType(source, R.id.btn_activityset_setAndStart, "field 'btnActivitysetSetAndStart'", Button.class);
    target.tvActivityActivitysetEndTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_activityset_endTime, "field 'tvActivityActivitysetEndTime'", TextView.class);
    target.llActivityActivitysetEndTime = Utils.findRequiredViewAsType(source, R.id.ll_activity_activityset_endTime, "field 'llActivityActivitysetEndTime'", LinearLayout.class);
    target.llActivityCommentsetEndTime = Utils.findRequiredViewAsType(source, R.id.ll_activity_commentset_endTime, "field 'llActivityCommentsetEndTime'", LinearLayout.class);
    target.tvActivityCommentsetEndTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_commentset_endTime, "field 'tvActivityCommentsetEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecreateSetActivity2 target = this.target;
    // The first call nulls the field, so a second unbind() fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityActivitysetEvaluate = null;
    target.llActivityActivitysetEvaluate = null;
    target.btnActivitysetSetAndStart = null;
    target.tvActivityActivitysetEndTime = null;
    target.llActivityActivitysetEndTime = null;
    target.llActivityCommentsetEndTime = null;
    target.tvActivityCommentsetEndTime = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    evaluateClickView.setOnClickListener(null);
    evaluateClickView = null;
  }
}
