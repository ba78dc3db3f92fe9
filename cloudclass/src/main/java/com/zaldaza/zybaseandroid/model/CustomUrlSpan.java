/*
 * Clickable text span that passes its stored url string to the supplied callback when tapped,
 * rather than opening the link itself.
 */
package com.zaldaza.zybaseandroid.model;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zaldaza.zybaseandroid.callback.CallBack;

public class CustomUrlSpan extends ClickableSpan {

    private String url;
    private Context context;

    private CallBack<String> callBack;

    public CustomUrlSpan(Context context, String url, CallBack<String> callBack) {
        super();
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }

    /**
     * The callback must be non-null here, and the stored context is not used.
     */
    @Override
    public void onClick(View widget) {
        callBack.callBack(url);
    }

}
