/*
 * Builds frame-library ViewControl objects, either around a running dialog or around a target
 * view. create2Dialog shows its dialog at once and wraps it in a SimpleToastViewControl with a
 * no-op callback and two nulls. Each create2View overload builds a SimpleViewControl with a fresh
 * SimpleViewHttpState, so the state views come from that class. The overloads differ only in which
 * positional arguments the caller supplies. Unless the caller gives them, texts are empty strings,
 * clicks are no-op lambdas and both flags are true, with the exceptions noted per overload. Each
 * call returns a new control and shares nothing with other calls.
 */
package com.dorronor.qicourse.http;

import android.content.Context;
import android.view.View;

import com.lanlalia.frame.view.state.OnEmptyClick;
import com.lanlalia.frame.view.state.OnErrorClick;
import com.lanlalia.frame.view.state.SimpleToastViewControl;
import com.lanlalia.frame.view.state.SimpleViewControl;
import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.dialog.RunningDialog;
import com.dorronor.qicourse.dialog.RunningDialogText;

/**
 * Factory overloads for SimpleViewControl. The positional order is view, state builder, error
 * text, empty text, button text, show-error flag, error click, show-empty flag, empty click. Swapping
 * two neighbours of the same type still compiles.
 */
public class ViewControlUtil {

    /**
     * The dialog is shown before it is wrapped, so it is already visible when this returns; the
     * caller holds only the built control, not the dialog.
     */
    public static ViewControl create2Dialog(Context context) {
        RunningDialog dialog = new RunningDialog(context);
        dialog.show();
        return new SimpleToastViewControl(dialog, () -> {
        }, null, null).build();
    }

    /**
     * Same as the one-argument form, except that the dialog is built with the given text.
     */
    public static ViewControl create2Dialog(Context context, String str) {
        RunningDialogText dialog = new RunningDialogText(context, str);
        dialog.show();
        return new SimpleToastViewControl(dialog, () -> {
        }, null, null).build();
    }

    /**
     * Every value is a default: empty texts, both flags true and no-op clicks for error and empty.
     */
    public static ViewControl create2View(View view) {
        return new SimpleViewControl(
                view,
                new SimpleViewHttpState(),
                "",
                "",
                "",
                true,
                () -> {
                },
                true,
                () -> {
                }
        ).build();
    }

    /**
     * The show-error flag is false here, unlike the one-argument overload.
     */
    public static ViewControl create2View(View view, String emptyText) {
        return new SimpleViewControl(
                view,
                new SimpleViewHttpState(),
                "",
                emptyText,
                "",
                false,
                () -> {
                },
                true,
                () -> {
                }
        ).build();
    }

    /**
     * The error flag is false and the empty click comes from the caller; the error click is a
     * no-op.
     */
    public static ViewControl create2View(View view, String emptyText, String btnText, OnEmptyClick onEmptyClick) {
        return new SimpleViewControl(
                view,
                new SimpleViewHttpState(),
                "",
                emptyText,
                btnText,
                false,
                () -> {
                },
                true,
                onEmptyClick
        ).build();
    }

    /**
     * This overload passes null rather than no-op lambdas for both clicks; SimpleViewHttpState
     * checks for null before calling either one.
     */
    public static ViewControl create2View(View view, String errText, String emptyText, String btnText) {
        return new SimpleViewControl(
                view,
                new SimpleViewHttpState(),
                errText,
                emptyText,
                btnText,
                true,
                null,
                true,
                null
        ).build();
    }

    /**
     * The caller picks the show-error flag. The text and click overloads fix it at true or false.
     */
    public static ViewControl create2View(View view, boolean showError) {
        return new SimpleViewControl(
                view,
                new SimpleViewHttpState(),
                "",
                "",
                "",
                showError,
                () -> {
                },
                true,
                () -> {
                }
        ).build();
    }

    /**
     * Only the error click comes from the caller; texts are empty and both flags stay true.
     */
    public static ViewControl create2View(View view, OnErrorClick onErrorClick) {
        return new SimpleViewControl(
                view,
                new SimpleViewHttpState(),
                "",
                "",
                "",
                true,
                onErrorClick,
                true,
                () -> {
                }
        ).build();
    }

    /**
     * Texts and error click come from the caller, both flags are true, and the empty click is a
     * no-op.
     */
    public static ViewControl create2View(View view, String errText, String emptyText, String btnText, OnErrorClick onErrorClick) {
        return new SimpleViewControl(
                view,
                new SimpleViewHttpState(),
                errText,
                emptyText,
                btnText,
                true,
                onErrorClick,
                true,
                () -> {
                }
        ).build();
    }

    /**
     * The caller picks the error flag and the error click; the empty flag stays true and the empty
     * click is a no-op.
     */
    public static ViewControl create2View(View view, boolean showError, OnErrorClick onErrorClick) {
        return new SimpleViewControl(
                view,
                new SimpleViewHttpState(),
                "",
                "",
                "",
                showError,
                onErrorClick,
                true,
                () -> {
                }
        ).build();
    }

    /**
     * Both flags and the error click come from the caller; the empty click is a no-op.
     */
    public static ViewControl create2View(View view, boolean showError, boolean showEmpty, OnErrorClick onErrorClick) {
        return new SimpleViewControl(
                view,
                new SimpleViewHttpState(),
                "",
                "",
                "",
                showError,
                onErrorClick,
                showEmpty,
                () -> {
                }
        ).build();
    }

    /**
     * Everything comes from the caller except the two flags, which are fixed at true.
     */
    public static ViewControl create2View(View view, String errText, String emptyText, String btnText, OnErrorClick onErrorClick, OnEmptyClick onEmptyClick) {
        return new SimpleViewControl(
                view,
                new SimpleViewHttpState(),
                errText,
                emptyText,
                btnText,
                true,
                onErrorClick,
                true,
                onEmptyClick
        ).build();
    }
}
