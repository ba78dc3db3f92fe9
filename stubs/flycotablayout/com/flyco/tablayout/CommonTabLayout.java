// Stand-in for FlycoTabLayout (com.flyco.tablayout.CommonTabLayout): a row of equal tabs, each an icon over a
// title, with the selected/unselected icon and colour, a message badge per tab, and a listener told on taps.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    /**
     * These colours are fixed in this stub; the library takes its selected and unselected text
     * colours from attributes or setters.
     */
    static final int SELECTED_COLOR = 0xFF1E88E5;
    static final int UNSELECTED_COLOR = 0xFF757575;

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Attributes reach only the LinearLayout in this stub; the library also reads its own tab,
     * text and indicator attributes from them.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list builds an empty row here and a null one fails in addAll; the library throws
     * IllegalStateException for both.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            content.addView(icon, new LinearLayout.LayoutParams(dp(getContext(), 24), dp(getContext(), 24)));
            TextView title = new TextView(getContext());
            title.setText(tabEntities.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            tab.addView(createBadge(getContext()));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    /** Selects a tab without telling the listener. */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout content = (LinearLayout) ((FrameLayout) getChildAt(i)).getChildAt(0);
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) content.getChildAt(0)).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) content.getChildAt(1)).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    public void showMsg(int position, int num) {
        if (position < getChildCount()) {
            showBadge((FrameLayout) getChildAt(position), num);
        }
    }

    public void hideMsg(int position) {
        if (position < getChildCount()) {
            ((FrameLayout) getChildAt(position)).getChildAt(1).setVisibility(GONE);
        }
    }

    /** Moves the badge of a tab: leftPadding dp right of the icon's centre line, bottomPadding dp down from the top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position < getChildCount()) {
            View badge = ((FrameLayout) getChildAt(position)).getChildAt(1);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) badge.getLayoutParams();
            lp.leftMargin = dp(getContext(), 12 + leftPadding);
            lp.topMargin = Math.max(0, dp(getContext(), bottomPadding));
            badge.setLayoutParams(lp);
        }
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A red badge at the top of a tab, just right of its centre; hidden until shown. */
    static TextView createBadge(Context context) {
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE53935);
        background.setCornerRadius(dp(context, 9));
        badge.setBackground(background);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.leftMargin = dp(context, 12);
        lp.topMargin = dp(context, 2);
        badge.setLayoutParams(lp);
        badge.setVisibility(GONE);
        return badge;
    }

    /** num > 0 shows the number (99+ above 99); num <= 0 shows a plain dot. */
    static void showBadge(FrameLayout tab, int num) {
        TextView badge = (TextView) tab.getChildAt(1);
        Context context = tab.getContext();
        if (num <= 0) {
            badge.setText("");
            badge.setMinWidth(dp(context, 8));
            badge.setMinHeight(dp(context, 8));
            badge.setPadding(0, 0, 0, 0);
        } else {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setMinWidth(dp(context, 18));
            badge.setMinHeight(dp(context, 18));
            badge.setPadding(dp(context, 4), 0, dp(context, 4), 0);
        }
        badge.setVisibility(VISIBLE);
    }
}
