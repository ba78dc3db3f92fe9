/*
 * Home screen for both roles: MyApp.isStudent() decides the header actions, which list adapter is
 * used, which endpoints page the class list and which unread-notice call runs. A
 * NestRefreshManager pages the list into the refresh layout and hands every accumulated list to
 * the role's adapter. A SlidingMenu hosting LeftMenuFragment receives the latest version name and
 * notice-count refreshes. requestData first loads the banner and only then reloads the list; it
 * reads the lateinit menu, so initView must run before initData or onResume call it. The services
 * and ViewControl are created lazily with ?: wherever first needed and set back to null in
 * onDestroy.
 */
package com.dorronor.qicourse.main.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.OnEmptyClick
import com.lanlalia.frame.view.state.ViewControl
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.GlideApp
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResultFunc
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.UnreadTotal
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.listener.OnItem4BtnClickListener
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.main.home.adapter.HomeStudentKtAdapter
import com.dorronor.qicourse.main.home.adapter.HomeTeacherKtAdapter
import com.dorronor.qicourse.main.home.addClasses.AddClassesKtActivity
import com.dorronor.qicourse.main.home.classPackage.ClassCourseEmptyKtActivity
import com.dorronor.qicourse.main.home.classPackage.ClassCoursePackageKtActivity
import com.dorronor.qicourse.main.jpush.NoticeMsgModel
import com.dorronor.qicourse.main.jpush.NoticeReceiveListener
import com.dorronor.qicourse.main.jpush.RegistrationIDModel
import com.dorronor.qicourse.main.left.LeftMenuFragment
import com.dorronor.qicourse.main.left.NotificationStuActivity
import com.dorronor.qicourse.main.left.message.MessageListKtActivity
import com.dorronor.qicourse.main.left.model.MessageChildModel
import com.dorronor.qicourse.main.login.user.User
import com.dorronor.qicourse.service.ClassCourseService
import com.dorronor.qicourse.service.HomePageService
import com.dorronor.qicourse.service.UserService
import com.dorronor.qicourse.service.model.PacketListOfClass
import com.dorronor.qicourse.service.model.TeacherClasseModel
import com.dorronor.qicourse.service.model.VersionModel
import com.dorronor.qicourse.utils.AnimationUtil
import com.dorronor.qicourse.utils.VersionUtil
import com.dorronor.qicourse.utils.ViewUtil
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager
import com.dorronor.qicourse.views.slidingmenu.lib.SlidingMenu
import com.zhy.autolayout.utils.AutoUtils
import com.zwyl.my.ActivityManager
import com.zwyl.my.litesuits.android.log.Log

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

import rx.Observable

/**
 * 首页
 */
@SuppressLint("ParcelCreator")
class HomeKtActivity : MyBaseTitleActivity(), Serializable, NoticeReceiveListener {

    /**
     * Request code for AddClassesKtActivity; onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    val ADD_CLASS = 1001
    /**
     * Request code matched in onActivityResult to install the file held in VersionUtil.file; that
     * branch ignores resultCode.
     */
    val REQUEST_CODE_INSTALL = 1005
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
     * 0, the first press always falls outside the 5-second window.
     */
    private var back_time: Long = 0
    /*教师首页适配器*/
    lateinit var mAdapterTeacher: HomeTeacherKtAdapter

    /*学生首页适配器*/
    lateinit var mAdapterStudent: HomeStudentKtAdapter
    /*侧滑菜单*/
    lateinit var menu: SlidingMenu

    /**
     * Role label set once in initHeadView and appended to the centre title.
     */
    lateinit var indentity: String
    /*侧滑*/
    var leftMenuFragment: LeftMenuFragment? = null

