/*
 * Shows a single course item, either a slide deck loaded in a bridge web view or a video in the
 * list's header, and below it a pull-to-refresh list of notes with a box for sending new ones.
 * initView reads the launching Intent and sets the flags isPPT and isStandard. initListHead then
 * builds the header from those flags. initData picks a standard or customer detail endpoint, fills
 * the header from the response and, for non-standard packages, chains into getNoteData. Sending a
 * note posts it and then reloads the list through getNoteData. The API services and the progress
 * dialog are created lazily and shared by every request.
 */
package com.dorronor.qicourse.main.home.courseDetail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.appsdream.nestrefresh.base.AbsRefreshLayout
import cn.appsdream.nestrefresh.base.OnPullListener
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout
import cn.jzvd.JZVideoPlayer

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.GlideApp
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResult
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.MyWebViewClient
import com.dorronor.qicourse.main.WebChromClientCallback
import com.dorronor.qicourse.main.home.courseDetail.adpter.CourseDetailPPTKtAdapter
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel
import com.dorronor.qicourse.main.web.MyWebChromeClient
import com.dorronor.qicourse.service.ClassCourseService
import com.dorronor.qicourse.service.CoursePacketService
import com.dorronor.qicourse.service.model.CoursewareNoteModel
import com.dorronor.qicourse.service.model.StandardCoursewareDetailModel
import com.dorronor.qicourse.utils.EmojiFilter
import com.dorronor.qicourse.utils.MyUserActionStandard
import com.dorronor.qicourse.utils.MyUtils
import com.dorronor.qicourse.views.KeyboardLayout
import com.dorronor.qicourse.views.MyJZVideoPlayerStandard
import com.zwyl.my.litesuits.common.utils.InputMethodUtils

import java.net.URLEncoder

import rx.Observable

/**
 * Suppresses the ParcelCreator lint check for the activity declared below; the KDoc between them
 * does not separate the annotation from the class.
 */
@SuppressLint("ParcelCreator")

/**
 * 视频，ppt详情
 */
class CourseDetailPPTOrVideoKtActivity : MyBaseTitleActivity() {

    /**
     * Layout holding the refresh layout, the list, the note input, the send controls and the
     * full-screen frame used by the web view's chrome client.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_course_detail_ppt
    }


    /**
     * Reads every Intent extra into fields before initListHead runs, because the header's
     * visibility depends on isPPT and isStandard.
     */
    override fun initView() {

        // Only the emoji filter applies to note input, replacing any filters the layout declared.
        findViewById<EditText>(R.id.et_activity_course_detail)
                .filters = arrayOf<InputFilter>(EmojiFilter(this))


        from = getStringExtra("from")
        // isLeft is true only when the "from" extra equals "20".
        isLeft = "20" == from

        // The Intent must carry a CoursePackageSectionContentModel under "itemModel"; a missing
        // extra makes this non-null cast throw.
        var itemModel: CoursePackageSectionContentModel = getSerializableExtra("itemModel") as CoursePackageSectionContentModel
        setCenterTitlte(itemModel.sourceTitle)
        sourceId = itemModel.sourceId
        sourceTypeCode = itemModel.sourceTypeCode
        // Sets the header's initial mode from the Intent's type code; initData later re-checks the
        // code returned by the server.
        isPPT = "1140201" == sourceTypeCode
        isStandard = "10" == getStringExtra("packageType")

        // Standard packages hide the whole note-sending bar, matching initData, which skips
        // loading notes for them.
        findViewById<LinearLayout>(R.id.ll_activity_course_detail_send_container).visibility = if (isStandard) View.GONE else View.VISIBLE

        // Uses the global current packet id when the "coursePacketId" extra yields null.
        customerPacketId = getStringExtra("coursePacketId") ?: MyApp.currentPacketId
        initListHead()
        mAdapter = CourseDetailPPTKtAdapter()
        findViewById<ListView>(R.id.lv_activity_course_detail_ppt).adapter = mAdapter
        // Only pull-down refresh is enabled; each pull re-runs initData, and the success callbacks
        // end the refresh animation.
        findViewById<NestRefreshLayout>(R.id.nrl_activity_course_detail_ppt).setPullRefreshEnable(true)
        findViewById<NestRefreshLayout>(R.id.nrl_activity_course_detail_ppt).setPullLoadEnable(false)
        findViewById<NestRefreshLayout>(R.id.nrl_activity_course_detail_ppt).setOnLoadingListener(object : OnPullListener {
            override fun onRefresh(listLoader: AbsRefreshLayout?) {
                initData()
            }

            override fun onLoading(listLoader: AbsRefreshLayout?) {

            }
        })

    }

