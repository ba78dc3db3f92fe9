/*
 * Binds the login screen's views into a LoginView's fields and routes clicks on four of those
 * views to its onClick method. bind creates a LoginViewUnbinder. Its constructor looks up every
 * view in source through the Finder, assigns the activity fields and attaches debouncing click
 * listeners, and unbind later reverses all of it. The unbinder keeps the target and the four
 * clickable views between those two calls, and unbind may run only once.
 */
package com.zaldaza.cloudclass.university.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class LoginView$$ViewBinder<T extends LoginView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a new unbinder that does every lookup and listener attachment in its
    // constructor, so binding fails at once if a required view is missing.
    return new LoginViewUnbinder<>(target, finder, source);
  }

  protected static class LoginViewUnbinder<T extends LoginView> implements Unbinder {
    protected T target;

    /**
     * The four clickable views are kept only so that unbind can remove their listeners.
     */
    private View viewTextLogin;

    private View viewTextRegister;

    private View viewTextForget;

    private View viewTextMd5Login;

    protected LoginViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView is followed by castView, and the description string is used only in the
      // error message when the id is absent or the view is not the field's type.
      view = finder.findRequiredView(source, R.id.text_login, "field 'buttonLogin' and method 'onClick'");
      target.buttonLogin = finder.castView(view, R.id.text_login, "field 'buttonLogin'");
      viewTextLogin = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled,
      // so a double tap cannot start two logins; all four listeners forward to the same onClick,
      // which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.textViewCopyright = finder.findRequiredViewAsType(source, R.id.textView_copyright, "field 'textViewCopyright'", TextView.class);
      target.textStuNo = finder.findRequiredViewAsType(source, R.id.text_stuNo, "field 'textStuNo'", EditText.class);
      target.textPassword = finder.findRequiredViewAsType(source, R.id.text_password, "field 'textPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.text_register, "field 'textRegister' and method 'onClick'");
      target.textRegister = finder.castView(view, R.id.text_register, "field 'textRegister'");
      viewTextRegister = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.text_forget, "field 'textForget' and method 'onClick'");
      target.textForget = finder.castView(view, R.id.text_forget, "field 'textForget'");
      viewTextForget = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.text_md5_login, "field 'buttonMd5Login' and method 'onClick'");
      target.buttonMd5Login = finder.castView(view, R.id.text_md5_login, "field 'buttonMd5Login'");
      viewTextMd5Login = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.layoutDai = finder.findRequiredViewAsType(source, R.id.layout_dai, "field 'layoutDai'", RelativeLayout.class);
      target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.buttonLogin = null;
      target.textViewCopyright = null;
      target.textStuNo = null;
      target.textPassword = null;
      target.textRegister = null;
      target.textForget = null;
      target.buttonMd5Login = null;
      target.layoutDai = null;
      target.rootView = null;

      // Listeners are cleared before the view references are dropped, so the views stop holding
      // the anonymous listeners that capture target.
      viewTextLogin.setOnClickListener(null);
      viewTextLogin = null;
      viewTextRegister.setOnClickListener(null);
      viewTextRegister = null;
      viewTextForget.setOnClickListener(null);
      viewTextForget = null;
      viewTextMd5Login.setOnClickListener(null);
      viewTextMd5Login = null;

      this.target = null;
    }
  }
}