    /**
     * Created on first use in goToClassCoursePackage and cleared in onDestroy.
     */
    var classCourseService: ClassCourseService? = null
    /**
     * Built once in initData. Other methods call doApi through ?., so a reload before initData or
     * after onDestroy does nothing.
     */
    var nestRefreshManager: NestRefreshManager<TeacherClasseModel>? = null
    /**
     * Shared loading and empty-state controller, kept by whichever method first finds it null.
     * Students get the in-list empty view from initData only if no earlier call already stored a
     * dialog controller here.
     */
    var viewControl: ViewControl? = null

    /**
     * Created on demand by each method that calls the home endpoints and reset in onDestroy, so a
     * later call rebuilds it.
     */
    var homeApi: HomePageService? = null
    var user: User? = null
    /*消息Badge*/
    var messageBadge: Badge? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun initHead() {
        super.initHead()
        initHeadView()
        // Used only for the null warning below; later requests read the phone number from MyApp
        // instead.
        user = MyApp.getUser_2()
        if (null == user) {
            showToast("用户信息为null")
        }
        /*发送registrationID*/
        val registrationID = JPushInterface.getRegistrationID(MyApp.mContext)
        Logger.i("registrationID = $registrationID")
        sendRegistrationID(registrationID)
    }

    /**
     * 初始化头部视图
     */
    private fun initHeadView() {
        headBar.hideLeftText()
        headBar.showLeftImage()
        headBar.setLeftImage(R.drawable.home_column)
        // Students get a text action on the right, which setMessageBadge later anchors its badge
        // to. Teachers get an add icon that opens AddClassesKtActivity.
        if (MyApp.isStudent()) {
            headBar.setRightTitle("消息")
            headBar.showRightText()
        } else {
            headBar.setRightImage(R.drawable.add_white_40)
        }

        if (MyApp.isStudent()) {
            headBar.hideRightImage()
        } else {
            headBar.showRightImage()
        }
        indentity = if (MyApp.isStudent()) "学生" else "老师"
        setCenterTitlte("启课程—$indentity")
    }

    override fun initView() {
        // Order matters: initMenu must set the lateinit menu before requestData runs from initData
        // or onResume.
        getUnreadNoticeNum()
        /*检查版本更新*/
        checkUpdateVersion()
        /*初始化侧滑*/
        initMenu()
        // Binds to headBar.rightTextView, so it relies on the right text having been set up in
        // initHead.
        setMessageBadge()
        /*固定位置“创建班级”按钮*/
        val tvBottomClick = findViewById<TextView>(R.id.tv_bottom_click)
        tvBottomClick.text = "创建班级"
        if (MyApp.isStudent()) {
            // Each student row button opens ClassCoursePackageKtActivity with the tapped class as
            // "classInfo". Only "fragmentIndex" differs: first and second buttons open tab 0, the
            // third tab 2 and the fourth tab 1.
            mAdapterStudent = HomeStudentKtAdapter()
            mAdapterStudent.setOnItemBtnClickListener(object : OnItem4BtnClickListener {
                override fun onFirstListener(position: Int, model: Any?) {
                    val clazz = model as TeacherClasseModel
                    // Each handler stores the class id in MyApp.classId before starting the
                    // screen.
                    MyApp.classId = clazz.classId
                    startActivity(createIntent(ClassCoursePackageKtActivity::class.java)
                            .putExtra("classInfo", clazz)
                            .putExtra("fragmentIndex", 0)
                    )
                }

                override fun onFirthListener(position: Int, model: Any?) {
                    TODO("not implemented")
                }

                override fun onSixListener(position: Int, model: Any?) {
                    TODO("not implemented")
                }

                override fun onSecondListener(position: Int, model: Any?) {
                    val clazz = model as TeacherClasseModel
                    MyApp.classId = clazz.classId
                    startActivity(createIntent(ClassCoursePackageKtActivity::class.java)
                            .putExtra("classInfo", clazz)
                            .putExtra("fragmentIndex", 0)
                    )
                }

                override fun onThirdListener(position: Int, model: Any?) {
                    val clazz = model as TeacherClasseModel
                    MyApp.classId = clazz.classId
                    startActivity(createIntent(ClassCoursePackageKtActivity::class.java)
                            .putExtra("classInfo", clazz)
                            .putExtra("fragmentIndex", 2)
                    )
                }

                override fun onForthListener(position: Int, model: Any?) {
                    val clazz = model as TeacherClasseModel
                    MyApp.classId = clazz.classId
                    startActivity(createIntent(ClassCoursePackageKtActivity::class.java)
                            .putExtra("classInfo", clazz)
                            .putExtra("fragmentIndex", 1)
                    )
                }
            })
            val listView = findViewById<ListView>(R.id.lv_activity_home_main)
            listView.adapter = mAdapterStudent
        } else {
            // A teacher row has one action: store its member count in MyApp.ClassNum, then fetch
            // the class's packages before choosing which screen to open.
            mAdapterTeacher = HomeTeacherKtAdapter(this)
            mAdapterTeacher.setOnItemBtnClickListener(object : OnItemBtnClickListener {
                override fun onItemListener(position: Int, model: Any?) {
                    MyApp.ClassNum = (model as TeacherClasseModel).classMembers
                    goToClassCoursePackage(model)
                }

            })
            val listView = findViewById<ListView>(R.id.lv_activity_home_main)
            listView.adapter = mAdapterTeacher
        }
    }

