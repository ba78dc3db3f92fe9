/*
 * Connects the four @BindView fields of AddTopicActivity to views in its layout. The one-argument
 * constructor searches the window's decor view, and the other searches any given root. Each lookup
 * fails if its id is missing or has the wrong view type. unbind clears the fields and may be
 * called once.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class AddTopicActivity_ViewBinding implements Unbinder {
  private AddTopicActivity target;

  @UiThread
  public AddTopicActivity_ViewBinding(AddTopicActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTopicActivity_ViewBinding(AddTopicActivity target, View source) {
    this.target = target;

    target.etTopicTitle = Utils.findRequiredViewAsType(source, R.id.et_topic_title, "field 'etTopicTitle'", EditText.class);
    target.rlTopicEditanalysis = Utils.findRequiredViewAsType(source, R.id.rl_topic_editanalysis, "field 'rlTopicEditanalysis'", RelativeLayout.class);
    target.etTopicAnalysisContent = Utils.findRequiredViewAsType(source, R.id.et_topic_analysis_content, "field 'etTopicAnalysisContent'", EditText.class);
    target.tvTopicAnalysisNum = Utils.findRequiredViewAsType(source, R.id.tv_topic_analysis_number, "field 'tvTopicAnalysisNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTopicActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.etTopicTitle = null;
    target.rlTopicEditanalysis = null;
    target.etTopicAnalysisContent = null;
    target.tvTopicAnalysisNum = null;
  }
}
