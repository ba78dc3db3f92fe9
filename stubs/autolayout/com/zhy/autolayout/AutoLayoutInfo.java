// Stand-in for AutoLayout's AutoLayoutInfo (com.zhy.autolayout, not served): the sizes a child's XML gave in
// px against the design size, already scaled to this screen, put back on the child by fillAttrs.
package com.zhy.autolayout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public class AutoLayoutInfo {
    private final Map<String, Integer> values;

    /** values: android attribute name (layout_width, layout_height, padding*, textSize) to scaled px. */
    public AutoLayoutInfo(Map<String, Integer> values) {
        this.values = values;
    }

    public void fillAttrs(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        for (Map.Entry<String, Integer> entry : values.entrySet()) {
            int px = entry.getValue();
            switch (entry.getKey()) {
                case "layout_width":
                    params.width = px;
                    break;
                case "layout_height":
                    params.height = px;
                    break;
                case "padding":
                    view.setPadding(px, px, px, px);
                    break;
                case "paddingLeft":
                    view.setPadding(px, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                    break;
                case "paddingTop":
                    view.setPadding(view.getPaddingLeft(), px, view.getPaddingRight(), view.getPaddingBottom());
                    break;
                case "paddingRight":
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), px, view.getPaddingBottom());
                    break;
                case "paddingBottom":
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), px);
                    break;
                case "textSize":
                    if (view instanceof TextView) ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
                    break;
                default:
                    break;
            }
        }
    }
}
