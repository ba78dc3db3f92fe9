/*
 * Shows a centered dialog with the notice layout and a close icon. The initDialog override
 * inflates the layout, centers the window and wires the icon. Tapping the icon hands position 0
 * and the icon view to the registered listener and does not dismiss the dialog itself.
 */
package com.dorronor.qicourse.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItemBtnClickListener

/**
 * dialog 发送通知后 点击x号消失
 */
class SendNoticeDialog : BaseDialog{

    var myContext: Context? = null
    lateinit var view: View
    lateinit var mListener: OnItemBtnClickListener

    constructor(context: Context) : super(context, R.style.BaseDialog)

    override fun initDialog() {
        myContext = context
        view = View.inflate(context, R.layout.dialog_send_notice, null)
        setContentView(view)
        window!!.setGravity(Gravity.CENTER)
        initView()
    }

    //设置关闭点击事件的监听器
    fun setOnCloseClickListener(onItemBtnClickListener: OnItemBtnClickListener) {
        // Set this before the close icon is tapped, because mListener is lateinit.
        mListener = onItemBtnClickListener
    }

    fun initView() {
        val ivClose = view.findViewById<ImageView>(R.id.iv_dialog_seng_close)
        //点击关闭 回调给监听器
        ivClose.setOnClickListener { mListener.onItemListener(0,ivClose) }
    }

}
