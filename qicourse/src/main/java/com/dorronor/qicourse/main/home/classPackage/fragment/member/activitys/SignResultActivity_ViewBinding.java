/*
 * Looks up the list and the refresh layout of SignResultActivity by id, from the window's decor
 * view or from a given root, and stores them in its fields. unbind nulls the target first and then
 * both fields, so a second call throws IllegalStateException because target is already null.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.dorronor.qicourse.R;

public class SignResultActivity_ViewBinding implements Unbinder {
    private SignResultActivity target;

    @UiThread
    public SignResultActivity_ViewBinding(SignResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignResultActivity_ViewBinding(SignResultActivity target, View source) {
        this.target = target;

        // Throws with the given field description if either id is missing or has the wrong class.
        target.rvSignResult = Utils.findRequiredViewAsType(source, R.id.rv_sign_result, "field 'rvSignResult'", RecyclerView.class);
        target.nestRefreshLayoutSignResult = Utils.findRequiredViewAsType(source, R.id.nestRefreshLayout_sign_result, "field 'nestRefreshLayoutSignResult'", NestRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSignResult = null;
        target.nestRefreshLayoutSignResult = null;
    }
}
