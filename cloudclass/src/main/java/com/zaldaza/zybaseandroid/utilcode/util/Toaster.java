/*
 * Shows a short toast through the ContextHolder context, which must be initialised first.
 */
package com.zaldaza.zybaseandroid.utilcode.util;

import android.widget.Toast;

/**
 * A short toast from anywhere.
 */
public class Toaster {

    public static void show(String message) {
        Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
