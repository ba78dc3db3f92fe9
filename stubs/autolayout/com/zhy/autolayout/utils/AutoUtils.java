// Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout, not served): scales an inflated view tree whose
// sizes were written in px for a design screen to this screen. The design width is the app manifest's
// <meta-data android:name="design_width">; without it the scale is 1 and autoSize changes nothing.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class AutoUtils {
    private static final Map<View, Boolean> SCALED = new WeakHashMap<>();
    private static Float designScale;

    /** Scales view and all views under it (size, margins, padding, text size), each view only once. */
    public static void autoSize(View view) {
        float scale = designScale(view.getContext());
        if (scale != 1f) autoSize(view, scale);
    }

    private static void autoSize(View view, float scale) {
        if (SCALED.put(view, Boolean.TRUE) == null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = scale(params.width, scale);
                params.height = scale(params.height, scale);
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    margins.setMargins(scale(margins.leftMargin, scale), scale(margins.topMargin, scale),
                            scale(margins.rightMargin, scale), scale(margins.bottomMargin, scale));
                }
            }
            view.setPadding(scale(view.getPaddingLeft(), scale), scale(view.getPaddingTop(), scale),
                    scale(view.getPaddingRight(), scale), scale(view.getPaddingBottom(), scale));
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) autoSize(group.getChildAt(i), scale);
        }
    }

    /** Screen width over the manifest's design_width, or 1 when that is not set. */
    static float designScale(Context context) {
        if (designScale == null) {
            int designWidth = 0;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) designWidth = info.metaData.getInt("design_width");
            } catch (PackageManager.NameNotFoundException e) {
                // no manifest entry to read: no scaling
            }
            designScale = designWidth > 0 ? (float) context.getResources().getDisplayMetrics().widthPixels / designWidth : 1f;
        }
        return designScale;
    }

    /** A positive px size scaled (at least 1px); 0, MATCH_PARENT and WRAP_CONTENT stay. */
    static int scale(float px, float scale) {
        return px > 0 ? Math.max(1, Math.round(px * scale)) : (int) px;
    }
}
