/*
 * Base for the app's dialogs: every constructor forwards to Dialog and then calls the initDialog
 * hook, and content given as a layout resource is inflated and scaled by AutoUtils.autoSize before
 * it is shown.
 */
package com.dorronor.qicourse.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * 所有dialog基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
        // initDialog runs from inside the superclass constructor, so a subclass override executes
        // before that subclass's own field initializers and constructor body.
        initDialog();
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        View view = View.inflate(getContext(), layoutResID, null);
        AutoUtils.autoSize(view);
        // Routes through setContentView(View), so an override of that method also sees layouts set
        // by resource id.
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

    }

    public void initDialog() {

    }


}
