/*
 * Connects BookDetailActivity's ButterKnife-annotated fields and click handler to its inflated
 * layout. bind hands the activity, finder and source to ActivityBinding. Its constructor looks up
 * each required view by id and stores it on the activity. It also puts a debounced click listener
 * on the four clickable views, each forwarding to the activity's onClick. The returned Unbinder
 * keeps those four views so that unbind can null the activity's fields and then detach their
 * listeners; a second unbind throws.
 */
package com.zaldaza.cloudclass.university.ui.book;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class BookDetailActivity$$ViewBinder<T extends BookDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The caller keeps the returned binding and must call unbind on it to release the views.
    return new ActivityBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views so unbind can undo exactly what the constructor set
   * up; a null target marks the binding as already cleared.
   */
  protected static class ActivityBinding<T extends BookDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach this view's click listener; the activity field holds the same
     * view cast to its declared type.
     */
    private View imageBookIconView;

    private View imageNavigationView;

    private View buttonDownloadAllView;

    private View buttonContinueReadView;


    /**
     * Each lookup throws if the id is absent or has the wrong type, naming the field in the
     * description string, so a layout missing one of these views fails here rather than with a
     * later null pointer. The four clickable views are fetched untyped first so the same instance
     * gets both the cast field and the listener.
     */
    protected ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.collapsingToolbar = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
      target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      view = finder.findRequiredView(source, R.id.imageBookIcon, "field 'imageBookIcon' and method 'onClick'");
      target.imageBookIcon = finder.castView(view, R.id.imageBookIcon, "field 'imageBookIcon'");
      imageBookIconView = view;
      // All four listeners call the one onClick, which picks its action by the clicked view's id;
      // the debouncing base filters rapid repeat taps before doClick runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.imageBookIconBlur = finder.findRequiredViewAsType(source, R.id.imageBookIconBlur, "field 'imageBookIconBlur'", ImageView.class);
      target.textFileName = finder.findRequiredViewAsType(source, R.id.textFileName, "field 'textFileName'", TextView.class);
      target.textPageCount = finder.findRequiredViewAsType(source, R.id.textPageCount, "field 'textPageCount'", TextView.class);
      target.textClassName = finder.findRequiredViewAsType(source, R.id.textClassName, "field 'textClassName'", TextView.class);
      target.textReadTime = finder.findRequiredViewAsType(source, R.id.textReadTime, "field 'textReadTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.imageNavigation, "field 'imageNavigation' and method 'onClick'");
      target.imageNavigation = finder.castView(view, R.id.imageNavigation, "field 'imageNavigation'");
      imageNavigationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.buttonDownloadAll, "field 'buttonDownloadAll' and method 'onClick'");
      target.buttonDownloadAll = finder.castView(view, R.id.buttonDownloadAll, "field 'buttonDownloadAll'");
      buttonDownloadAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.buttonContinueRead, "field 'buttonContinueRead' and method 'onClick'");
      target.buttonContinueRead = finder.castView(view, R.id.buttonContinueRead, "field 'buttonContinueRead'");
      buttonContinueReadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Clears every field the constructor set so the activity holds no stale view references, then
     * removes the listeners so the views no longer reach the activity through their anonymous
     * classes.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null only at the end of this method, so a second call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.collapsingToolbar = null;
      target.appbar = null;
      target.recyclerView = null;
      target.swipeRefreshLayout = null;
      target.imageBookIcon = null;
      target.imageBookIconBlur = null;
      target.textFileName = null;
      target.textPageCount = null;
      target.textClassName = null;
      target.textReadTime = null;
      target.imageNavigation = null;
      target.buttonDownloadAll = null;
      target.buttonContinueRead = null;

      imageBookIconView.setOnClickListener(null);
      imageBookIconView = null;
      imageNavigationView.setOnClickListener(null);
      imageNavigationView = null;
      buttonDownloadAllView.setOnClickListener(null);
      buttonDownloadAllView = null;
      buttonContinueReadView.setOnClickListener(null);
      buttonContinueReadView = null;

      this.target = null;
    }
  }
}