    /**
     * 点击了item跳转到课程包列表界面
     */
    private fun goToClassCoursePackage(model: Any?) {
        // model must be a TeacherClasseModel; any other type makes the cast throw.
        val item = model as TeacherClasseModel
        MyApp.classId = item.classId
        /*请求课程包列表*/
        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this)
        classCourseService = classCourseService ?: ApiUtil.createDefaultApi(ClassCourseService::class.java)
        ApiUtil.doDefaultApi(classCourseService!!.getPacketListOfClass(MyApp.PHONENO, MyApp.IDENTITY.toString(), item.classId),
                object : HttpSucess<ArrayList<PacketListOfClass>> {
                    override fun onSucess(data: ArrayList<PacketListOfClass>?) {
                        // For a non-empty result, the first package becomes MyApp.currentPacketId
                        // and the whole list is attached to the item so it travels in the
                        // "classInfo" extra. For example, with three packages the first one's
                        // customerPacketId is chosen. A null or empty result opens the
                        // empty-package screen instead.
                        if (null != data && !data.isEmpty()) {
                            MyApp.currentPacketId = data[0].customerPacketId
                            item.packageList = data
                            startActivity(createIntent(ClassCoursePackageKtActivity::class.java)
                                    .putExtra("classInfo", item)
                                    .putExtra("fragmentIndex", 0)
                            )
                        } else {
                            println("课程包列表为空")
                            startActivity(createIntent(ClassCourseEmptyKtActivity::class.java)
                                    .putExtra("classInfo", item))
                        }
                    }
                }, viewControl)
    }

    /**
     * 初始化侧滑
     */
    private fun initMenu() {
        // The menu slides in from the left and can be dragged open only from the screen margin
        // (TOUCHMODE_MARGIN). SLIDING_CONTENT wraps just the content area, so the header bar moves
        // with it.
        menu = SlidingMenu(this)
        menu.mode = SlidingMenu.LEFT
        menu.touchModeAbove = SlidingMenu.TOUCHMODE_MARGIN
        menu.setShadowWidthRes(R.dimen.shadow_width)
        menu.setShadowDrawable(R.color.c_black_40)
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset)
        menu.setFadeDegree(0.35f)
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT)
        AutoUtils.autoSize(ViewUtil.inflate(R.layout.left_menu, null))
        // layout_left_menu must contain fl_layout_left_menu, the container the fragment is placed
        // into below.
        menu.setMenu(R.layout.layout_left_menu)
        // Kept in a field because version checks and notice updates push values into it; every
        // such use goes through ?.
        leftMenuFragment = LeftMenuFragment.newInstance("")
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fl_layout_left_menu, leftMenuFragment!!).commit()
    }

    /**
     * 初始化消息Badge
     */
    private fun setMessageBadge() {
        // The !! requires the header bar to have created its right text view, or this throws.
        messageBadge = QBadgeView(this).bindTarget(headBar.rightTextView!!)
        messageBadge!!.setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.c_red_da4c3a))
        messageBadge!!.setShowShadow(false)
        // With exact mode off, large counts are shown in a shortened form instead of the full
        // number.
        messageBadge!!.isExactMode = false
        messageBadge!!.setShowShadow(false)
        // The true flags tell QBadgeView that the size and offsets are in sp/dp rather than
        // pixels.
        messageBadge!!.setBadgeTextSize(4.0f, true)
        messageBadge!!.setBadgeGravity(Gravity.END or Gravity.TOP)
        messageBadge!!.setGravityOffset(6.0f, 10.0f, true)
    }

    /**
     * 更新版本
     */
    private fun checkUpdateVersion() {
        homeApi = homeApi ?: ApiUtil.createDefaultApi(HomePageService::class.java)
        // Sends the installed version name, the app name and the platform so the server can answer
        // for this build.
        val call = homeApi?.getVersion(VersionUtil.getVersionName(MyApp.mContext), "启课程", "Android")
        ApiUtil.doDefaultApi(call, object : HttpSucess<VersionModel> {
            override fun onSucess(data: VersionModel?) {
                Log.e("checkUpdateVersion", "$data")
                if (null != data) {
                    val versionName = data.latestVersionName
                    if (null != versionName) {
                        // Versions are compared segment by segment as integers, so every
                        // dot-separated part must parse as an Int.
                        val latestName = versionName.split(".").map { it.toInt() }
                        val currentVersion = VersionUtil.getVersionName(MyApp.mContext)
                        val currentName = currentVersion.split(".").map { it.toInt() }
                        /*版本不一致*/
                        if (latestName.zip(currentName).firstOrNull { it.first != it.second }?.let { it.first > it.second } ?: (latestName.size > currentName.size)) {
                            leftMenuFragment?.setLastVersion(versionName)
                            // updateType 0 shows the optional-update dialog; any other value shows
                            // the forced one.
                            if (data.updateType == 0) {
                                VersionUtil.showDialogUpdateCheck(this@HomeKtActivity, data.downloadAddress, data.updateContent)
                            } else {
                                VersionUtil.showDialogUpdateForce(this@HomeKtActivity, data.downloadAddress, data.updateContent)
                            }
                        } else {
                            leftMenuFragment?.setLastVersion(currentVersion)
                        }
                    } else if (data.latestVersion) {
                        leftMenuFragment?.setLastVersion("")
                        if (data.updateType == 0) {
                            VersionUtil.showDialogUpdateCheck(this@HomeKtActivity, data.downloadAddress, data.updateContent)
                        } else {
                            VersionUtil.showDialogUpdateForce(this@HomeKtActivity, data.downloadAddress, data.updateContent)
                        }
                    }
                }
            }
        })
    }

    private fun checkUnreadMessageCount() {
        homeApi = homeApi ?: ApiUtil.createDefaultApi(HomePageService::class.java)
        // Requests page 1 with 20 items per page. Only whether any item comes back matters here.
        val call = homeApi?.studentMessageList(MyApp.getUser_2().phoneNo, "false", "1", 20.toString())
        ApiUtil.doDefaultApi(call, object : HttpSucess<ArrayList<MessageChildModel>> {
            override fun onSucess(data: ArrayList<MessageChildModel>?) {
                if (null != data) {
                    // In QBadgeView a negative number draws a plain dot and 0 hides the badge. So
                    // one or more returned messages shows a dot, an empty list clears it, and null
                    // leaves it unchanged.
                    if (data.size >= 1) {
                        messageBadge!!.badgeNumber = -1
                    } else {
                        messageBadge!!.badgeNumber = 0
                    }
                }
            }
        })
    }

    override fun initData() {
        // Students get an empty-state view inside the list area, whose retry button calls
        // requestData. Teachers get a dialog controller.
        viewControl = viewControl ?: if (MyApp.isStudent()) {
            ViewControlUtil.create2View(findViewById(R.id.nrl_activity_home_main), "暂无课程包", "再试一下", object : OnEmptyClick {
                override fun onEmptyClick() {
                    requestData()
                }
            })
        } else {
            ViewControlUtil.create2Dialog(this)
        }
        homeApi = homeApi ?: ApiUtil.createDefaultApi(HomePageService::class.java)
        nestRefreshManager = nestRefreshManager ?: NestRefreshManager<TeacherClasseModel>(
                findViewById(R.id.nrl_activity_home_main), viewControl!!,
                object : NestRefreshManager.CreateApi<TeacherClasseModel> {
                    // The manager calls run for each page it loads. Students and teachers hit
                    // different endpoints, and HttpResultFunc unwraps each response into the list.
                    override fun run(page: Int, perPage: Int): Observable<ArrayList<TeacherClasseModel>> = if (MyApp.isStudent()) {
                        homeApi!!.getStudentPackets(MyApp.PHONENO, "20102", page.toString(), perPage.toString()).map(HttpResultFunc())
                    } else {
                        homeApi?.getTeacherClasses(MyApp.PHONENO, "20101", page.toString(), perPage.toString())!!.map(HttpResultFunc())
                    }
                })
        nestRefreshManager?.let {
            it.setPullLoadEnable(true)
            it.setPullRefreshEnable(true)
            it.setCallBack(object : NestRefreshManager.CallBack<TeacherClasseModel> {
                // allList is the accumulated list across pages. For teachers, the create-class
                // button container shows only while that list is empty.
                override fun call(allList: ArrayList<TeacherClasseModel>, currentList: ArrayList<TeacherClasseModel>?) {
                    if (MyApp.isStudent()) {
                        mAdapterStudent.upData(allList)
                    } else {
                        val button = findViewById<FrameLayout>(R.id.fl_activity_home_main_btn)
                        button.visibility = if (allList.isEmpty()) View.VISIBLE else View.GONE
                        mAdapterTeacher.upData(allList)
                    }
                }
            })
        }
        // onResume also calls requestData, so the banner and list are refreshed every time the
        // screen returns.
        requestData()
    }

    override fun onResume() {
        super.onResume()

        requestData()
        // Students also refresh the message dot and the notice count on every resume.
        if (MyApp.isStudent()) {
            checkUnreadMessageCount()
            getUnreadNoticeNum()
        }
    }

    /**
     * 请求列表，并刷新列表
     */
    private fun requestData() {
        // Closes an open menu first, with animation, so the refreshed screen is visible.
        if (menu.isMenuShowing) {
            menu.toggle(true)
        }
        getUnreadNoticeNum()
        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this)
        homeApi = homeApi ?: ApiUtil.createDefaultApi(HomePageService::class.java)
        val call = homeApi?.getBannerDetails(MyApp.PHONENO)
        ApiUtil.doDefaultApi(call, object : HttpSucess<ArrayList<SuccessEmptyBean>> {
            override fun onSucess(data: ArrayList<SuccessEmptyBean>?) {
                // Only the first entry's bannerUrl is used. A null or empty list, or a blank URL,
                // leaves the image view as it was.
                if (null != data && !data.isEmpty()) {
                    for ((index, item) in data.withIndex()) {
                        if (index == 0) {
                            if (!TextUtils.isEmpty(item.bannerUrl)) {
                                val view = findViewById<ImageView>(R.id.iv_activity_home_main)
                                view.visibility = View.VISIBLE
                                GlideApp.with(MyApp.mContext)
                                        .load(item.bannerUrl)
                                        .into(findViewById(R.id.iv_activity_home_main))
                            }
                        }
                    }
                }
                // The list reload is issued inside the banner callback, so it follows the banner
                // response even when that response is null or empty.
                nestRefreshManager?.doApi()
            }
        })
    }

    /**
     * 获取未读消息数
     */
    private fun getUnreadNoticeNum() {
        homeApi = homeApi ?: ApiUtil.createDefaultApi(HomePageService::class.java)
        if (MyApp.isStudent()) {
            val call = homeApi?.getUnreadNoticeTotal(MyApp.PHONENO)
            ApiUtil.doDefaultApi(call, object : HttpSucess<SuccessEmptyBean> {
                override fun onSucess(data: SuccessEmptyBean?) {
                    // The student total is converted with toInt; a null response or field gives 0,
                    // and "3" gives 3.
                    val unreadTotal = data?.unreadTotal
                    MyApp.unreadTotal = (unreadTotal?.toInt() ?: 0)

                    // Runs after MyApp.unreadTotal is written, so the menu refresh follows the new
                    // total.
                    leftMenuFragment?.updateNoticeNum()
                }
            })
        } else {
            val call = homeApi?.getUnreadNoticeTotalTeacher(MyApp.PHONENO, 20101.toString())
            ApiUtil.doDefaultApi(call, object : HttpSucess<UnreadTotal> {
                override fun onSucess(data: UnreadTotal?) {
                    // The teacher endpoint returns a typed UnreadTotal, which is stored without
                    // conversion.
                    MyApp.unreadTotal = data?.unreadTotal!!

                    leftMenuFragment?.updateNoticeNum()
                }
            })
        }
    }

    override fun initControl() {
        // The left icon toggles the sliding menu. The right action depends on role: students open
        // the message list, teachers open AddClassesKtActivity for a result.
        headBar.setLeftOnClickListner(object : View.OnClickListener {
            override fun onClick(v: View?) {
                menu.toggle()
            }
        })
        headBar.setRightOnClickListner(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (MyApp.isStudent()) {
                    val intent = Intent(activity, MessageListKtActivity::class.java)
                    startActivity(intent)
                } else {
                    startActivityForResult(createIntent(AddClassesKtActivity::class.java), ADD_CLASS)
                }
            }
        })
        // The fixed bottom button starts the same create-class flow with the same request code, so
        // its result also triggers a reload.
        findViewById<TextView>(R.id.tv_bottom_click).setOnClickListener {
            startActivityForResult(createIntent(AddClassesKtActivity::class.java), ADD_CLASS)
        }

        // Only students can tap the notice banner; the tap hides it and opens the notification
        // screen.
        if (MyApp.isStudent()) {
            findViewById<RelativeLayout>(R.id.rl_activity_home_main_notice_container)
                    .setOnClickListener {
                        hideNotice()
                    }
        }
    }

    /**
     * 收到jpush消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveJPushMsg(msgModel: NoticeMsgModel) {
        // EventBus delivers this on the main thread, so views can be changed directly. The unread
        // total is fetched before showNotice because showNotice prints MyApp.unreadTotal.
        val msg = msgModel.msg
        Logger.i("msg = $msg")
        if (MyApp.isStudent()) {
            homeApi = homeApi ?: ApiUtil.createDefaultApi(HomePageService::class.java)
            val call = homeApi?.getUnreadNoticeTotal(MyApp.PHONENO)
            ApiUtil.doDefaultApi(call, object : HttpSucess<SuccessEmptyBean> {
                override fun onSucess(data: SuccessEmptyBean?) {
                    val unreadTotal = data?.unreadTotal
                    MyApp.unreadTotal = unreadTotal?.toInt() ?: 0

                    showNotice(msg)
                    leftMenuFragment?.updateNoticeNum()
                }
            })
        } else {
            val call = homeApi?.getUnreadNoticeTotalTeacher(MyApp.PHONENO, 20101.toString())
            ApiUtil.doDefaultApi(call, object : HttpSucess<UnreadTotal> {
                override fun onSucess(data: UnreadTotal?) {
                    MyApp.unreadTotal = data?.unreadTotal!!

                    showNotice(msg)
                    leftMenuFragment?.updateNoticeNum()
                }
            })
        }
    }

    /**
     * 接收到registrationid
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRegistrationID(msgModel: RegistrationIDModel) {
        // Covers registration IDs that arrive after initHead, when the earlier send may have been
        // skipped as empty.
        val registrationID = msgModel.registrationID
        Logger.i("registrationID = $registrationID")
        sendRegistrationID(registrationID)
    }

    /**
     * 发送registrationID
     */
    private fun sendRegistrationID(registrationID: String?) {
        // Null or empty IDs are skipped. Each send builds a new UserService, and success only
        // logs.
        if (!TextUtils.isEmpty(registrationID)) {
            ApiUtil.doDefaultApi(ApiUtil.createDefaultApi(UserService::class.java)
                    .saveRegistrationId(MyApp.PHONENO, MyApp.IDENTITY.toString(), registrationID),
                    object : HttpSucess<SuccessEmptyBean> {
                        override fun onSucess(data: SuccessEmptyBean?) {
                            Logger.i("发送registrationID成功")
                        }
                    })
        }
    }

    /**
     * Called through NoticeReceiveListener; shows the banner with whatever total MyApp already
     * holds, without fetching a new one.
     */
    override fun onReceiveNotice(msg: String) {
        Logger.i("++++++++" + msg)
        showNotice(msg)
    }

    private fun showNotice(msg: String) {
        val num = findViewById<TextView>(R.id.tv_activity_home_main_notice_num)
        // Reads the stored total, so callers must update MyApp.unreadTotal first to show a current
        // number.
        num.text = MyApp.unreadTotal.toString()
        val info = findViewById<TextView>(R.id.tv_activity_home_main_notice_info)
        info.text = msg
        val noticeContainer = findViewById<RelativeLayout>(R.id.rl_activity_home_main_notice_container)
        // The slide-in animation is assigned before the container becomes visible.
        noticeContainer.animation = AnimationUtil.moveToViewLocation()
        findViewById<RelativeLayout>(R.id.rl_activity_home_main_notice_container).visibility = View.VISIBLE
    }

    private fun hideNotice() {
        // The slide-out animation is assigned before the container is hidden.
        findViewById<RelativeLayout>(R.id.rl_activity_home_main_notice_container).animation = AnimationUtil.moveToViewBottom()
        findViewById<RelativeLayout>(R.id.rl_activity_home_main_notice_container).visibility = View.GONE
        // Hiding the banner always opens the student notification screen as well.
        startActivity(createIntent(NotificationStuActivity::class.java))
        leftMenuFragment?.updateNoticeNum()
    }

    /**
     * An open menu is closed first. Otherwise two presses within 5000 ms exit: a press at t shows
     * the toast, and a press at t+3000 calls exitAll. A press at t+6000 shows the toast again and
     * resets back_time.
     */
    override fun onBackPressed() {
        if (menu.isMenuShowing) {
            menu.toggle(true)
        } else {
            if (System.currentTimeMillis() - back_time > 5 * 1000) {
                back_time = System.currentTimeMillis()
                showToast(R.string.finish_toast)
            } else {
                // exitAll is called instead of finish() so the whole app closes, not just this
                // screen.
                ActivityManager.getInstance().exitAll()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /*从创建班级返回，请求列表*/
        if (requestCode == ADD_CLASS && resultCode == Activity.RESULT_OK) {
            Logger.i("从创建班级返回")
            nestRefreshManager?.doApi()
        } else if (requestCode == REQUEST_CODE_INSTALL) {
            VersionUtil.installApk(MyApp.mContext, VersionUtil.file)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fields are nulled after super.onDestroy(). Later callbacks reach these fields through ?.
        // or recreate them with ?: rather than reusing old instances.
        viewControl = null
        nestRefreshManager = null
        classCourseService = null
        homeApi = null
    }
}
