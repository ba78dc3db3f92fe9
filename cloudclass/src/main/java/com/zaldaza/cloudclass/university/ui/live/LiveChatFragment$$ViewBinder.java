/*
 * Connects LiveChatFragment to its layout with Butter Knife. The binding fills the two recycler
 * views, the input field and the send button. It also attaches debouncing click listeners to the
 * input and the button, and both forward to the fragment's onClick. The two clickable views are
 * kept in this binding so that unbind can detach their listeners after clearing the fragment's
 * fields.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class LiveChatFragment$$ViewBinder<T extends LiveChatFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends LiveChatFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the fragment's fields because those are nulled in unbind before the
     * listeners are removed.
     */
    private View editTextInputView;
    private View buttonSendView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
      target.recycleViewReply = finder.findRequiredViewAsType(source, R.id.recycleView_reply, "field 'recycleViewReply'", RecyclerView.class);
      View view;
      // One lookup serves both the field and the click handler: the view is cast for the field and
      // then given the listener.
      view = finder.findRequiredView(source, R.id.editText_input, "field 'editTextInput' and method 'onClick'");
      target.editTextInput = finder.castView(view, R.id.editText_input, "field 'editTextInput'");
      editTextInputView = view;
      // Butter Knife's debouncing listener drops clicks that arrive while a previous click is
      // still being handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.button_send, "field 'buttonSend' and method 'onClick'");
      target.buttonSend = finder.castView(view, R.id.button_send, "field 'buttonSend'");
      buttonSendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind fails here, since target is cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recycleView = null;
      target.recycleViewReply = null;
      target.editTextInput = null;
      target.buttonSend = null;

      // Removing the listeners stops the views from calling onClick on a fragment whose fields are
      // already null.
      editTextInputView.setOnClickListener(null);
      editTextInputView = null;
      buttonSendView.setOnClickListener(null);
      buttonSendView = null;

      this.target = null;
    }
  }
}
