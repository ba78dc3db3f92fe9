/*
 * Shows a web page's full-screen video in place of the page and returns to the page when the video
 * leaves full screen. onShowCustomView hides the header bar and web view and puts the video view
 * in the container; onHideCustomView undoes those steps in reverse. The stored customView and
 * customViewCallback link the two calls. Page titles are passed to the title callback.
 */
package com.dorronor.qicourse.main.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dorronor.qicourse.main.WebChromClientCallback;
import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 网页的全屏视频: 进入全屏时隐藏标题栏和网页, 把视频放进全屏容器; 退出时恢复. 网页标题交给回调.
 */
public class MyWebChromeClient extends WebChromeClient {
    private final View headBarView;
    private final FrameLayout fullScreenContainer;
    private final BridgeWebView webView;
    private final WebChromClientCallback callback;
    private View customView;
    private CustomViewCallback customViewCallback;

    public MyWebChromeClient(View headBarView, FrameLayout fullScreenContainer, BridgeWebView webView, WebChromClientCallback callback) {
        this.headBarView = headBarView;
        this.fullScreenContainer = fullScreenContainer;
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show request while one is active is refused at once, and the video already
        // shown stays. callback here is the method parameter, not the title callback field.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Both are kept so that onHideCustomView can remove this exact view and notify the player.
        customView = view;
        customViewCallback = callback;
        headBarView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        fullScreenContainer.addView(view);
        fullScreenContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        // A hide request with nothing shown does nothing.
        if (customView == null) return;
        fullScreenContainer.removeView(customView);
        fullScreenContainer.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        headBarView.setVisibility(View.VISIBLE);
        // The player is told only after the page is restored.
        customViewCallback.onCustomViewHidden();
        // Clearing this lets the next show request through.
        customView = null;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null titles are not passed on.
        if (title != null) callback.titleCallBack(title);
    }
}
