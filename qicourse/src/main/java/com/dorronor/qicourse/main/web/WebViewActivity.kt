/*
 * Shows one of several H5 pages in a JS-bridge web view, picked by the numeric "courseType" extra,
 * and links those pages to native screens and server calls. initWebView chooses the base address
 * and page suffix, and for most types builds activityParamsStr, a signed parameter JSON. initView
 * loads the page and registers the bridge handlers. initData, restarts, pull-to-refresh and the
 * page's "readyToCall" each push activityParamsStr back through the "activityDetailsUpData"
 * handler. initControl sets the refresh rules and a bottom bar for comments or courseware notes,
 * and the fields set in initWebView are read by initView, initControl and the handlers, so those
 * all depend on initWebView having run first.
 */
package com.dorronor.qicourse.main.web

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import cn.appsdream.nestrefresh.base.AbsRefreshLayout
import cn.appsdream.nestrefresh.base.OnPullListener

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.BuildConfig
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.BaseWebViewActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.MyWebViewClient
import com.dorronor.qicourse.main.WebChromClientCallback
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.CheckTeamActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.CommentActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.ImagePreViewActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.Query2Activity
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.QueryModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel
import com.dorronor.qicourse.main.login.user.UserManager
import com.dorronor.qicourse.main.web.models.ActivityDetailsModel
import com.dorronor.qicourse.main.web.models.ActivityDetailsParamsModel
import com.dorronor.qicourse.service.ClassActivityService
import com.dorronor.qicourse.service.ClassCourseService
import com.dorronor.qicourse.service.model.EditCommentPassModel
import com.dorronor.qicourse.service.model.StudentActivityGroupModel
import com.dorronor.qicourse.utils.EmojiFilter
import com.dorronor.qicourse.utils.JsonUtil
import com.dorronor.qicourse.utils.ViewUtil
import com.zwyl.my.litesuits.android.log.Log
import com.zwyl.my.litesuits.common.utils.InputMethodUtils

import kotlinx.android.synthetic.main.activity_webview.*

import org.json.JSONObject

/**
 *描述:WEB容器
 */

@SuppressLint("ParcelCreator")
class WebViewActivity : BaseWebViewActivity() {
    /**
     * Set anew on every initWebView call, so the subfolders appended for some types never pile up;
     * initView loads baseUrl + postfixUrl, so a student opening 1140101 gets the H5 root +
     * "student/" + "exercises.html".
     */
    lateinit var baseUrl: String
    var courseType = 0//保存当前传过来的类型
    /**
     * Also checked for "exercise" by onRestart and initControl, to skip pushes and turn off
     * pull-to-refresh on exercise pages.
     */
    var postfixUrl = ""
    /**
     * Read once when the activity object is created and sent to the page inside
     * ActivityDetailsParamsModel.
     */
    var teacherId: String? = UserManager.getInstance().userID
    var activityApi: ClassActivityService? = null
    var viewControl: ViewControl? = null
    var itemModel: CoursePackageSectionContentModel? = null
    var classCourseService: ClassCourseService? = null
    /**
     * Stays empty for types 18 and 19; set from ActivityDetailsParamsModel for the other types and
     * replaced by a signed map for the survey type 1140304.
     */
    var activityParamsStr = ""
    var coursePacketId = ""//课程包id
    var sourceId = ""//资源id
    var packageType = ""//课程包类型
    var from = ""//从个人和班级进入
    /**
     * Cleared for types 23 and 27 so the scroll callback cannot turn pull-to-refresh back on for
     * them.
     */
    var refresh = true
    /**
     * Filled only by the survey branch before being signed.
     */
    var map: HashMap<String, String> = HashMap()
    var exercisesId: String = ""

