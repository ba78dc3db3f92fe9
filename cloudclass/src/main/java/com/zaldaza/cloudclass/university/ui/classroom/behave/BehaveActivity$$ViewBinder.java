/*
 * Binds six views of the exam result screen to the fields of a BehaveActivity through
 * ButterKnife's Finder and clears them again. bind returns a Binding that looks up each view by id
 * in the source, casting it to the field's type. Its constructor fills textRank, the toolbar
 * parts, the recycler view and the root layout in one pass, and unbind nulls all six fields and
 * then the stored target.
 */
package com.zaldaza.cloudclass.university.ui.classroom.behave;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class BehaveActivity$$ViewBinder<T extends com.zaldaza.cloudclass.university.ui.classroom.behave.BehaveActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends com.zaldaza.cloudclass.university.ui.classroom.behave.BehaveActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup needs its id present in the source with the expected view type. The quoted
      // field name is used in the error raised when a required view is absent.
      target.textRank = finder.findRequiredViewAsType(source, R.id.text_rank, "field 'textRank'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.collapsingToolbar = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
      target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
      target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A binding can be cleared only once; after the first unbind target is null and this throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textRank = null;
      target.toolbar = null;
      target.collapsingToolbar = null;
      target.appbar = null;
      target.recycleView = null;
      target.rootView = null;

      // Dropping the target reference lets the activity be collected even if this binding object
      // is still held.
      this.target = null;
    }
  }
}
