/*
 * Copies plain text to the system clipboard.
 */
package com.dorronor.qicourse.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy is skipped when the service is missing; "text" is only the clip's label.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
