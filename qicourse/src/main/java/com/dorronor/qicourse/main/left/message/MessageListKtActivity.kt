/*
 * Shows the message list screen with a header action that clears read messages after a
 * confirmation dialog. The base class hooks wire it together: setLayoutId gives the layout and
 * initHead styles the head bar and sets its two click handlers. initView places
 * MessageListFragment in the container, and initData creates the service that the clear action
 * calls. A successful clear is not reloaded here; it is announced as a RefreshMessageList event on
 * the default EventBus, for whatever listens for it.
 */
package com.dorronor.qicourse.main.left.message

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import com.lanlalia.frame.http.state.HttpSucess
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.bean.RefreshMessageList
import com.dorronor.qicourse.dialog.CustomDialog
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.main.left.message.fragment.MessageListFragment
import com.dorronor.qicourse.service.HomePageService
import org.greenrobot.eventbus.EventBus

@SuppressLint("ParcelCreator")
class MessageListKtActivity:MyBaseTitleActivity(){
    override fun setLayoutId(): Int = R.layout.activity_message_list

    /**
     * Stays null until initData assigns it, and is kept afterwards.
     */
    var homeApi: HomePageService? = null

    override fun initHead() {
        headBar.apply {
            showLeftImage()
            showTitleText()
            setLeftImage(R.drawable.return_white)
            setCenterTitle("消息通知")
            setRightTitle("清空已读消息")
            showRightText()
            setTextColor(resources.getColor(R.color.c_white))
            setHeadBarBgColor(resources.getColor(R.color.c_blue_044559))
            setLeftOnClickListner(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    activity.finish()
                }
            })
            setRightOnClickListner(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // `homeApi` is set in initData, which must run before "确定" is tapped, or `!!`
                    // throws. The read messages are removed on the server only on "确定"; "取消" only
                    // closes the dialog.
                    CustomDialog.Builder(this@MessageListKtActivity)
                        .setMessageBg(R.drawable.shap_2_corners_up_white)
                        .setButtonLayoutBg(R.drawable.shap_2_corners_down_f0f0f0)
                        .setButtonColor(R.color.c_blue_00a4bf)
                        .setPositiveButton("确定",DialogInterface.OnClickListener{
                                dialog,which->
                            ApiUtil.doDefaultApi(homeApi!!.removeMessageRead(MyApp.PHONENO), object : HttpSucess<String> {
                                override fun onSucess(data: String?) {
                                    // Only the success callback posts the event, so a failed clear
                                    // sends no reload signal. The event carries no data.
                                    EventBus.getDefault().post(RefreshMessageList())
                                }
                            })
                            // Runs right after the request is started, so the dialog closes
                            // without waiting for the server's response.
                            dialog.dismiss()
                        })
                        .setNegativeButton("取消",DialogInterface.OnClickListener{
                                dialog,which->
                            dialog.dismiss()
                        }).setMessage("是否清除消息列表中已经查看的消息")
                        .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                        .create()
                        .show()
                }
            })
        }
    }

    override fun initView() {
        // `false` selects the normal notification mode, with "未查看" as the second tab.
        supportFragmentManager.beginTransaction().replace(R.id.fl_activity_message_container,
            MessageListFragment.newInstance(false)).commit()
    }

    override fun initData() {
        // Only creates the service the first time; a repeated initData keeps the existing
        // instance.
        homeApi = homeApi?: ApiUtil.createDefaultApi(HomePageService::class.java)
    }

    /**
     * Left empty; the screen's only listeners are the two head bar handlers set in initHead.
     */
    override fun initControl() {

    }

}
