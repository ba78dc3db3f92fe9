/*
 * Shows the app's version and loads the protocol page into a web view, with the toolbar title
 * taken from getViewTitle. onCreate reads versionName for the running package and then loads
 * AppConfig.PROTOCOL_URL.
 */
package com.zaldaza.cloudclass.university.ui.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;

/**
 * 关于我们
 */
public class SysSettingActivity extends BaseActivity {

    @BindView(R.id.imageView_logo)
    ImageView imageViewLogo;
    @BindView(R.id.textView_version)
    TextView textViewVersion;
    @BindView(R.id.webView_protocol)
    WebView webViewProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        ButterKnife.bind(this);

        // The lookup is for this app's own package. If it still throws NameNotFoundException, only
        // the stack trace is printed and the version text keeps its layout value.
        try {
            //获取应用版本
            String versionNumber = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            //设置版本号
            textViewVersion.setText("启课程: V"+versionNumber);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The page loads whether or not the version lookup succeeded.
        webViewProtocol.loadUrl(AppConfig.PROTOCOL_URL);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The title comes from getViewTitle, so changing that method changes the toolbar as well.
        toolbar.setTitle(getViewTitle());
    }

    @Override
    protected String getViewTitle() {
        return "关于我们";
    }
}
