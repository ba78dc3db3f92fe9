/*
 * Filters each edit by keeping only the allowed characters and shows a toast when any character
 * was removed.
 */
package com.dorronor.qicourse.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Input filter that drops emoji (surrogate pairs and symbol characters) from typed text.
 */
public class EmojiFilter implements InputFilter {
    private final Context context;

    public EmojiFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean dropped = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Each half of a surrogate pair is tested on its own, so a supplementary character is
            // removed whole.
            if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                dropped = true;
            } else {
                sb.append(c);
            }
        }
        // Returning null tells the framework to accept source unchanged, spans included.
        if (!dropped) return null;
        Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
        // The returned plain string replaces source from start to end, so spans on the kept text
        // are lost.
        return sb.toString();
    }
}