    override fun initHead() {
        super.initHead()
        // R.id.webview is the same view the synthetic webview property uses, so back handling sees
        // the history of the page that initView loads.
        mWebView = findViewById(R.id.webview) as BridgeWebView
        // Same rule as onKeyDown: step back through web history first, close the screen only when
        // there is none.
        getHeadBar().setLeftOnClickListner {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                finish()
            }
        }
        setStatusBarColor(R.color.c_blue_044559)
    }

    override fun initWebView() {
        var title = ""
        // The H5 host is a setting, as ApiUtil's server is: qicourse.h5, else h5/ on qicourse.server, else the flavour's
        baseUrl = System.getProperty("qicourse.h5") ?: System.getProperty("qicourse.server")?.let { it.removeSuffix("/") + "/h5/" } ?: when (BuildConfig.FLAVOR) {
            "Prod" -> //线上环境
                "http://www.lessons.example/h5/"
            "Client" ->
                "http://client.lessons.example/h5/"
            else ->
                //测试环境
                "http://203.0.113.44/h5/"
        }
        // toInt throws NumberFormatException if the extra is not a whole number.
        courseType = getStringExtra("courseType").toInt()
        webview.webViewClient = MyWebViewClient(this@WebViewActivity, nrl_webview)
        webview.setDefaultHandler(DefaultHandler())
        // The title callback does nothing, so page titles never reach the header; the header only
        // shows the title set at the end of this method.
        webview.webChromeClient = MyWebChromeClient(headBar.view, fl_full, webview, object : WebChromClientCallback {
            override fun titleCallBack(title: String) {

            }

        })
        // t is the vertical scroll offset: only at the very top, and only while refresh is true,
        // may a pull start a refresh; any scroll away turns it off so a downward drag scrolls the
        // page instead.
        webview.setOnScrollChangedCallback { l, t ->
            if (t == 0) {
                if (refresh) {
                    nrl_webview.setPullRefreshEnable(true)
                }
            } else {
                nrl_webview.setPullRefreshEnable(false)
            }
        }
        // 18 and 19 load fixed pages and read no other extras, so activityParamsStr stays empty
        // for them.
        when (courseType) {
            18 -> {
                title = "用户注册协议"
                postfixUrl = "agreement.html"
            }

            19 -> {
                title = "用户隐私协议"
                postfixUrl = "protocol.html"
            }

            else -> {
                coursePacketId = getStringExtra("coursePacketId") ?: ""
                // A missing model falls back to an empty one, so itemModel is not null after this
                // line and the block below always builds activityParamsStr in this branch.
                itemModel = getSerializableExtra("itemModel") as CoursePackageSectionContentModel? ?: CoursePackageSectionContentModel()
                packageType = getStringExtra("packageType") ?: ""
                from = getStringExtra("from") ?: ""
                exercisesId = getStringExtra("exercisesId") ?: ""
                postfixUrl = getStringExtra("postfixUrl") ?: ""
                sourceId = itemModel?.sourceId ?: ""
                // Signing an empty map yields the device, version, token, timestamp and sign
                // fields, which are copied one by one into the parameter model below.
                var signParams = ApiUtil.getSignParams(HashMap<String, String>())

                if (itemModel != null) {
                    // The arguments are positional, so their order has to match the
                    // ActivityDetailsParamsModel constructor.
                    activityParamsStr = JsonUtil.toJson(ActivityDetailsParamsModel(signParams["deviceID"], signParams["appVername"], signParams["packageName"], signParams["token"], signParams["timestamp"], signParams["sign"], MyApp.PHONENO, MyApp.IDENTITY.toString(), itemModel?.sourceId, itemModel?.sourceTypeCode, packageType, MyApp.classId, coursePacketId, from, teacherId, exercisesId))
                }

                // A type not listed here clears postfixUrl, so the H5 root alone is loaded.
                when (courseType) {
                    11403 -> //活动详情
                    {
                        title = itemModel?.sourceTitle ?: "活动详情"
                        postfixUrl = "activity.html"

                        // Students ask the server for their group to decide whether the header
                        // offers a view button; teachers never see it.
                        if (MyApp.isStudent()) {
                            requestGroupInfo()
                        } else {
                            headBar.hideRightText()
                        }
                    }

                    1140101, 1140102, 1140103
                    -> //作业详情
                    {
                        title = itemModel?.sourceTitle ?: "作业详情"
                        baseUrl += if (MyApp.isStudent()) "student/" else "techer/"
                        postfixUrl = if (MyApp.isStudent()) "exercises.html" else "aggregate.html"
                    }

                    1140203 -> //查看图文详情
                    {
                        title = itemModel?.sourceTitle ?: "图文详情"
                        baseUrl += "techer/"
                        postfixUrl = "courseware.html"
                    }

                    // For 1140204 and 1140306 only the title is set; initView loads the model's
                    // own URL when its sourceTypeCode matches these codes.
                    1140204 ->
                        title = itemModel!!.sourceTitle
                    // For 1140202 and 1140303 the whole page path goes on baseUrl, while initView
                    // still appends whatever postfixUrl the extra carried.
                    1140202//查看课件详情
                    -> baseUrl += "techer/courseware.html"
                    1140303 -> baseUrl += "techer/helpCenter.html"
                    1140304 -> //问卷详情
                    {
                        // The survey signs its own map instead of the parameter model and
                        // overwrites the activityParamsStr built above; from "20" sends
                        // packageType "10", every other value sends "11".
                        map.put("userTypeCode", "" + MyApp.IDENTITY)
                        map.put("phoneNo", MyApp.PHONENO)
                        map.put("sourceId", itemModel!!.sourceId)
                        if (from == "20") {
                            map.put("packageType", "10")
                        } else {
                            map.put("packageType", "11")
                        }
                        map.put("classId", MyApp.classId)
                        map.put("customerPacketId", MyApp.currentPacketId)
                        val params = ApiUtil.getSignParams(map)
                        // JSONObject turns the signed map into the JSON string the page receives
                        // through callJs.
                        val jsonObject = JSONObject(params)
                        activityParamsStr = jsonObject.toString()
                        title = "问卷详情"
                        baseUrl += if (MyApp.isStudent()) "student/" else "techer/"
                        postfixUrl = if (MyApp.isStudent()) "surveyStudent.html" else "surveyTecher.html"
                    }
                    1140306
                    -> title = itemModel!!.sourceTitle

                    // Refresh is turned off both now and through the flag, so scrolling back to
                    // the top cannot enable it again.
                    23 -> {
                        nrl_webview.setPullRefreshEnable(false)
                        refresh = false
                        title = "统计详情"
                        baseUrl += if (MyApp.isStudent()) "student/" else "techer/"
                        postfixUrl = if (MyApp.isStudent()) "stuStatistic.html" else "Statistics.html"
                    }

                    27 -> {
                        title = "计分规则"
                        nrl_webview.setPullRefreshEnable(false)
                        refresh = false
                        // Loads a page bundled in the app assets instead of one from the server.
                        baseUrl = "file:///android_asset/score_rules.html"
                    }

                    else -> postfixUrl = ""
                }
            }
        }
        headBar.setCenterTitle(title)
    }

    /**
     * 获取学生分组信息
     */
    private fun requestGroupInfo() {
        // Service and dialog control are created on the first call and reused afterwards;
        // onDestroy drops them.
        activityApi = activityApi ?: ApiUtil.createDefaultApi(ClassActivityService::class.java)
        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this)
        // Only success is handled here; the viewControl passed in is given to doDefaultApi along
        // with the call.
        ApiUtil.doDefaultApi(activityApi?.getStudentActivityGroup(MyApp.PHONENO, MyApp.IDENTITY.toString(), MyApp.classId, MyApp.currentPacketId, sourceId), object : HttpSucess<StudentActivityGroupModel> {
            override fun onSucess(data: StudentActivityGroupModel?) {
                if (data != null) {
                    // A non-empty member list shows the header button, which opens
                    // CheckTeamActivity with the whole group model; an empty list hides it.
                    if (data.groupMembers.size > 0) {//当前教学包分组信息
                        headBar.setRightTitle("查看")
                        headBar.setRightOnClickListner { view ->
                            startActivity(createIntent(CheckTeamActivity::class.java)
                                    .putExtra("groupInfo", data))
                        }
                        headBar.showRightText()
                    } else {
                        headBar.hideRightText()
                    }
                } else {
                    showToast("获取学生分组信息失败!")
                }

            }
        }, viewControl)
    }

    override fun initView() {
        // The choice goes by the model's sourceTypeCode string, not courseType; these two codes
        // load the URL carried by the model and ignore baseUrl.
        if (itemModel?.sourceTypeCode == "1140204") {
            webview.loadUrl(itemModel!!.coursewareUrl)
        } else if (itemModel?.sourceTypeCode == "1140306") {
            webview.loadUrl(itemModel!!.activityUrl)
        } else {
            Log.d("------", "地址--" + baseUrl + postfixUrl)
            webview.loadUrl(baseUrl + postfixUrl)
        }
        // loadUrl returns before the page has loaded, so the handlers are registered before the
        // page can call them.
        initJsMethod()
    }

    private fun initJsMethod() {
        // The page sends the picture list and the tapped index; picArr is cast to ArrayList so the
        // preview screen gets the list and start position.
        webview.registerHandler("activity_imgClick") { s, function ->
            Log.d("js返回数据 ", "****" + s)
            val model = JsonUtil.fromJson(s, ActivityDetailsModel::class.java)
            Log.d("===== ", "****" + model.toString())
            val previewIntent = Intent()
            previewIntent.setClass(this@WebViewActivity, ImagePreViewActivity::class.java)
            previewIntent.putStringArrayListExtra("paths", model.picArr as ArrayList<String>)
            previewIntent.putExtra("position", model.index)
            this@WebViewActivity.startActivity(previewIntent)
        }
        // Answers the page first, then opens the query screen with the parsed QueryModel and type
        // "1".
        webview.registerHandler("activity_Comment") { s, function ->
            function.onCallBack("****")
            Logger.i(s)
            val model = JsonUtil.fromJson(s, QueryModel::class.java)
            startActivity(createIntent(Query2Activity::class.java)
                    .putExtra("queryModel", model)
                    .putExtra("type", "1"))
        }
        //调查问卷返回
        webview.registerHandler("returnSurvey") { s, function ->
            function.onCallBack("****")
            // Survey submitted: a toast is shown and the screen closes.
            Logger.i(s)
            showToast("提交成功!")
            this.finish()
        }
        //问题点击事件
        webview.registerHandler("writeComment") { s, function ->
            function.onCallBack("****")
            Log.d("writeComment", s)
            // An empty payload is ignored; otherwise the problemId from the JSON is passed on so
            // the comment screen knows which question it answers.
            if (!TextUtils.isEmpty(s)) {
                val map = JsonUtil.fromJsonToMap(s)
                //跳转到评论页面
                startActivity(createIntent(CommentActivity::class.java)
                        .putExtra("type", "queryActivity")
                        .putExtra("sourceId", sourceId)
                        .putExtra("sourceTypeCode", 11403)
                        .putExtra("problemId", map["problemId"] as String))
            }
        }
        // Lets the page ask for activityParamsStr whenever it is ready, in addition to the push
        // from initData.
        webview.registerHandler("readyToCall") { s, function -> callJs() }
        webview.registerHandler("closeActivity") { s, function -> finish() }
        //编辑评论请求
        webview.registerHandler("editComment") { s, function ->
            if (!TextUtils.isEmpty(s)) {
                Log.d("editComment", s)
                // The map values are cast directly, so commentId, content and problemId must
                // arrive as strings and pushStatus as Int; each image is a map whose "id" and
                // "url" are copied into the model.
                val map = JsonUtil.fromJsonToMap(s)
                val model = EditCommentPassModel()
                model.commentId = (map["commentId"] as String)
                model.content = (map["content"] as String)
                model.problemId = (map["problemId"] as String)
                model.pushStatus = (map["pushStatus"] as Int)
                if (map["images"] != null && (map["images"] as List<*>).size != 0) {
                    val images = map["images"] as List<Map<String, String>>
                    for (image in images) {
                        val editCommentPassImage = EditCommentPassModel.EditCommentPassImage()
                        editCommentPassImage.id = (image["id"])
                        editCommentPassImage.url = (image["url"])
                        model.images.add(editCommentPassImage)
                    }
                }
                startActivity(createIntent(CommentActivity::class.java)
                        .putExtra("type", "queryActivity")
                        .putExtra("sourceId", sourceId)
                        .putExtra("sourceTypeCode", 11403)
                        .putExtra("editCommentModel", model))
            }
        }
    }

    /**
     * Runs when the user comes back from a screen such as CommentActivity: parameters are pushed
     * again and the page reloads its comments, except on exercise pages, which are left as they
     * are.
     */
    override fun onRestart() {
        super.onRestart()
        if (postfixUrl.contains("exercise")) {
            return
        }
        callJs()
        //更新评论列表
        updateComment()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Sends activityParamsStr to the page's "activityDetailsUpData" handler; the reply is only
     * logged.
     */
    internal fun callJs() {
        webview.callHandler("activityDetailsUpData", activityParamsStr) { data ->
            Log.d("*****", "调用js里的方法:reponse event_data from js $data")
        }
    }

    private fun updateComment() {
        // Asks the page to reload its comment list; no payload is sent and the reply is only
        // logged.
        webview.callHandler("updateCommentsList", "") { data ->
            Log.d("*****", "调用js里的方法:reponse event_data from js $data")
        }
    }

    /**
     * First push of the parameters once the page has been set up.
     */
    override fun initData() {
        callJs()
    }

    override fun initControl() {
        //注册协议和计分规则页面不允许下拉刷新
        when (courseType) {
            18 ->
                nrl_webview.setPullRefreshEnable(false)

            27 ->
                nrl_webview.setPullRefreshEnable(false)

            else ->
                nrl_webview.setPullRefreshEnable(true)
        }
        if (postfixUrl.contains("exercise")) {
            nrl_webview.setPullRefreshEnable(false)
        }
        // Load-more is never used; only pull-to-refresh is.
        nrl_webview.setPullLoadEnable(false)
        nrl_webview.setOnLoadingListener(object : OnPullListener {

            // Refresh pushes the parameters and comment reload to the page, then ends the refresh
            // at once without waiting for the page to answer.
            override fun onRefresh(listLoader: AbsRefreshLayout?) {
                callJs()
                //更新评论列表
                updateComment()
                if (nrl_webview.isRefreshing) nrl_webview.onLoadFinished()
            }

            override fun onLoading(listLoader: AbsRefreshLayout?) {
            }
        })

        //活动详情
        //活动底部虚拟按钮显示隐藏
        val showState = itemModel?.pushStatus == null || itemModel?.pushStatus == "20902"
        // The comment bar shows only for activity details (11403) opened with from "21" and
        // showState true; tapping it opens a new comment.
        if (11403 == courseType && from == "21" && showState) {
            //底部虚拟按钮
            ViewUtil.show(ll_activity_web_container)
            ll_activity_web_container.setOnClickListener {
                startActivity(createIntent(CommentActivity::class.java)
                        .putExtra("type", "queryActivity")
                        .putExtra("sourceId", sourceId)
                        .putExtra("sourceTypeCode", 11403))
            }
        } else if (1140203 == courseType && packageType == "11") {//课件详情,课件笔记
            ViewUtil.show(ll_activity_web_container, et_activity_web_input)
            ViewUtil.gone(tv_activity_web_comment)
            tv_activity_web_send.setOnClickListener { view ->
                val html = et_activity_web_input.text.toString()
                // Trimming stops a note made only of spaces from being sent.
                val trimmedHtml = html.trim()
                if (TextUtils.isEmpty(trimmedHtml)) {
                    showToast("发送内容不能为空")
                } else {
                    classCourseService = classCourseService ?: ApiUtil.createDefaultApi(ClassCourseService::class.java)
                    viewControl = viewControl ?: ViewControlUtil.create2Dialog(this)
                    // On success the input is cleared, the keyboard hidden and the parameters
                    // pushed again so the page shows the new note.
                    ApiUtil.doDefaultApi(classCourseService!!.addCoursewareNote(MyApp.PHONENO, MyApp.IDENTITY.toString(), coursePacketId, sourceId, trimmedHtml), object : HttpSucess<SuccessEmptyBean> {
                        override fun onSucess(data: SuccessEmptyBean?) {
                            et_activity_web_input.clearFocus()
                            et_activity_web_input.setText("")
                            if (InputMethodUtils.isActive(this@WebViewActivity)) {
                                InputMethodUtils.hideSoftInput(this@WebViewActivity)
                            }
                            //更新评论列表
                            callJs()
                        }
                    }, viewControl)
                }
            }

            //表情符号过滤器
            et_activity_web_input.filters = arrayOf<InputFilter>(EmojiFilter(this@WebViewActivity))

            // The send button is visible only while the input has focus.
            et_activity_web_input.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                tv_activity_web_send.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
        } else {
            //隐藏
            ViewUtil.gone(ll_activity_web_container)
        }
    }

    /**
     * Detaches the web clients and bridge handler and drops the services before super.onDestroy,
     * and ends any refresh still running.
     */
    override fun onDestroy() {
        webview.webViewClient = null
        webview.setDefaultHandler(null)
        webview.webChromeClient = null
        viewControl = null
        classCourseService = null
        activityApi = null
        if (nrl_webview.isRefreshing) nrl_webview.onLoadFinished()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes back through web history first and reaches the default handling only
        // when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {  //表示按返回键 时的操作
            mWebView.goBack()   //后退
            return true    //已处理
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Landscape swaps the forced non-fullscreen flag for fullscreen, and portrait swaps it
        // back; other orientations leave the flags unchanged.
        if (newConfig!!.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            this.window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
    }


    /**
     * Layout holding webview, nrl_webview, fl_full and the bottom bar views used above.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_webview
    }
}
