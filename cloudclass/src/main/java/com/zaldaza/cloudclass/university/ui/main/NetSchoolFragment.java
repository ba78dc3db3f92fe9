/*
 * Shows a web page inside a fragment, built from the net school info held in UserSession. The page
 * URL and HTTP headers come from that info, and the page's title replaces the toolbar title. The
 * page is reloaded on lazy load, when the refresh menu item is tapped, or when an
 * update_net_school_info notification arrives. Links that leave the page open in HtmlActivity with
 * the same headers. The fragment pauses and resumes the web view with its own lifecycle.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.ui.base.HtmlActivity;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.webview.ZYWebView;

import java.util.List;

public class NetSchoolFragment extends BaseFragment implements IObserver, ZYWebView.Listener {

    @BindView(R.id.webView)
    ZYWebView webView;

    /**
     * Each page title the web view reports replaces the toolbar title that setupToolbar set.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            toolbar.setTitle(title);
        }
    };


    public static NetSchoolFragment newInstance() {
        return new NetSchoolFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so notifications arrive for the
        // fragment's whole life, even while its view is gone.
        NotificationCenter.getInstance().register("update_net_school_info", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance().unregister("update_net_school_info", this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_net_school;
    }

    @Override
    public void setupToolbar(View contentView) {
        super.setupToolbar(contentView);
        // Removes the navigation icon before the toolbar is adapted and given its title and menu.
        toolbar.setNavigationIcon(null);
        DensityUtil.adaptToolbar(getActivity(), toolbar);
        toolbar.setTitle("课程");
        toolbar.inflateMenu(R.menu.menu_net_school);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_refresh) {
                    // Session info is refreshed before loading, so the reload uses the refreshed
                    // URL and headers when they are ready.
                    UserSession.refreshNetSchoolInfo();
                    loadNetSchoolUrl();
                }
                return true;
            }
        });
    }

    @Override
    protected void setupView(View contentView) {
        super.setupView(contentView);
        isViewCreated = true;
        this.webView.setListener(getActivity(), this);
        this.webView.setWebChromeClient(webChromeClient);
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        loadNetSchoolUrl();
    }

    /**
     * Does nothing while the session has no net school info. Headers are set before loadUrl so the
     * request carries them.
     */
    private void loadNetSchoolUrl() {
        if (UserSession.getNetSchoolInfo() != null) {
            this.webView.setHttpHeaders(UserSession.getNetSchoolInfo().getHeaders());
            this.webView.loadUrl(UserSession.getNetSchoolInfo().getAll());
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public boolean onExternalPageRequest(String url) {
        // The external URL opens in HtmlActivity with the headers currently on this web view.
        HtmlActivity.start(getContext(), url, null, webView.getHttpHeaders(), null);
        return true;
    }

    @Override
    public void openImage(List<String> imageUrlList, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        // The web view is paused before the base fragment, the reverse of onResume.
        this.webView.onPause();
        super.onPause();
    }

    @Override
    public void notification(String id, Object object) {
        if (id.equals("update_net_school_info")) {
            loadNetSchoolUrl();
        }
    }
}
