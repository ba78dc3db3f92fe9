/*
 * Connects the nine view fields of SetSignActivity to views found by id and releases them again.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Utils.findRequiredViewAsType throws if an id is missing or the view has
 * another type. unbind clears the target reference first and then every field, so a second call
 * throws IllegalStateException.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.views.verification_code.VerificationCodeView;

public class SetSignActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private SetSignActivity target;

    @UiThread
    public SetSignActivity_ViewBinding(SetSignActivity target) {
        // Uses the whole window as the search root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetSignActivity_ViewBinding(SetSignActivity target, View source) {
        this.target = target;

        // The description string goes into the exception message if the view is missing or of the
        // wrong class.
        target.verificationCodeInput = Utils.findRequiredViewAsType(source, R.id.vertification_code, "field 'verificationCodeInput'", VerificationCodeView.class);
        target.tvActivitySetsignHint = Utils.findRequiredViewAsType(source, R.id.tv_activity_setsign_hint, "field 'tvActivitySetsignHint'", TextView.class);
        target.tvActivitySetsignNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_setsign_number, "field 'tvActivitySetsignNumber'", TextView.class);
        target.tvActivitySetsignReset = Utils.findRequiredViewAsType(source, R.id.tv_activity_setsign_reset, "field 'tvActivitySetsignReset'", TextView.class);
        target.tvActivitySetsignStart = Utils.findRequiredViewAsType(source, R.id.tv_activity_setsign_start, "field 'tvActivitySetsignStart'", TextView.class);
        target.tvActivitySetsignEnd = Utils.findRequiredViewAsType(source, R.id.tv_activity_setsign_end, "field 'tvActivitySetsignEnd'", TextView.class);
        target.tvActivitySetsignAbandon = Utils.findRequiredViewAsType(source, R.id.tv_activity_setsign_abandon, "field 'tvActivitySetsignAbandon'", TextView.class);
        target.llActivitySetsignU = Utils.findRequiredViewAsType(source, R.id.ll_activity_setsign_u, "field 'llActivitySetsignU'", LinearLayout.class);
        target.llActivitySetsignD = Utils.findRequiredViewAsType(source, R.id.ll_activity_setsign_d, "field 'llActivitySetsignD'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetSignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind fails at the check above.
        this.target = null;

        target.verificationCodeInput = null;
        target.tvActivitySetsignHint = null;
        target.tvActivitySetsignNumber = null;
        target.tvActivitySetsignReset = null;
        target.tvActivitySetsignStart = null;
        target.tvActivitySetsignEnd = null;
        target.tvActivitySetsignAbandon = null;
        target.llActivitySetsignU = null;
        target.llActivitySetsignD = null;
    }
}
