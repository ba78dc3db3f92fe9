/*
 * Binds the views of the password-reset screen to the fields of a ForgetActivity and routes clicks
 * on three of them to its onClick method. bind creates a ViewBinding whose constructor looks up
 * every view by resource id and assigns it to the target, keeping the three clickable views so
 * that unbind can detach their listeners later. unbind then nulls every bound field and listener,
 * and it may run only once per binding.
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

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned binding is the handle that must later be unbound to release the activity's
    // views.
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends ForgetActivity> implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    protected T target;

    private View obtainCodeView;

    private View seePassView;

    private View confirmView;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted field description if the layout lacks the id
      // or the view has a different type.
      target.editPhone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
      target.editCode = finder.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.text_obtain_code, "field 'textObtainCode' and method 'onClick'");
      target.textObtainCode = finder.castView(view, R.id.text_obtain_code, "field 'textObtainCode'");
      obtainCodeView = view;
      // Each clickable view gets a debouncing listener that forwards to the single target.onClick,
      // which tells the three views apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.editPassword = finder.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.image_see_pass, "field 'imageSeePass' and method 'onClick'");
      target.imageSeePass = finder.castView(view, R.id.image_see_pass, "field 'imageSeePass'");
      seePassView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.text_confirm, "field 'textConfirm' and method 'onClick'");
      target.textConfirm = finder.castView(view, R.id.text_confirm, "field 'textConfirm'");
      confirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws on a second call, because the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editPhone = null;
      target.editCode = null;
      target.textObtainCode = null;
      target.editPassword = null;
      target.imageSeePass = null;
      target.textConfirm = null;

      obtainCodeView.setOnClickListener(null);
      obtainCodeView = null;
      seePassView.setOnClickListener(null);
      seePassView = null;
      confirmView.setOnClickListener(null);
      confirmView = null;

      this.target = null;
    }
  }
}
