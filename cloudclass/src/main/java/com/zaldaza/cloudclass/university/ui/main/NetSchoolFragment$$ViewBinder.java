/*
 * Connects NetSchoolFragment's webView field to the ZYWebView found by id in a layout source.
 * unbind clears that field and the binding's own target, so a Binding can be unbound only once.
 */
package com.zaldaza.cloudclass.university.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.webview.ZYWebView;

public class NetSchoolFragment$$ViewBinder<T extends NetSchoolFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends NetSchoolFragment> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ZYWebView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Thrown by a second unbind, since the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webView = null;

      this.target = null;
    }
  }
}
