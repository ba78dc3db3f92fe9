/*
 * Connects a DocActivity to its layout views. bind returns a DocActivityBinding whose constructor
 * looks up each view by resource id and stores it in the activity's fields. Clicks on four of
 * those views are routed to the activity's onClick through debouncing listeners. The binding keeps
 * its own references to those four clickable views so unbind can detach their listeners. unbind
 * then clears every activity field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class DocActivity$$ViewBinder<T extends DocActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener wiring run in the constructor, so the Unbinder handed back is
    // already fully bound.
    return new DocActivityBinding<>(target, finder, source);
  }

  protected static class DocActivityBinding<T extends DocActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are held here as well as in the activity. unbind nulls the activity
     * fields first and still needs these references to remove the listeners.
     */
    private View view2131755360;

    private View view2131755359;

    private View view2131755305;

    private View view2131755361;

    protected DocActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // These are required lookups, so the layout must contain every id bound here. The quoted
      // text names the field or method the lookup serves.
      target.layoutDoc = finder.findRequiredViewAsType(source, R.id.layout_doc, "field 'layoutDoc'", RelativeLayout.class);
      // The view is fetched once and cast separately so the same instance becomes the activity
      // field, gets the click listener and is remembered for unbind.
      view = finder.findRequiredView(source, R.id.action_help, "field 'actionHelp' and method 'onClick'");
      target.actionHelp = (TextView) finder.castView(view, R.id.action_help, "field 'actionHelp'");
      view2131755360 = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
      // reach onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.text_comment, "field 'textComment' and method 'onClick'");
      target.textComment = (TextView) finder.castView(view, R.id.text_comment, "field 'textComment'");
      view2131755359 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.recycleViewNote = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleViewNote'", RecyclerView.class);
      target.cardViewInput = finder.findRequiredViewAsType(source, R.id.cardView_input, "field 'cardViewInput'", LinearLayout.class);
      target.editTextInput = finder.findRequiredViewAsType(source, R.id.editText_input, "field 'editTextInput'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
      target.btnDone = (Button) finder.castView(view, R.id.btn_done, "field 'btnDone'");
      view2131755305 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.text_all_notes, "field 'textAllNotes' and method 'onClick'");
      target.textAllNotes = (TextView) finder.castView(view, R.id.text_all_notes, "field 'textAllNotes'");
      view2131755361 = view;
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
      // target is nulled at the end of the first unbind, so this check turns a repeated unbind
      // into an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layoutDoc = null;
      target.actionHelp = null;
      target.textComment = null;
      target.recycleViewNote = null;
      target.cardViewInput = null;
      target.editTextInput = null;
      target.btnDone = null;
      target.textAllNotes = null;

      // Each listener captures target, so removing the listeners stops these views from keeping
      // the activity reachable.
      view2131755360.setOnClickListener(null);
      view2131755360 = null;
      view2131755359.setOnClickListener(null);
      view2131755359 = null;
      view2131755305.setOnClickListener(null);
      view2131755305 = null;
      view2131755361.setOnClickListener(null);
      view2131755361 = null;

      this.target = null;
    }
  }
}
