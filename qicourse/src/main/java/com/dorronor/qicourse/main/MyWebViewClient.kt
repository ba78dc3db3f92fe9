/*
 * Extends the JS-bridge web view client to log page loads and errors, drive a progress ViewControl
 * and adjust a pull-to-refresh layout. The WebViewActivity constructor passes the activity's
 * mWebView to the bridge base and creates the ViewControl. The plain constructor leaves both the
 * layout and the ViewControl null, so the safe calls skip that handling. Each page start calls
 * viewControl.onStart and each finish calls onFinish. Every hook except the SSL handler still
 * delegates to the bridge base.
 */
package com.dorronor.qicourse.main

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.lanlalia.frame.view.state.ViewControl
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.web.WebViewActivity

class MyWebViewClient: BridgeWebViewClient{

    var mNrlWebview:NestRefreshLayout? = null
    var viewControl: ViewControl? = null

    constructor(webView: BridgeWebView):super(webView){
        
    }

    constructor(activity: WebViewActivity,nrl_webview:NestRefreshLayout):this(activity.mWebView){
        mNrlWebview = nrl_webview
        viewControl = ViewControlUtil.create2Dialog(activity)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        viewControl?.onStart()
        Logger.d("开始请求:$url")
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Logger.d("结束请求:$url")
        if (mNrlWebview != null){
            // Pull refresh is turned off only when a refresh was in progress at load end, and
            // isRefreshing itself is not cleared here.
            if (mNrlWebview!!.isRefreshing){
                mNrlWebview?.isPullRefreshEnable =false
            }
        }
        viewControl?.onFinish()
        super.onPageFinished(view, url)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view,url)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        Logger.i("errorCode = $errorCode ,description = $description, failingUrl = $failingUrl")
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Reject pages whose certificate fails validation
        handler?.cancel()
    }
}
