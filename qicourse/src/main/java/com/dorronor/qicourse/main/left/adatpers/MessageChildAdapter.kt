/*
 * Binds each MessageChildModel to an item_message_child row showing the teacher name, push date, a
 * read-state label and a shortened title. Each row sits in a SwipeMenuLayout. Taps on its delete
 * button and its content area go to one OnItem2BtnClickListener, set through
 * setOnItem2BtnClickListener, and each tap passes the row position and its model.
 */
package com.dorronor.qicourse.main.left.adatpers

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItem2BtnClickListener
import com.dorronor.qicourse.main.left.message.fragment.MessageChildFragment
import com.dorronor.qicourse.main.left.model.MessageChildModel
import com.dorronor.qicourse.utils.ViewUtil
import com.dorronor.qicourse.views.SwipeMenuLayout
import com.zwyl.my.BaseListAdapter

class MessageChildAdapter(var activity: MessageChildFragment
) : BaseListAdapter<MessageChildModel, MessageChildAdapter.MessageChildViewHolder>() {
    /**
     * Stays null until setOnItem2BtnClickListener is called, so taps made before that are ignored
     * by the null-safe calls below.
     */
    private var mListener: OnItem2BtnClickListener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup?, position: Int): MessageChildViewHolder {
        val inflate = ViewUtil.inflate(R.layout.item_message_child, viewGroup)
        return MessageChildViewHolder(inflate)
    }

    override fun onBindViewHolder(viewHolder: MessageChildViewHolder?, position: Int) {
        var bean = getItem(position)
        viewHolder?.run {
            tv_item_message_teacher.text = bean.teacherName
            tv_item_message_time.text = bean.pushDate
            // Closes the swipe menu on every bind so a row does not keep the open state it had for
            // an earlier item.
            sml_item_message_container.smoothClose()
            // A state of 0 gives the red "未查看" label and any other value gives the gray "已查看"
            // label.
            if (bean.state==0){
                tv_item_message_state.setTextColor(activity.context!!.resources.getColor(R.color.c_red_e50000))
                tv_item_message_state.text="未查看"
            }else{
                tv_item_message_state.setTextColor(activity.context!!.resources.getColor(R.color.c_gray_666666))
                tv_item_message_state.text="已查看"
            }
            // Titles longer than 40 characters keep only their first 40 followed by "...", so a
            // 50-character title shows 43 characters, while a title of exactly 40 is shown whole.
            if (bean.title.length>40){
                tv_item_message_content.text=bean.title.substring(0,40)+"..."
            }else{
                tv_item_message_content.text=bean.title
            }
            // The lambdas capture the position and bean of this bind; delete goes to
            // onFirstListener and tapping the content goes to onSecondListener.
            tv_item_message_delete.setOnClickListener {
                mListener?.onFirstListener(position, bean)
            }

            ll_item_course_event_chapter_container.setOnClickListener {
                mListener?.onSecondListener(position, bean)
            }
        }

    }

    /**
     * 设置删除按钮/条目点击监听
     */
    fun setOnItem2BtnClickListener(onRecreateItemClickListener: OnItem2BtnClickListener) {
        mListener = onRecreateItemClickListener
    }

    class MessageChildViewHolder(itemView: View) : BaseListAdapter.ViewHolder(itemView) {
        val sml_item_message_container=itemView.findViewById<SwipeMenuLayout>(R.id.sml_item_message_container)
        val tv_item_message_time=itemView.findViewById<TextView>(R.id.tv_item_message_time)
        val tv_item_message_content=itemView.findViewById<TextView>(R.id.tv_item_message_content)
        val tv_item_message_delete=itemView.findViewById<TextView>(R.id.tv_item_message_delete)
        val tv_item_message_teacher=itemView.findViewById<TextView>(R.id.tv_item_message_teacher)
        val tv_item_message_state=itemView.findViewById<TextView>(R.id.tv_item_message_state)
        val ll_item_course_event_chapter_container=itemView.findViewById<LinearLayout>(R.id.ll_item_course_event_chapter_container)
    }
}
