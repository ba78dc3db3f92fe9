/*
 * Binds the register screen's two input fields, the register button and the show-password icon
 * into a RegisterActivity, and sends clicks on the button and the icon to its onClick. The
 * unbinder's constructor does every lookup and listener setup. unbind clears the fields and
 * listeners and may run only once.
 */
package com.zaldaza.cloudclass.university.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RegisterActivityUnbinder<>(target, finder, source);
  }

  protected static class RegisterActivityUnbinder<T extends RegisterActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the click listeners from the two clickable views.
     */
    private View viewTextRegister;

    private View viewImageSeePass;

    protected RegisterActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.editRealName = finder.findRequiredViewAsType(source, R.id.edit_realName, "field 'editRealName'", EditText.class);
      target.editPassword = finder.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
      // Both clickable views share target.onClick, which tells them apart by id, and the
      // debouncing listener ignores repeated taps until the current one has been handled.
      view = finder.findRequiredView(source, R.id.text_register, "field 'textRegister' and method 'onClick'");
      target.textRegister = finder.castView(view, R.id.text_register, "field 'textRegister'");
      viewTextRegister = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.image_see_pass, "field 'imageSeePass' and method 'onClick'");
      target.imageSeePass = finder.castView(view, R.id.image_see_pass, "field 'imageSeePass'");
      viewImageSeePass = view;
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
      // target is nulled at the end of unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editRealName = null;
      target.editPassword = null;
      target.textRegister = null;
      target.imageSeePass = null;

      viewTextRegister.setOnClickListener(null);
      viewTextRegister = null;
      viewImageSeePass.setOnClickListener(null);
      viewImageSeePass = null;

      this.target = null;
    }
  }
}