    /**
     * Inflates the header, wires the web view and shows either the video player or the PPT
     * container based on isPPT.
     */
    @SuppressLint("JavascriptInterface")
    private fun initListHead() {
        var head: View = LayoutInflater.from(this)
                .inflate(R.layout.head_activity_course_detail_ppt, null, false)

        webview_course_detail = head.findViewById<View>(R.id.webview_course_detail) as BridgeWebView
        webview_course_detail!!.setDefaultHandler(DefaultHandler())
        webview_course_detail!!.isHorizontalScrollBarEnabled = false//水平不显示
        webview_course_detail!!.isVerticalScrollBarEnabled = false; //垂直不显示
        // MyWebViewClient receives the same web view it is attached to.
        webview_course_detail!!.webViewClient = MyWebViewClient(webview_course_detail!!)

        // The chrome client also gets the title bar view and the fl_full2 frame; its title
        // callback ignores the title it receives.
        webview_course_detail!!.webChromeClient = MyWebChromeClient(headBar.view, findViewById<FrameLayout>(R.id.fl_full2), webview_course_detail!!, object : WebChromClientCallback {
            override fun titleCallBack(title: String) {
            }
        })

        mjzvp_head_activity_course_detail_video = head.findViewById<MyJZVideoPlayerStandard>(R.id.mjzvp_head_activity_course_detail_video)
        var rl_head_activity_course_detail_ppt_container: RelativeLayout = head.findViewById<RelativeLayout>(R.id.rl_head_activity_course_detail_ppt_container)
        tv_head_activity_course_detail_ppt_num = head.findViewById<TextView>(R.id.tv_head_activity_course_detail_ppt_num)
        var iv_head_activity_course_detail_ppt_full_screen: ImageView = head.findViewById<ImageView>(R.id.iv_head_activity_course_detail_ppt_full_screen)
        var tv_head_note: TextView = head.findViewById<TextView>(R.id.tv_head_note)

        // Only one of the video player and the PPT container is visible; the response can switch
        // this again in initData.
        mjzvp_head_activity_course_detail_video.visibility = if (isPPT) View.GONE else View.VISIBLE
        rl_head_activity_course_detail_ppt_container.visibility = if (isPPT) View.VISIBLE else View.GONE
        // The notes label is hidden for standard packages, which never load notes.
        tv_head_note.visibility = if (isStandard) View.GONE else View.VISIBLE

        // The header joins the list as a header view, so it scrolls with the notes above them.
        findViewById<ListView>(R.id.lv_activity_course_detail_ppt).addHeaderView(head)
        if (isPPT) {
            // Opens FullScreenWebActivity with whatever webUrl holds at click time: the field's
            // initial value until a PPT response replaces it.
            iv_head_activity_course_detail_ppt_full_screen.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(createIntent(FullScreenWebActivity::class.java).putExtra("url", webUrl
                    ))
                }
            })

        }


    }

    /**
     * Shared progress dialog for every request; created on first use and cleared in onDestroy.
     */
    var viewControl: ViewControl? = null
    /**
     * Creates each service only if it is still null, so refreshes reuse the same instances.
     */
    override fun initData() {
        coursePacketApi = coursePacketApi ?: ApiUtil.createDefaultApi(CoursePacketService::class.java)
        classCourseService = classCourseService ?: ApiUtil.createDefaultApi(ClassCourseService::class.java)

        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this)

        var api: Observable<HttpResult<StandardCoursewareDetailModel>>?

        api = if (isStandard) {
            coursePacketApi!!.getStandardCoursewareDetail(MyApp.PHONENO, MyApp.IDENTITY.toString(), sourceId, sourceTypeCode)
        } else {
            classCourseService!!.getCustomerCoursewareDetail(MyApp.PHONENO, MyApp.IDENTITY.toString(), customerPacketId, MyApp.classId, sourceId)
        }
        ApiUtil.doDefaultApi(api, object : HttpSucess<StandardCoursewareDetailModel?> {
            override fun onSucess(data: StandardCoursewareDetailModel?) {
                // A null payload is replaced with a default model, so the empty-state branches
                // below handle it instead of failing.
                var resultData: StandardCoursewareDetailModel = data ?: StandardCoursewareDetailModel()
                sourceTitle = resultData.sourceTitle
                // Branches on the server's type code, not on isPPT from the Intent, so the header
                // follows the response.
                if ("1140201" == resultData.sourceTypeCode) {

                    mjzvp_head_activity_course_detail_video.visibility = View.GONE
                    // Any ppts value other than the empty string counts as present and shows the
                    // slide container.
                    if ("" != resultData.ppts) {
                        findViewById<LinearLayout>(R.id.ll_head_activity_course_detail_empty).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_head_activity_course_detail_ppt_container).visibility = View.VISIBLE
                        webUrl = resultData.ppts
                        if (webUrl.indexOf("furl=") != -1) {
                            var substringAfter: String = webUrl.substringAfter("furl=")
                            webUrl = webUrl.replace(substringAfter, URLEncoder.encode(substringAfter, "UTF-8"))
                            webUrl = webUrl.replace(Regex("http(?!s)"), "https")
                            webUrl = webUrl + "&ssl=1"
                        }
                        webview_course_detail!!.loadUrl(webUrl)
                        tv_head_activity_course_detail_ppt_num.text = "1/" + totalSize
                    } else {
                        findViewById<LinearLayout>(R.id.ll_head_activity_course_detail_empty).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_head_activity_course_detail_ppt_container).visibility = View.GONE
                    }

                } else {
                    // 如果是视频
                    findViewById<RelativeLayout>(R.id.rl_head_activity_course_detail_ppt_container).visibility = View.GONE
                    // TextUtils.isEmpty treats both null and "" as missing, which shows the empty
                    // view and hides the player.
                    if (TextUtils.isEmpty(resultData.video)) {
                        findViewById<LinearLayout>(R.id.ll_head_activity_course_detail_empty).visibility = View.VISIBLE
                        mjzvp_head_activity_course_detail_video.visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_head_activity_course_detail_empty).visibility = View.GONE
                        mjzvp_head_activity_course_detail_video.visibility = View.VISIBLE
                        video = resultData.video
                        video?.let {
                            // 获取视频第一帧
                            var videoThumbnail: Bitmap? = MyUtils.getVideoThumbnail(video!!)
                            // Sets up the player in list-window mode, with the title taken from
                            // the response.
                            mjzvp_head_activity_course_detail_video.setUp(video, JZVideoPlayer.SCREEN_WINDOW_LIST, sourceTitle)
                            videoThumbnail?.let {

                                GlideApp.with(this@CourseDetailPPTOrVideoKtActivity).load(videoThumbnail).into(mjzvp_head_activity_course_detail_video.thumbImageView)

                            }
                            // Sets the player library's static user-action listener, which applies
                            // to every JZVideoPlayer and not just this one.
                            JZVideoPlayer.setJzUserAction(MyUserActionStandard())
                        }
                    }
                }


                // For non-standard packages, getNoteData ends the refresh after notes arrive.
                // Standard ones end it here, so each path stops the spinner exactly once.
                viewControl?.onFinish()
                if (!isStandard) {

                    getNoteData()

                } else {
                    if (findViewById<NestRefreshLayout>(R.id.nrl_activity_course_detail_ppt).isRefreshing) {
                        findViewById<NestRefreshLayout>(R.id.nrl_activity_course_detail_ppt).onLoadFinished()
                    }
                }
            }


        })

    }

    /**
     * Needs classCourseService to exist, so it must run after initData or the send handler has
     * created it. A null note list leaves the adapter's current rows unchanged.
     */
    fun getNoteData() {
        ApiUtil.doDefaultApi(classCourseService!!.getCoursewareNote(MyApp.PHONENO, MyApp.IDENTITY.toString(), customerPacketId, sourceId), object : HttpSucess<java.util.ArrayList<CoursewareNoteModel>?> {
            override fun onSucess(data: java.util.ArrayList<CoursewareNoteModel>?) {
                // Ends the refresh before applying data, so a null result still stops the spinner.
                if (findViewById<NestRefreshLayout>(R.id.nrl_activity_course_detail_ppt).isRefreshing) {
                    findViewById<NestRefreshLayout>(R.id.nrl_activity_course_detail_ppt).onLoadFinished()
                }
                data?.let {
                    mAdapter.upData(data)
                }
            }
        }, viewControl)
    }

    /**
     * Wires the keyboard-state listener, the send button, and the input focus that controls when
     * the send button is visible.
     */
    override fun initControl() {
        findViewById<KeyboardLayout>(R.id.kbl_activity_course_detail).setOnkbdStateListener(object : KeyboardLayout.onKybdsChangeListener {
            override fun onKeyBoardStateChange(state: Int) {
                // Only KEYBOARD_STATE_SHOW counts as the keyboard being open; every other state
                // counts as closed.
                isInputOpen = KeyboardLayout.KEYBOARD_STATE_SHOW == state

            }
        })
        findViewById<TextView>(R.id.tv_activity_course_detail_send).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Trims before the empty check, so whitespace-only text is rejected with a toast
                // and no request is sent.
                var noteContent = findViewById<EditText>(R.id.et_activity_course_detail).text.toString().trim()
                if (TextUtils.isEmpty(noteContent)) {
                    showToast("发送内容不能为空")
                    return
                }
                // Creates the service and dialog here too if they are still null, so sending does
                // not depend on initData having run.
                classCourseService = classCourseService ?: ApiUtil.createDefaultApi(ClassCourseService::class.java)
                viewControl = viewControl ?: ViewControlUtil.create2Dialog(this@CourseDetailPPTOrVideoKtActivity)

                ApiUtil.doDefaultApi(classCourseService!!.addCoursewareNote(MyApp.PHONENO,
                        MyApp.IDENTITY.toString(),
                        customerPacketId,
                        sourceId,
                        noteContent), object : HttpSucess<SuccessEmptyBean> {
                    override fun onSucess(data: SuccessEmptyBean?) {
                        showToast("发送成功")
                        // Clearing focus triggers the focus listener below, which hides the send
                        // button again after a successful send.
                        findViewById<EditText>(R.id.et_activity_course_detail).clearFocus()
                        findViewById<EditText>(R.id.et_activity_course_detail).setText("")
                        // Hides the soft keyboard only when the input method reports itself
                        // active.
                        if (InputMethodUtils.isActive(this@CourseDetailPPTOrVideoKtActivity)) {
                            InputMethodUtils.hideSoftInput(this@CourseDetailPPTOrVideoKtActivity)
                        }
                        // Reloads the notes so the new note appears in the list.
                        getNoteData()
                    }
                }, viewControl)

            }
        })

        findViewById<EditText>(R.id.et_activity_course_detail).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // The send button is shown only while the note input has focus.
                findViewById<TextView>(R.id.tv_activity_course_detail_send).visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
        })

    }


    /**
     * Updated by the keyboard listener in initControl.
     */
    var isInputOpen = false
    lateinit var mAdapter: CourseDetailPPTKtAdapter
    lateinit var mjzvp_head_activity_course_detail_video: MyJZVideoPlayerStandard
    lateinit var tv_head_activity_course_detail_ppt_num: TextView
    /**
     * Shown after "1/" in the PPT counter when a deck loads.
     */
    var totalSize: Int = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only RESULT_OK results are read, and currentIndex becomes 0 when the returned Intent
        // lacks the "currentIndex" extra.
        if (Activity.RESULT_OK == resultCode) {
            data?.let {
                currentIndex = data.getIntExtra("currentIndex", 0)
            }
        }

    }
    /**
     * Assigned in initListHead; onDestroy dereferences it with !!.
     */
    var webview_course_detail: BridgeWebView? = null
    /**
     * These defaults are overwritten in initView before anything reads them.
     */
    var isPPT: Boolean = true
    var isStandard: Boolean = true
    var isLeft: Boolean = true
    /**
     * Starts at 1 but becomes 0 when a result omits the index extra.
     */
    var currentIndex: Int = 1

    var sourceId: String = ""
    var coursePacketApi: CoursePacketService? = null
    var classCourseService: ClassCourseService? = null
    var sourceTypeCode: String = ""
    var sourceTitle: String = ""
    var customerPacketId: String = ""
    var from = ""

    /**
     * Releases every player whenever the activity pauses, so playback stops when the screen leaves
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        JZVideoPlayer.releaseAllVideos()
    }

    override fun onBackPressed() {
        // When the player library handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Detaches the bridge handler and chrome client before destroying the web view. It then drops
     * the services and the dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        webview_course_detail!!.setDefaultHandler(null)
        webview_course_detail!!.webChromeClient = null
        webview_course_detail!!.destroy()

        coursePacketApi = null
        classCourseService = null
        viewControl = null
    }

    /**
     * Set from the response's video field when that field is non-empty.
     */
    var video: String = ""
    /**
     * Initial address that the full-screen button opens until a PPT response with non-empty ppts
     * replaces it.
     */
    var webUrl: String = "http://ow365.cn/?i=OW365_APP_ID&furl=http://files.example:81/download/11.pptx"

}
