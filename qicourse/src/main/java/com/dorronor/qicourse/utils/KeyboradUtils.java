/*
 * Opens and closes the soft keyboard for a text field.
 */
package com.dorronor.qicourse.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboradUtils {

    /** Focuses the field and opens the soft keyboard after delay ms. */
    public static void openSoftKeyborad(final EditText editText, int delay) {
        // Focus is taken at once, and the delayed task then asks for the keyboard on a field that
        // already has focus.
        editText.requestFocus();
        editText.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }, delay);
    }

    public static void closeSoftKeyborad(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token; flag 0 puts no conditions on the hide.
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
