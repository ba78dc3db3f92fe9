/*
 * Wraps a WebView so that every non-script load carries the stored http headers, and routes page
 * events to one Listener. The client set in init decides what happens to a tapped link: the
 * listener may claim the url, and otherwise the view loads it itself through the overriding
 * loadUrl, so the headers stay attached. When a page finishes, the image script from
 * ZYWebViewUtils is injected. setListener adds the bridge that this script calls, under the same
 * JS name, and WebView exposes an added interface only to pages loaded after it.
 */
package com.zaldaza.zybaseandroid.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.List;

/**
 * A WebView that sends its http headers with every page it loads and reports to a Listener: page
 * start, finish and error, downloads, links (the listener may take them: onExternalPageRequest
 * returns true) and image taps.
 */
public class ZYWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        boolean onExternalPageRequest(String url);

        void openImage(List<String> images, int position);
    }

    /**
     * Sent with every non-javascript load; the getter returns this same map, so entries a caller
     * adds apply to later loads.
     */
    private HashMap<String, String> httpHeaders = new HashMap<>();
    private Listener listener;

    public ZYWebView(Context context) {
        super(context);
        init();
    }

    public ZYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // Scripts must run for the injected image-tap script to work.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A listener that returns true keeps the url for itself; otherwise the view loads
                // the url here.
                if (listener != null && listener.onExternalPageRequest(url)) {
                    return true;
                }
                // Going through the overriding loadUrl sends the headers; returning true stops
                // WebView's own load, which would not carry them.
                loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Injected on every finish so each new page gets its img handlers; this happens
                // before the listener hears of the finish.
                view.loadUrl(ZYWebViewUtils.IMAGE_CLICK_JS);
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onPageError(errorCode, description, failingUrl);
                }
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (listener != null) {
                    // guessFileName builds a name from the url, Content-Disposition and MIME type,
                    // so the listener gets a suggested name even when the server sends none.
                    listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimetype),
                            mimetype, contentLength, contentDisposition, userAgent);
                }
            }
        });
    }

    /**
     * Replaces the listener that the client callbacks use, and adds a bridge whose openUrl goes to
     * onExternalPageRequest (its result is ignored) and whose openImage goes to the listener's
     * openImage.
     */
    public void setListener(Activity activity, final Listener listener) {
        this.listener = listener;
        addJavascriptInterface(new ZYWebViewUtils.ImageBridge(new ZYWebViewListener() {
            @Override
            public void openUrl(String url) {
                listener.onExternalPageRequest(url);
            }

            @Override
            public void openImage(List<String> images, int position) {
                listener.openImage(images, position);
            }
        }), ZYWebViewUtils.JS_NAME);
    }

    public HashMap<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public void setHttpHeaders(HashMap<String, String> httpHeaders) {
        // A null map becomes an empty one, so loadUrl never passes null headers.
        this.httpHeaders = httpHeaders == null ? new HashMap<String, String>() : httpHeaders;
    }

    @Override
    public void loadUrl(String url) {
        // A javascript: url runs script in the current page and skips the headers; a null url goes
        // to WebView unchanged.
        if (url == null || url.startsWith("javascript:")) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, httpHeaders);
        }
    }
}
