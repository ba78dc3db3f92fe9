/*
 * Base activity for screens built around a BridgeWebView. onCreate calls the subclass hooks in a
 * fixed order, applies shared web settings between them, and then sets window brightness from a
 * stored preference. The lifecycle callbacks pause and resume the web view and its timers, and
 * onDestroy detaches and destroys it.
 */
package com.dorronor.qicourse.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebSettings

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.R
import com.dorronor.qicourse.utils.BrightnessUtils
import com.dorronor.qicourse.utils.NetUtil
import com.dorronor.qicourse.utils.SharedPrefsUtil
import com.zwyl.my.App

abstract class BaseWebViewActivity: TitleActivity() {
    lateinit var mWebView: BridgeWebView
    internal var back_time: Long = 0

    val APP_CACAHE_DIRNAME = "appcache" // web 缓存目录
    /**
     * 获取布局文件，通过布局文件获取View并渲染到当前的界面
     *
     * @return
     */
    abstract fun setLayoutId(): Int

    /**
     * 初始化View
     */
    abstract fun initView()

    abstract fun initWebView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 初始化View控件事件
     */
    abstract fun initControl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initHead()
        // initWebView must assign mWebView here, because the next line reads it and an unassigned
        // lateinit property throws.
        initWebView()
        initWebSetting(mWebView.getSettings())
        initView()
        initData()
        initControl()

        // The PROTECT_EYE preference defaults to false, so brightness is 80 unless it was stored
        // as true, which gives 20.
        if (SharedPrefsUtil.getValue(this, "PROTECT_EYE", false)) {
            BrightnessUtils.setWindowBrightness(this, 20)
        } else {
            BrightnessUtils.setWindowBrightness(this, 80)
        }
    }

    open fun initHead() {
        headBar.setLeftImage(R.drawable.return_white)
    }
    override fun onStart() {
        // WebView timers are shared by every WebView in the process, so pausing them in onStop
        // also affects other web views.
        mWebView.resumeTimers()
        super.onStart()
    }

    override fun onResume() {
        mWebView.onResume()
        super.onResume()
    }
    override fun onPause() {
        mWebView.onPause()
        super.onPause()
    }
   override fun onStop() {
        mWebView.pauseTimers()
        super.onStop()
    }

    override fun onDestroy() {
        // The web view is emptied, removed from its parent and only then destroyed; the cast
        // assumes its parent is a ViewGroup.
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        mWebView.clearHistory()
        val parentView = mWebView.parent as ViewGroup
        parentView.removeView(mWebView)
        mWebView.destroy()
        super.onDestroy()
    }
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSetting(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.builtInZoomControls = true
        settings.setSupportZoom(true)
        settings.displayZoomControls = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        // The cache mode is chosen once, when the activity is created: LOAD_DEFAULT with a
        // network, otherwise cached content first.
        if (NetUtil.hasNetwork(App.getContext())) {
            Logger.i("从网络上取数据");
            settings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            Logger.i("没网，则从本地获取，即离线加载");
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        //缓存
        val cacheDirPath = filesDir.absolutePath + "/" + APP_CACAHE_DIRNAME
        settings.domStorageEnabled = true//开启dom
        settings.databaseEnabled = true
        settings.setAppCacheEnabled(true)
        settings.setAppCachePath(cacheDirPath)
        settings.javaScriptCanOpenWindowsAutomatically = true
        // 1024 * 1024 * 512 is 536,870,912 bytes (512 MB); it fits in an Int before being widened
        // to Long.
        settings.setAppCacheMaxSize((1024 * 1024 * 512).toLong())//最大
        settings.pluginState = WebSettings.PluginState.ON//支持插件

        settings.allowFileAccess = true
        settings.setGeolocationEnabled(true)
        settings.saveFormData = true
        settings.setNeedInitialFocus(true)
    }
}
