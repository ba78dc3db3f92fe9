/*
 * Binds the topic settings screen's views into TopicSetActivity's fields and routes clicks on the
 * group, score and evaluation rows to the activity's handlers. All lookups run in the constructor
 * against the given root view. unbind can be called once: it nulls the nine activity fields and
 * detaches the three row listeners. The start button and the end-time row are stored only as
 * fields here; their listeners are attached by the activity's initControl.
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

public class TopicSetActivity_ViewBinding implements Unbinder {
  private TopicSetActivity target;

  /**
   * Kept only so unbind can clear this row's listener after the activity's own field has been
   * nulled.
   */
  private View groupTypeView;

  private View gradView;

  private View evaluateView;

  @UiThread
  public TopicSetActivity_ViewBinding(TopicSetActivity target) {
    // Without an explicit root, the search covers the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicSetActivity_ViewBinding(final TopicSetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not the requested
    // class. Layout edits therefore have to keep these ids and types.
    target.tvActivityActivitysetGrouptype = Utils.findRequiredViewAsType(source, R.id.tv_activity_topicSet_grouptype, "field 'tvActivityActivitysetGrouptype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_activity_topicSet_grouptype, "field 'llActivityActivitysetGrouptype' and method 'onLlActivityActivitysetGrouptypeClicked'");
    target.llActivityActivitysetGrouptype = Utils.castView(view, R.id.ll_activity_topicSet_grouptype, "field 'llActivityActivitysetGrouptype'", LinearLayout.class);
    groupTypeView = view;
    // Debouncing stops rapid repeat taps on the group row from starting the class member request
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlActivityActivitysetGrouptypeClicked();
      }
    });
    target.tvActivityActivitysetGrad = Utils.findRequiredViewAsType(source, R.id.tv_activity_topicSet_grad, "field 'tvActivityActivitysetGrad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_activity_topicSet_grad, "field 'llActivityActivitysetGrad' and method 'onLlActivityActivitysetGradClicked'");
    target.llActivityActivitysetGrad = Utils.castView(view, R.id.ll_activity_topicSet_grad, "field 'llActivityActivitysetGrad'", LinearLayout.class);
    gradView = view;
    // Opens the score picker with request code 2. That is the only route that fills the label the
    // start button checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlActivityActivitysetGradClicked();
      }
    });
    target.tvActivityActivitysetEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_activity_topicSet_evaluate, "field 'tvActivityActivitysetEvaluate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_activity_topicSet_evaluate, "field 'llActivityActivitysetEvaluate' and method 'onLlActivityActivitysetEvaluateClicked'");
    target.llActivityActivitysetEvaluate = Utils.castView(view, R.id.ll_activity_topicSet_evaluate, "field 'llActivityActivitysetEvaluate'", LinearLayout.class);
    evaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlActivityActivitysetEvaluateClicked();
      }
    });
    // No listener is set here, so unbind leaves the lambda that initControl put on this button in
    // place.
    target.btnActivitysetSetAndStart = Utils.findRequiredViewAsType(source, R.id.btn_topicSet_setAndStart, "field 'btnActivitysetSetAndStart'", Button.class);
    target.tvActivityActivitysetEndTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_topicSet_endTime, "field 'tvActivityActivitysetEndTime'", TextView.class);
    target.llActivityActivitysetEndTime = Utils.findRequiredViewAsType(source, R.id.ll_activity_topicSet_endTime, "field 'llActivityActivitysetEndTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSetActivity target = this.target;
    // A repeated unbind throws, because the first call already nulled target.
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

    // Each listener is detached before its reference is dropped. The listeners capture the
    // activity, so leaving them attached would keep it alive through the views.
    groupTypeView.setOnClickListener(null);
    groupTypeView = null;
    gradView.setOnClickListener(null);
    gradView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;
  }
}
