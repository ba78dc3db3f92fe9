/*
 * Provides a base title-bar activity whose onCreate sets the layout and then calls the head, view,
 * data and control hooks in a fixed order. It also reacts to push messages delivered as JPushModel
 * events. For a student, the message text is parsed as JSON into a MessageChildModel and shown in
 * a dialog, and choosing to view it calls read, which marks the message read on the server. Only
 * after that request succeeds does read map the message's sourceType to a target screen and source
 * id, record the packet and class in MyApp, and start that screen with a
 * CoursePackageSectionContentModel extra.
 */
package com.dorronor.qicourse.base

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.dialog.CustomDialog
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.QueryActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.VoteStuActivity
import com.dorronor.qicourse.main.home.courseDetail.CourseDetailPPTOrVideoKtActivity
import com.dorronor.qicourse.main.jpush.JPushModel
import com.dorronor.qicourse.main.left.model.MessageChildModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel
import com.dorronor.qicourse.main.web.WebViewActivity
import com.dorronor.qicourse.service.HomePageService
import com.zwyl.my.litesuits.android.log.Log


import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Subclasses supply the layout id and the three init hooks. headBar, used throughout for the title
 * bar, is not declared in this class.
 */
abstract class MyBaseTitleActivity: TitleActivity() {
    /**
     * The layout is set before any hook, so initHead and initView can reach the views it inflates.
     * Each hook runs once per create in this order, so initData can rely on views from initView,
     * and initControl can rely on what initData prepared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initHead()
        initView()
        initData()
        initControl()
    }

    /**
     * 获取布局文件，通过布局文件获取View并渲染到当前的界面
     *
     * @return
     */
    abstract fun setLayoutId(): Int

