/*
 * Binds SysSettingActivity's logo image, version text and protocol web view from its layout into
 * the activity's fields. All three lookups run in the Binding constructor and fail if an id is
 * missing. unbind nulls the fields and the target.
 */
package com.zaldaza.cloudclass.university.ui.user;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class SysSettingActivity$$ViewBinder<T extends SysSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends SysSettingActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.imageViewLogo = finder.findRequiredViewAsType(source, R.id.imageView_logo, "field 'imageViewLogo'", ImageView.class);
      target.textViewVersion = finder.findRequiredViewAsType(source, R.id.textView_version, "field 'textViewVersion'", TextView.class);
      target.webViewProtocol = finder.findRequiredViewAsType(source, R.id.webView_protocol, "field 'webViewProtocol'", WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.imageViewLogo = null;
      target.textViewVersion = null;
      target.webViewProtocol = null;

      this.target = null;
    }
  }
}
