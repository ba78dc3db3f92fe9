/*
 * Hosts the message list in history mode. It styles the shared head bar, makes both head-bar
 * buttons close the screen, and loads a MessageListFragment created with isHistory true into the
 * layout's container.
 */
package com.dorronor.qicourse.main.left.message

import android.annotation.SuppressLint
import android.view.View
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.main.left.message.fragment.MessageListFragment

@SuppressLint("ParcelCreator")
class MessageHistoryListKtActivity :MyBaseTitleActivity(){
    override fun setLayoutId(): Int = R.layout.activity_message_list


    override fun initHead() {
        headBar.apply {
            showLeftImage()
            showRightText()
            showTitleText()
            setLeftImage(R.drawable.return_white)
            setCenterTitle("历史消息")
            setTextColor(resources.getColor(R.color.c_white))
            setHeadBarBgColor(resources.getColor(R.color.c_blue_044559))
            setRightTitle("返回通知消息")
            // Both the right text and the left image call finish, so the right-side label goes
            // back to the previous screen rather than opening a new one.
            headBar.setRightOnClickListner(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    activity.finish()
                }
            })
            headBar.setLeftOnClickListner(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    activity.finish()
                }
            })
        }
    }

    override fun initView() {
        // replace keeps a single list fragment in the container, and passing true switches the
        // fragment's second tab title.
        supportFragmentManager.beginTransaction().replace(R.id.fl_activity_message_container,MessageListFragment.newInstance(true)).commit()
    }

    override fun initData() {

    }

    override fun initControl() {
    }
}
