/*
 * Binds the fragment's text field, counter label and image grid to views found by id under the
 * given root view; findRequiredViewAsType fails if a view is missing or of another type. unbind
 * nulls those three fields and drops the stored target.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class EditImageFragment_ViewBinding implements Unbinder {
  private EditImageFragment target;

  @UiThread
  public EditImageFragment_ViewBinding(EditImageFragment target, View source) {
    this.target = target;

    target.etCompileoraddcaseContent = Utils.findRequiredViewAsType(source, R.id.et_compileoraddcase_content, "field 'etCompileoraddcaseContent'", EditText.class);
    target.tvCompileoraddcaseNumber = Utils.findRequiredViewAsType(source, R.id.tv_compileoraddcase_number, "field 'tvCompileoraddcaseNumber'", TextView.class);
    target.rvCompileoraddcase = Utils.findRequiredViewAsType(source, R.id.rv_compileoraddcase, "field 'rvCompileoraddcase'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditImageFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompileoraddcaseContent = null;
    target.tvCompileoraddcaseNumber = null;
    target.rvCompileoraddcase = null;
  }
}
