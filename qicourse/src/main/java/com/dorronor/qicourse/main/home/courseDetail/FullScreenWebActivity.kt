/*
 * Shows the page at the URL passed under the "url" extra in a BridgeWebView. initData reads the
 * extra and loads it, initControl wires the return and close buttons to end the screen, and
 * onDestroy destroys the web view.
 */
package com.dorronor.qicourse.main.home.courseDetail

import android.widget.ImageView

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity

/**
 * The header is hidden for full-screen viewing. Both buttons only finish and set no result, so the
 * caller gets nothing back.
 */
class FullScreenWebActivity : MyBaseTitleActivity() {
    override fun setLayoutId(): Int =R.layout.activity_full_screen_web

    override fun initView() {
        getHeadBar().hideHeader()
    }

    override fun initData() {
        val url = intent.getStringExtra("url")
        val webView = findViewById<BridgeWebView>(R.id.rvp_activity_full_screen_ppt_webView)
        webView.loadUrl(url)
    }

    override fun initControl() {
        findViewById<ImageView>(R.id.iv_activity_full_screen_close_web).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_activity_full_screen_return_web).setOnClickListener {
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is looked up again by id here because initData keeps it only in a local
        // variable; destroying it frees the web view once the activity ends.
        findViewById<BridgeWebView>(R.id.rvp_activity_full_screen_ppt_webView).destroy()
    }


}