    /**
     * The back arrow only finishes this activity. Subclasses that override without calling super
     * lose that handler.
     */
    open fun initHead() {
        // Both the left image and the title text are made visible here, which is why
        // setCenterTitlte only sets the text.
        headBar.showLeftImage()
        headBar.showTitleText()
        headBar.setLeftImage(R.drawable.return_white)
        this.headBar.setLeftOnClickListner(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }
    /**
     * 初始化View
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 初始化View控件事件
     */
    abstract fun initControl()

    /**
     * Only the text changes. Its visibility depends on initHead having called showTitleText, so a
     * subclass that overrides initHead without calling super may need to show the title itself.
     */
    fun setCenterTitlte(title: String) {
        this.headBar.setCenterTitle(title)
    }

    /**
     * The text is set before showRightText, so the right label never appears empty.
     */
    fun setRightTitle(rightStr: String, onClick: View.OnClickListener){
        this.headBar.setRightTitle(rightStr, onClick)
        this.headBar.showRightText()
    }

    /**
     * This runs on the main thread because it may build and show a dialog. Messages are logged for
     * everyone, but only students get the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveJPushMsg(msgModel: JPushModel) {
        // The raw message string is passed on unparsed. Parsing, and any failure from it, happen
        // inside showDialog.
        val msg = msgModel.msg
        Logger.i("msg = " + msg + "---" + MyApp.isStudent());
        //是学生身份才会去看消息
        if (MyApp.isStudent()) {
            showDialog(msg)
        }
    }
    /**
     * msg must be a JSON object containing every key read below. JSONObject throws on malformed
     * text, and getString throws on any missing key, so then no dialog is shown.
     */
    private fun showDialog(msg: String) {
        Log.d("m=== ", "----" + msg)
        // Parsing happens before the dialog is built, so bad input leaves the screen as it was
        // rather than showing a half-filled dialog.
        val msgObject = JSONObject(msg)
        // The model is filled here and captured by the positive-button lambda, so the values read
        // now are the ones read later routes on.
        val model = MessageChildModel()
        model.activityId = msgObject.getString("activityId")
        model.messageId = msgObject.getString("messageId")
        model.sourceId = msgObject.getString("sourceId")
        model.exercisesPacketId = msgObject.getString("exercisesPacketId")
        model.customerCoursewareId = msgObject.getString("customerCoursewareId")
        model.customerPacketId = msgObject.getString("customerPacketId")
        model.sourceType = msgObject.getString("sourceType")
        model.exercisesId = msgObject.getString("exercisesId")
        model.exercisesTitleShort = msgObject.getString("exercisesTitleShort")
        model.classId = msgObject.getString("classId")
        model.createTime = msgObject.getString("createTime")
        model.createUser = msgObject.getString("createUser")
        model.lastUpdateTime = msgObject.getString("lastUpdateTime")
        model.lastUpdateUser = msgObject.getString("lastUpdateUser")
        model.sourceTitle = msgObject.getString("sourceTitle")
        model.title = msgObject.getString("title")
        model.pushDate = msgObject.getString("pushDate")
        // The dialog is built on getActivity() and its message shows the JSON title. Both buttons
        // dismiss it, but only the positive one goes on to a server call.
        CustomDialog.Builder(getActivity())
                .setCloseButton(true)
                .setTitle("")
                .setMessage(msgObject.getString("title"))
                .setMessageBg(R.drawable.shap_2_corners_up_white)
                .setMessageGravity(Gravity.CENTER)
                .setButtonLayoutBg(R.drawable.shap_2_corners_down_f0f0f0)
                .setButtonColor(R.color.c_blue_00a4bf)
                .setCloseButton(false)
                .setPositiveButton("前往查看") { di: DialogInterface, i: Int ->
                    di.dismiss()
                    // messageId is read from the JSON again. It is the same value already stored
                    // in model.messageId.
                    read(msgObject.getString("messageId"), model)
                }
                .setNegativeButton("关闭") { di: DialogInterface, i: Int ->
                    di.dismiss()
                }
                .create()
                .show();
    }

    /**
     * Known sourceTypeCode values pick a dedicated screen. Any other code falls back to
     * WebViewActivity.
     */
    private fun gotoCourseDetail(sectionContentModel: CoursePackageSectionContentModel){
        var intent: Intent
            when (sectionContentModel.sourceTypeCode) {
                "1140201" ->
                    intent = createIntent(CourseDetailPPTOrVideoKtActivity::class.java)
                "1140302" ->
                    intent = createIntent(VoteStuActivity::class.java)
                "1140301" ->
                    intent  = createIntent(QueryActivity::class.java)
                else ->
                    intent = createIntent(WebViewActivity::class.java)
            }
        intent
            .putExtra("coursePacketId", "coursePacketId")
            .putExtra("itemModel", sectionContentModel)
            .putExtra("courseType", sectionContentModel.sourceTypeCode)
            .putExtra("from", "21")
            .putExtra("packageType", "11");
        startActivity(intent);
    }

    /**
     * The message is first marked read on the server for the current user's phone number.
     * Navigation happens only in the success callback, so a failed request opens nothing.
     */
    private fun read(msgId: String, message: MessageChildModel) {
        // A new service instance is created on each call rather than kept by the activity.
        val service = ApiUtil.createDefaultApi(HomePageService::class.java)
        // This ViewControl is handed to doDefaultApi together with the success callback.
        val control: ViewControl = ViewControlUtil.create2Dialog(getActivity())
        // The request carries the current user's phone number and the message id. The String
        // result passed to onSucess is not used, so only reaching the callback matters.
        ApiUtil.doDefaultApi(
            service.doReadMessage(MyApp.getUser_2().phoneNo, msgId)
            , object : HttpSucess<String> {
                override fun onSucess(result: String?) {
                    // A fresh Intent has no component. It gets one only if a when branch below
                    // replaces it with createIntent.
                    var intent = Intent()
                    var model = CoursePackageSectionContentModel()
                    // sourceType picks both the target screen and which id becomes model.sourceId.
                    // 1140101 uses exercisesPacketId, 1140201 to 1140203 use customerCoursewareId,
                    // 11403 uses activityId, and the rest use sourceId. Codes are matched as exact
                    // strings.
                    when (message.sourceType) {
                        "1140101" -> {
                            intent =  createIntent(WebViewActivity::class.java)
                            model.sourceId = message.exercisesPacketId
                        }
                        "1140102" -> {
                            intent =createIntent(WebViewActivity::class.java)
                            model.sourceId = message.sourceId

                        }
                        "1140103" -> {
                            intent = createIntent(WebViewActivity::class.java)
                            model.sourceId = message!!.sourceId
                        }
                        "1140204" -> {
                            intent = createIntent(WebViewActivity::class.java)
                            model.sourceId = message.sourceId
                        }
                        "1140303" -> {
                            intent = createIntent(WebViewActivity::class.java)
                            model.sourceId = message.sourceId
                        }
                        "1140304" -> {
                            intent = createIntent(WebViewActivity::class.java)
                            model.sourceId = message.sourceId
                        }
                        "1140201" -> {
                            // For example, sourceType "1140202" with customerCoursewareId "c9"
                            // opens CourseDetailPPTOrVideoKtActivity with model.sourceId "c9" and
                            // the courseType extra "1140202".
                            intent = createIntent(CourseDetailPPTOrVideoKtActivity::class.java)
                            model.sourceId = message.customerCoursewareId
                        }
                        "1140202" -> {
                            intent = createIntent(CourseDetailPPTOrVideoKtActivity::class.java)
                            model.sourceId = message.customerCoursewareId
                        }
                        "1140203" -> {
                            // 1140203 uses the same courseware id as 1140201 and 1140202, but it
                            // opens WebViewActivity instead of the course detail screen.
                            intent = createIntent(WebViewActivity::class.java)
                            model.sourceId = message.customerCoursewareId
                        }
                        "11403" -> {
                            intent = createIntent(WebViewActivity::class.java)
                            model.sourceId = message.activityId
                        }
                        "1140301" -> {
                            intent = createIntent(QueryActivity::class.java)
                            model.sourceId = message.sourceId
                        }
                        "1140302" -> {
                            intent = createIntent(VoteStuActivity::class.java)
                            model.sourceId = message.sourceId
                        }
                    }
                    //记录当前课程包和班级
                   MyApp.currentPacketId = message.customerPacketId
                   MyApp.classId = message.classId
                    // sourceTitle is filled from the message title, not from message.sourceTitle.
                    model.sourceTypeCode = message.sourceType
                    model.sourceTitle =message.title
                    // Extras are attached whether or not the intent has a component. The from and
                    // packageType values are fixed strings, not taken from the message.
                    intent.putExtra("coursePacketId", MyApp.currentPacketId)
                        .putExtra("itemModel", model)
                        .putExtra("courseType", message.sourceType)
                        .putExtra("from", "21")//课程包来源--跳转类
                        .putExtra("packageType", "11");
                    // any other sourceType (11401, 11402) keeps the empty intent and opens nothing
                    if (intent.component != null) startActivity(intent)
                }
            },
            control)
    }
}
