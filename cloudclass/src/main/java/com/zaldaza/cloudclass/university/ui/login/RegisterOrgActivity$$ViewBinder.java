/*
 * Connects a RegisterOrgActivity to its layout views and click handling through ButterKnife's
 * ViewBinder contract. bind creates an ActivityBinding. Its constructor looks up six required
 * views by id, stores them in the activity's fields, and routes clicks on the scan image, the
 * register text and the obtain-code text to the activity's onClick. unbind reverses this: it nulls
 * those fields, detaches the three click listeners and clears the target, so it may be called only
 * once per bind.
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

public class RegisterOrgActivity$$ViewBinder<T extends RegisterOrgActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityBinding<>(target, finder, source);
    }

    /**
     * Keeps the three clickable views as well as the target, so unbind can remove their listeners
     * after the activity's own fields are nulled.
     */
    protected static class ActivityBinding<T extends RegisterOrgActivity> implements Unbinder {
        protected T target;

        private View imageScanView;

        private View textRegisterView;

        private View textObtainCodeView;

        protected ActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.editRegisterCode = finder.findRequiredViewAsType(
                    source, R.id.edit_register_code, "field 'editRegisterCode'", EditText.class);
            // One lookup serves both the imageScan field and its click listener. The message names
            // both, so a missing view reports which binding failed.
            View view = finder.findRequiredView(source, R.id.image_scan, "field 'imageScan' and method 'onClick'");
            target.imageScan = finder.castView(view, R.id.image_scan, "field 'imageScan'");
            imageScanView = view;
            // Every click is forwarded to target.onClick, which switches on the view id. The
            // debouncing base class filters rapid repeat clicks before doClick runs.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.editPhone = finder.findRequiredViewAsType(
                    source, R.id.edit_phone, "field 'editPhone'", EditText.class);
            target.editVerificationCode = finder.findRequiredViewAsType(
                    source, R.id.edit_verification_code, "field 'editVerificationCode'", EditText.class);
            view = finder.findRequiredView(source, R.id.text_register, "field 'textRegister' and method 'onClick'");
            target.textRegister = finder.castView(view, R.id.text_register, "field 'textRegister'");
            textRegisterView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.text_obtain_code, "field 'textObtainCode' and method 'onClick'");
            target.textObtainCode = finder.castView(view, R.id.text_obtain_code, "field 'textObtainCode'");
            textObtainCodeView = view;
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
            // target doubles as the cleared flag, so a second unbind fails here instead of nulling
            // fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.editRegisterCode = null;
            target.imageScan = null;
            target.editPhone = null;
            target.editVerificationCode = null;
            target.textRegister = null;
            target.textObtainCode = null;

            // Listeners are removed as well as references dropped, since each anonymous listener
            // captures target and would otherwise keep the activity reachable from its view.
            imageScanView.setOnClickListener(null);
            imageScanView = null;
            textRegisterView.setOnClickListener(null);
            textRegisterView = null;
            textObtainCodeView.setOnClickListener(null);
            textObtainCodeView = null;

            this.target = null;
        }
    }
}
