/*
 * Butter Knife binder that sets the fragment's web view field from the inflated layout when bound,
 * and nulls it again when unbound.
 */
package com.zaldaza.cloudclass.university.ui.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.webview.ZYWebView;

public class LiveIntroFragment$$ViewBinder<T extends LiveIntroFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new IntroBinding<>(target, finder, source);
  }

  protected static class IntroBinding<T extends LiveIntroFragment> implements Unbinder {
    protected T target;

    protected IntroBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ZYWebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end, so calling unbind twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webView = null;

      this.target = null;
    }
  }
}
