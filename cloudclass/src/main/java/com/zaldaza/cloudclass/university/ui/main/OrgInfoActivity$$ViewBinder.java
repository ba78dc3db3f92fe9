/*
 * Connects OrgInfoActivity's webView and rootView fields to their views by id. unbind nulls both
 * fields and the binding's target, so a second unbind throws instead of clearing anything again.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class OrgInfoActivity$$ViewBinder<T extends OrgInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends OrgInfoActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
      target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    /**
     * Only fields are touched here, since this binding attaches no listeners.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webView = null;
      target.rootView = null;

      this.target = null;
    }
  }
}
