/*
 * Shows four bordered boxes in a row and lays a transparent, cursorless number field over them, so
 * taps and typing go to that field while each box mirrors one digit. After every change the
 * watcher refills all boxes from the field's text and then tells the listener: inputComplete once
 * the text is COUNT long, or deleteContent when it got shorter. getInputContent, clearInputContent
 * and setEnabled act on the hidden field.
 */
package com.dorronor.qicourse.views.verification_code;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 四位数字验证码输入框: 每位一个方框; 输满四位回调 inputComplete, 删除时回调 deleteContent.
 */
public class VerificationCodeView extends FrameLayout {
    /**
     * COUNT sets the number of boxes, the field's length filter and the length that counts as
     * complete, so changing it changes all three together.
     */
    private static final int COUNT = 4;
    private final EditText editText;
    private final TextView[] boxes = new TextView[COUNT];
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            // The stroke is one dp converted to pixels and truncated, e.g. a density of 2.75 gives
            // a 2 px border.
            border.setStroke((int) density, Color.GRAY);
            box.setBackground(border);
            // Width 0 with weight 1 makes the boxes share the row's width equally; the height is
            // 48 dp, e.g. 144 px at density 3.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            lp.setMargins((int) (6 * density), 0, (int) (6 * density), 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        // The row is added before the field, so the field is drawn on top and receives the touches
        // over the boxes.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // the typing goes into one transparent field over the boxes
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter cuts longer input, so pasting "123456" leaves "1234".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The length before the edit lets afterTextChanged tell a deletion from an
                // insertion.
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < COUNT; i++) {
                    // With the text "37" the boxes show "3", "7", "" and "".
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) return;
                // Boxes are refreshed even with no listener; clearInputContent on a full field
                // also reports deleteContent, since the length drops from 4 to 0.
                if (s.length() == COUNT) inputCompleteListener.inputComplete();
                else if (s.length() < before) inputCompleteListener.deleteContent();
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    public void clearInputContent() {
        editText.setText("");
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
