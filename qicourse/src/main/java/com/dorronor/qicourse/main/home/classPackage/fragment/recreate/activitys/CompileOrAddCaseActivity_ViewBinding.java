/*
 * Binds two views of CompileOrAddCaseActivity, the title EditText and the analysis RelativeLayout,
 * by looking them up in a root view and assigning them to the activity's fields. unbind sets both
 * fields to null and can succeed only once per binding.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class CompileOrAddCaseActivity_ViewBinding implements Unbinder {
  private CompileOrAddCaseActivity target;

  @UiThread
  public CompileOrAddCaseActivity_ViewBinding(CompileOrAddCaseActivity target) {
    // With no root view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompileOrAddCaseActivity_ViewBinding(CompileOrAddCaseActivity target, View source) {
    this.target = target;

    target.etCompileoraddcaseTitle = Utils.findRequiredViewAsType(source, R.id.et_compileoraddcase_title, "field 'etCompileoraddcaseTitle'", EditText.class);
    target.rlCompileoraddcaseEditanalysis = Utils.findRequiredViewAsType(source, R.id.rl_compileoraddcase_editanalysis, "field 'rlCompileoraddcaseEditanalysis'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompileOrAddCaseActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompileoraddcaseTitle = null;
    target.rlCompileoraddcaseEditanalysis = null;
  }
}
