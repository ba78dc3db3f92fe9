// Stand-in for AutoLayout's AutoLayoutHelper (com.zhy.autolayout, not served): reads the px sizes of a child's
// XML (layout_width, layout_height, padding*, textSize) scaled from the design size to this screen, and puts
// them on the host's children before they are measured.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class AutoLayoutHelper {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /** General padding first, so a side given too wins over it. */
    private static final String[] SIZES = {"layout_width", "layout_height", "padding", "paddingLeft", "paddingTop",
            "paddingRight", "paddingBottom", "textSize"};

    private final ViewGroup host;

    /** Layout params of a host that carry the child's AutoLayoutInfo. */
    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    public void adjustChildren() {
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) params).getAutoLayoutInfo();
                if (info != null) info.fillAttrs(child);
            }
        }
    }

    /** The attrs' px sizes, scaled; none when no design size is set (then nothing needs scaling). */
    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        Map<String, Integer> values = new LinkedHashMap<>();
        float scale = AutoUtils.designScale(context);
        if (scale != 1f && attrs != null) {
            for (String name : SIZES) {
                String value = attrs.getAttributeValue(ANDROID, name);
                if (value != null && value.endsWith("px")) {
                    values.put(name, AutoUtils.scale(Float.parseFloat(value.substring(0, value.length() - 2)), scale));
                }
            }
        }
        return new AutoLayoutInfo(values);
    }
}
