/*
 * Connects RecreateStartDialog's fields to the views under a root view and routes clicks on the
 * start row, the set-time row and the no-start text to its onClick. The one-argument constructor
 * uses the dialog window's decor view as that root, so the dialog's content must already be set.
 * unbind reverses this once: it clears the dialog's fields and the three click listeners, and a
 * second call throws.
 */
package com.dorronor.qicourse.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class RecreateStartDialog_ViewBinding implements Unbinder {
    private RecreateStartDialog target;

    private View noStartClickView;
    private View startClickView;
    private View setTimeClickView;

    @UiThread
    public RecreateStartDialog_ViewBinding(RecreateStartDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecreateStartDialog_ViewBinding(final RecreateStartDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field from the given
        // text, when the id is missing or the view has the wrong type.
        target.tv_dialog_start = Utils.findRequiredViewAsType(source, R.id.tv_dialog_start, "field 'tv_dialog_start'", TextView.class);
        target.tv_dialog_set_time = Utils.findRequiredViewAsType(source, R.id.tv_dialog_set_time, "field 'tv_dialog_set_time'", TextView.class);
        // The clickable views are first fetched as plain View so the same object can be cast into
        // the field and also kept for removing its listener in unbind.
        View view = Utils.findRequiredView(source, R.id.tv_dialog_no_start, "field 'tv_dialog_no_start' and method 'onClick'");
        target.tv_dialog_no_start = Utils.castView(view, R.id.tv_dialog_no_start, "field 'tv_dialog_no_start'", TextView.class);
        noStartClickView = view;
        // DebouncingOnClickListener ignores a click that comes too quickly after another debounced
        // click, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivDialogStart = Utils.findRequiredViewAsType(source, R.id.iv_dialog_start, "field 'ivDialogStart'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_dialog_start, "field 'llDialogStart' and method 'onClick'");
        target.llDialogStart = Utils.castView(view, R.id.ll_dialog_start, "field 'llDialogStart'", RelativeLayout.class);
        startClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivDialogSetTime = Utils.findRequiredViewAsType(source, R.id.iv_dialog_set_time, "field 'ivDialogSetTime'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_dialog_set_time, "field 'llDialogSetTime' and method 'onClick'");
        target.llDialogSetTime = Utils.castView(view, R.id.ll_dialog_set_time, "field 'llDialogSetTime'", RelativeLayout.class);
        setTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecreateStartDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail the check above instead of clearing
        // twice.
        this.target = null;

        target.tv_dialog_start = null;
        target.tv_dialog_set_time = null;
        target.tv_dialog_no_start = null;

        target.ivDialogStart = null;
        target.llDialogStart = null;

        target.ivDialogSetTime = null;
        target.llDialogSetTime = null;

        // Removing the listeners drops the views' references to the dialog held by the anonymous
        // listener classes.
        noStartClickView.setOnClickListener(null);
        noStartClickView = null;

        startClickView.setOnClickListener(null);
        startClickView = null;

        setTimeClickView.setOnClickListener(null);
        setTimeClickView = null;
    }
}
