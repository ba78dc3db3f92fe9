/*
 * Shows a live session's description as HTML in a web view. newInstance stores the description
 * string in the arguments, and onCreate reads it back. setupView registers this fragment as the
 * web view's listener and loads the wrapped HTML from memory. The fragment's resume and pause are
 * passed on to the web view. Most listener callbacks do nothing.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.zybaseandroid.webview.ZYWebView;
import com.zaldaza.zybaseandroid.webview.ZYWebViewUtils;

import java.util.List;

/**
 * 直播间的页面
 *
 */
public class LiveIntroFragment extends BaseFragment implements ZYWebView.Listener {
    private static final String DESCRIPTION = "description";

    @BindView(R.id.webView)
    ZYWebView webView;

    /**
     * Stays null when the fragment was created without arguments, and that null is passed to
     * wrapHtml.
     */
    private String description;

    public static LiveIntroFragment newInstance(String description) {
        LiveIntroFragment fragment = new LiveIntroFragment();
        Bundle args = new Bundle();
        args.putString(DESCRIPTION, description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            description = getArguments().getString(DESCRIPTION);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_intro;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        webView.setListener(getActivity(),this);
        // The content comes from a string, not a URL: the base URL and history URL are null, and
        // the encoding is UTF-8.
        webView.loadDataWithBaseURL(null, ZYWebViewUtils.wrapHtml(description), "text/html", "utf-8", null);
    }

    /**
     * Suppresses lint's API-level check for the WebView lifecycle calls below.
     */
    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        // The web view is paused before super.onPause, the reverse of onResume, where it is
        // resumed after super.onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onPageStarted(String url,  Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimetype, String referer) {

    }

    @Override
    public void openImage(List<String> images, int position) {

    }

    /**
     * Returns false for every URL, whatever it is.
     */
    @Override
    public boolean onExternalPageRequest(String url) {
        return false;
    }

    @Override
    public void onPageError(int errorCode,  String description,  String fallingUrl) {

    }
}
