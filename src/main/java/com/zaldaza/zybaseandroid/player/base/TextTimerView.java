/*
 * Layout that shows a playback position and a duration, inflated from one resource and filled by
 * setTextTimer from millisecond values.
 */
package com.zaldaza.zybaseandroid.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;

public class TextTimerView extends RelativeLayout {
    private TextView positionView;
    private TextView durationView;

    public TextTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TextTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextTimerView(Context context) {
        super(context);
        initView(context);
    }

    protected void initView(Context context) {
        // Inflated without a parent and then added, so the two TextViews sit inside root, which is
        // this layout's single child.
        View root = LayoutInflater.from(context).inflate(R.layout.letv_skin_controller_text_timer, null);
        positionView = (TextView) root.findViewById(R.id.skin_txt_position);
        durationView = (TextView) root.findViewById(R.id.skin_txt_duration);
        addView(root);
    }

    public void reset(){
        // Only the position text is cleared; the duration shown stays as it was.
        positionView.setText("00:00");
    }

    public void setTextTimer(long positionMillis, long durationMillis) {
        // Millisecond values are truncated to whole seconds before formatting, e.g. 125999 ms
        // becomes 125. The int cast holds for spans below about 68 years of seconds.
        positionView.setText(TimeFormatter.format((int) (positionMillis / 1000)));
        durationView.setText(TimeFormatter.format((int) (durationMillis / 1000)));
    }


}
