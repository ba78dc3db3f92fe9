/*
 * Prepares any WebView for pages and HTML fragments whose link and image taps go to a
 * ZYWebViewListener. setup turns on scripts, adds an ImageBridge under JS_NAME, and installs a
 * client that passes every link except the page's own url to openUrl and injects IMAGE_CLICK_JS
 * when a page finishes. That script collects the page's image urls, joins them with newlines and
 * calls the bridge with the tapped index; the bridge splits them back and posts the call to the
 * main thread. linkifyTextView does the same for a TextView, turning each web url it finds into a
 * tap that hands the url to a callback.
 */
package com.zaldaza.zybaseandroid.webview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.callback.CallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads pages and HTML fragments into a WebView so that a tapped link goes to the listener's
 * openUrl and a tapped image to its openImage (with every image of the page); turns the links of
 * a TextView into taps that hand the url to a callback.
 */
public class ZYWebViewUtils {

    /**
     * The name the page script calls, and the name under which both this class and ZYWebView
     * register the bridge, so changing it here changes both sides.
     */
    static final String JS_NAME = "zyImages";

    /** Script run when a page has loaded: each img tap reports all image urls and its index. */
    static final String IMAGE_CLICK_JS = "javascript:(function(){var imgs=document.getElementsByTagName('img');"
            + "var urls=[];for(var i=0;i<imgs.length;i++){urls.push(imgs[i].src);}"
            + "for(var j=0;j<imgs.length;j++){(function(k){imgs[k].onclick=function(){"
            + JS_NAME + ".openImage(urls.join('\\n'),k);};})(j);}})()";

    public static String wrapHtml(String body) {
        // A null body gives an empty page; the viewport and img style keep images within the
        // screen width, and long words wrap instead of widening the page.
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style>"
                + "</head><body>" + (body == null ? "" : body) + "</body></html>";
    }

    public static void loadUrl(WebView webView, String url, ZYWebViewListener listener) {
        // setup runs first so the bridge and client are in place before the load starts; passing
        // url lets the page itself load inside the view.
        setup(webView, listener, url);
        webView.loadUrl(url);
    }

    public static void loadHtml(WebView webView, String html, ZYWebViewListener listener) {
        // With no pageUrl, every link tap goes to openUrl; with a null base url, relative links
        // and images in the fragment have nothing to resolve against.
        setup(webView, listener, null);
        webView.loadDataWithBaseURL(null, wrapHtml(html), "text/html", "utf-8", null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private static void setup(WebView webView, final ZYWebViewListener listener, final String pageUrl) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ImageBridge(listener), JS_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only a navigation to the exact url given to loadUrl stays in the view;
                // url.equals(null) is false, so for loadHtml no link stays.
                if (url.equals(pageUrl)) {
                    return false;
                }
                listener.openUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs again on every finish, because a new page has fresh img elements without
                // handlers.
                view.loadUrl(IMAGE_CLICK_JS);
            }
        });
    }

    public static void linkifyTextView(TextView textView, final CallBack<String> callBack) {
        SpannableString text = new SpannableString(textView.getText());
        // Linkify marks each web url it finds with a URLSpan; the loop swaps each one for a
        // ClickableSpan over the same range, so a tap calls back instead of opening a browser.
        Linkify.addLinks(text, Linkify.WEB_URLS);
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Removed before the replacement so the URLSpan's own click cannot fire too; the
            // removed span still holds its url for the callback.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    callBack.callBack(span.getURL());
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        // Without LinkMovementMethod the TextView does not pass touches to the spans, and taps
        // would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Receives image taps from the page's script (on a WebView thread) and hands them to the main thread. */
    static class ImageBridge {
        private final ZYWebViewListener listener;
        /**
         * Bound to the main looper because JavascriptInterface methods run on a WebView thread;
         * posting here lets the listener touch views.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        ImageBridge(ZYWebViewListener listener) {
            this.listener = listener;
        }

        @JavascriptInterface
        public void openImage(String urls, final int index) {
            // The script joins urls with a newline, so if the second of two images a.png and b.png
            // is tapped, the bridge gets the joined text and index 1, which splits back to [a.png,
            // b.png] with index 1; the list is built before posting, so the runnable gets a
            // finished list.
            final List<String> images = new ArrayList<>(Arrays.asList(urls.split("\n")));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.openImage(images, index);
                }
            });
        }
    }
}
