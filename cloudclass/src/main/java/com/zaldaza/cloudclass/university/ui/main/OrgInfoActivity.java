/*
 * Shows an organisation's web page inside the activity. start passes only the relative url from an
 * OrgInfoVO. onCreate joins it to AppConfig.BASE_URL and loads the result, leaving the web view
 * blank when the url is empty.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.cloudclass.university.model.OrgInfoVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.DialogUtil;

public class OrgInfoActivity extends BaseActivity {

    public static void start(Context from, OrgInfoVO orgInfoVO) {
        Intent intent = new Intent(from, OrgInfoActivity.class);
        intent.putExtra("url", orgInfoVO.getUrl());
        from.startActivity(intent);
    }

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_info);
        // Relative path, for example a path under the server's base URL, appended to
        // AppConfig.BASE_URL below.
        url = getIntent().getStringExtra("url");
        // When the url is empty, the web view keeps its default settings and loads nothing.
        if (!DialogUtil.isEmpty(url)) {
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.loadUrl(AppConfig.BASE_URL + url);
            // A color int of 0 has zero alpha, so the web view's background is transparent.
            webView.setBackgroundColor(0);
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("机构信息");
    }
}
