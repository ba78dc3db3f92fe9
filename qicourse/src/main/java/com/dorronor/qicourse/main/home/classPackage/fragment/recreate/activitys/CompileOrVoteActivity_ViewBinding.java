/*
 * Connects CompileOrVoteActivity's title field and its two layout fields to views found under a
 * source view. Clicks on the add-option row go to onViewClicked through a
 * DebouncingOnClickListener. unbind clears those fields and removes the listener.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class CompileOrVoteActivity_ViewBinding implements Unbinder {
  private CompileOrVoteActivity target;

  private View view7f08016a;

  @UiThread
  public CompileOrVoteActivity_ViewBinding(CompileOrVoteActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompileOrVoteActivity_ViewBinding(final CompileOrVoteActivity target, View source) {
    this.target = target;

    View view;
    target.etCompileorvoteTitle = Utils.findRequiredViewAsType(source, R.id.et_compileorvote_title, "field 'etCompileorvoteTitle'", EditText.class);
    target.llActivityCompileorvote = Utils.findRequiredViewAsType(source, R.id.ll_activity_compileorvote, "field 'llActivityCompileorvote'", LinearLayout.class);
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_compileorvote_addoption, "field 'llCompileorvoteAddoption' and method 'onViewClicked'");
    target.llCompileorvoteAddoption = Utils.castView(view, R.id.ll_compileorvote_addoption, "field 'llCompileorvoteAddoption'", LinearLayout.class);
    // Kept so that unbind can remove the click listener later.
    view7f08016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompileOrVoteActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompileorvoteTitle = null;
    target.llActivityCompileorvote = null;
    target.llCompileorvoteAddoption = null;

    view7f08016a.setOnClickListener(null);
    view7f08016a = null;
  }
}
