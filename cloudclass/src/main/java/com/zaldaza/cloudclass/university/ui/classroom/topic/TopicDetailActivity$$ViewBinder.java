/*
 * Binds the topic detail screen's views to the activity's fields by looking up each layout id in
 * the given source, and sends clicks on four of those views to the activity's single onClick
 * method. bind returns a Binding whose constructor does every lookup and attaches every listener
 * at once. Later, unbind nulls the same fields and removes the listeners. The Binding keeps the
 * four clickable views so their listeners can still be removed after the target's fields are
 * cleared, and each Binding can be unbound only once.
 */
package com.zaldaza.cloudclass.university.ui.classroom.topic;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.widget.MediaInputPanelLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Each bind call creates a new Binding, and all lookups run at that moment. The caller keeps the
 * returned Unbinder so it can release the views later.
 */
public class TopicDetailActivity$$ViewBinder<T extends com.zaldaza.cloudclass.university.ui.classroom.topic.TopicDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends com.zaldaza.cloudclass.university.ui.classroom.topic.TopicDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind. A null value here is how a second unbind call is detected and
     * rejected.
     */
    protected T target;

    /**
     * The clickable views are kept apart from the target's fields so unbind can still detach their
     * listeners after it has nulled those fields.
     */
    private View viewOutside;

    private View viewReply;

    private View viewPraise;

    private View viewIcon;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails when the id is absent from source, and the description string
      // names the field in that error. So the layout must contain every id bound here.
      view = finder.findRequiredView(source, R.id.vOutside, "field 'vOutside' and method 'onClick'");
      target.vOutside = view;
      viewOutside = view;
      // DebouncingOnClickListener suppresses rapid repeated clicks, then forwards to the target's
      // shared onClick, which tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.layoutMask = finder.findRequiredViewAsType(source, R.id.layoutMask, "field 'layoutMask'", RelativeLayout.class);
      target.textCommentsNum = finder.findRequiredViewAsType(source, R.id.textCommentsNum, "field 'textCommentsNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivPraise, "field 'imagePraise' and method 'onClick'");
      // The view is first fetched untyped so that one instance can fill the typed field, through
      // castView with its type check, and also receive the click listener.
      target.imagePraise = (ImageView) finder.castView(view, R.id.ivPraise, "field 'imagePraise'");
      viewPraise = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.textPraiseNum = finder.findRequiredViewAsType(source, R.id.textPraiseNum, "field 'textPraiseNum'", TextView.class);
      // The scrollView field is bound to the id swipe_target, not to an id named after the field.
      target.scrollView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'scrollView'", NestedScrollView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.layoutReply, "field 'layoutReply' and method 'onClick'");
      target.layoutReply = (RelativeLayout) finder.castView(view, R.id.layoutReply, "field 'layoutReply'");
      viewReply = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.textReplyTip = finder.findRequiredViewAsType(source, R.id.textReplyTip, "field 'textReplyTip'", TextView.class);
      target.inputPanelLayout = finder.findRequiredViewAsType(source, R.id.inputPanelLayout, "field 'inputPanelLayout'", MediaInputPanelLayout.class);
      target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
      view = finder.findRequiredView(source, R.id.imageIcon, "field 'imageIcon' and method 'onClick'");
      target.imageIcon = (ImageView) finder.castView(view, R.id.imageIcon, "field 'imageIcon'");
      viewIcon = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.webViewContainer = finder.findRequiredViewAsType(source, R.id.webViewContainer, "field 'webViewContainer'", LinearLayout.class);
      target.textCTime = finder.findRequiredViewAsType(source, R.id.textCTime, "field 'textCTime'", TextView.class);
      target.textTitle = finder.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind throws instead of doing nothing, because target was cleared by the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vOutside = null;
      target.layoutMask = null;
      target.textCommentsNum = null;
      target.imagePraise = null;
      target.textPraiseNum = null;
      target.scrollView = null;
      target.recyclerView = null;
      target.layoutReply = null;
      target.textReplyTip = null;
      target.inputPanelLayout = null;
      target.swipeToLoadLayout = null;
      target.imageIcon = null;
      target.webViewContainer = null;
      target.textCTime = null;
      target.textTitle = null;

      // Removing the listeners stops these views from holding anonymous listeners that reference
      // target.
      viewOutside.setOnClickListener(null);
      viewOutside = null;
      viewPraise.setOnClickListener(null);
      viewPraise = null;
      viewReply.setOnClickListener(null);
      viewReply = null;
      viewIcon.setOnClickListener(null);
      viewIcon = null;

      // This is cleared last and marks the binding as used up.
      this.target = null;
    }
  }
}
