/*
 * Wires the note fragment's list, input box, done button, input row and root layout into a
 * VideoNoticeFragment, and routes done-button clicks to its onClick. The constructor resolves
 * every view as required. unbind reverses this: it nulls the five fields, detaches the click
 * listener and drops its own target, so a second unbind throws.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class VideoNoticeFragment$$ViewBinder<T extends VideoNoticeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new VideoNoticeFragment$$ViewBinder.FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends VideoNoticeFragment> implements Unbinder {
    protected T target;

    /**
     * This keeps the exact view the click listener was set on, separately from target.btnDone, so
     * unbind can still remove the listener after clearing the field.
     */
    private View btnDoneView;

    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.editTextInput = finder.findRequiredViewAsType(source, R.id.editText_input, "field 'editTextInput'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
      target.btnDone = finder.castView(view, R.id.btn_done, "field 'btnDone'");
      btnDoneView = view;
      // The debouncing listener drops rapid repeat clicks, so one tap on done leads to a single
      // onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.linearLayoutInput = finder.findRequiredViewAsType(source, R.id.linearLayout_input, "field 'linearLayoutInput'", LinearLayout.class);
      target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.editTextInput = null;
      target.btnDone = null;
      target.linearLayoutInput = null;
      target.rootView = null;

      btnDoneView.setOnClickListener(null);
      btnDoneView = null;

      this.target = null;
    }
  }
}
