package com.dorronor.qicourse.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorronor.qicourse.MyApp;

/**
 * View helpers used by screens and adapters.
 */
public class ViewUtil {

    /**
     * Inflates a layout with the parent's layout params (parent may be null) without adding it.
     */
    public static View inflate(int layoutId, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : MyApp.getContext());
        return inflater.inflate(layoutId, parent, false);
    }

    public static void gone(View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(View.GONE);
        }
    }

    public static void show(View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(View.VISIBLE);
        }
    }
}
