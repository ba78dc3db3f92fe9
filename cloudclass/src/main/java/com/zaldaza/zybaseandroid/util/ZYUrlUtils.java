/*
 * Routes link clicks in a TextView to a callback by swapping each URLSpan for a ZYURLSpan over the
 * same text range.
 */
package com.zaldaza.zybaseandroid.util;

import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.callback.CallBack;

public class ZYUrlUtils {
    /**
     * 替换 URL Span
     *
     * @param textView 设置TextView点击事件
     * @param callBack 回调
     */
    public static void replaceUrlSpans(TextView textView, CallBack<String> callBack) {
        // Only SpannableString text is changed; any other kind of text is left untouched.
        if (textView.getText() instanceof SpannableString) {
            SpannableString text = (SpannableString) textView.getText();
            URLSpan[] urlSpans = text.getSpans(0, text.length(), URLSpan.class);
            for (URLSpan urlSpan : urlSpans) {
                int start = text.getSpanStart(urlSpan);
                int end = text.getSpanEnd(urlSpan);
                // The old span is removed before the new one is set, so each link range ends up
                // with exactly one URL span.
                text.removeSpan(urlSpan);
                text.setSpan(new ZYURLSpan(urlSpan.getURL(), callBack), start, end, 0);
            }
        }
    }


    public static class ZYURLSpan extends URLSpan {

        private String url;
        private CallBack<String> callback;

        public ZYURLSpan(String url, CallBack<String> callback) {
            super(url);
            this.url = url;
            this.callback = callback;
        }

        /**
         * onClick does not open the URL. It only passes the stored URL to the callback, and does
         * nothing when the callback is null.
         */
        @Override
        public void onClick(View widget) {
            if (callback != null)
                callback.callBack(url);
        }
    }

}
