/*
 * Binds FeedbackActivity's seven views from its layout and routes taps on the send button to the
 * activity's onClick. The constructor looks up every view, keeps the send button's view in its own
 * field and attaches a DebouncingOnClickListener. unbind nulls the activity's fields, removes that
 * listener and drops both references, and may run only once.
 */
package com.zaldaza.cloudclass.university.ui.user;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from the activity's field so unbind can still detach the click listener after
     * that field is cleared.
     */
    private View buttonSendView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.textHead = finder.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
      target.viewDivider = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
      target.editTextContent = finder.findRequiredViewAsType(source, R.id.edit_text_content, "field 'editTextContent'", EditText.class);
      target.layoutNewFeedback = finder.findRequiredViewAsType(source, R.id.layout_new_feedback, "field 'layoutNewFeedback'", CardView.class);
      // One lookup serves both the field and the click handler, so the description names both for
      // the missing-view error.
      buttonSendView = finder.findRequiredView(source, R.id.button_send, "field 'buttonSend' and method 'onClick'");
      target.buttonSend = (Button) finder.castView(buttonSendView, R.id.button_send, "field 'buttonSend'");
      // The debouncing listener collapses rapid repeated taps, so not every tap reaches onClick.
      buttonSendView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick();
        }
      });
      target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
      target.textNumber = finder.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.textHead = null;
      target.viewDivider = null;
      target.editTextContent = null;
      target.layoutNewFeedback = null;
      target.buttonSend = null;
      target.rootView = null;
      target.textNumber = null;

      // Detaching the listener stops a late tap from calling onClick on an unbound activity.
      buttonSendView.setOnClickListener(null);
      buttonSendView = null;

      this.target = null;
    }
  }
}
