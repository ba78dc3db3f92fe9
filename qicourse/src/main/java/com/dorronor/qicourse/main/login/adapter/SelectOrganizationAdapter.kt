/*
 * Lists OrganizationModel rows that show the organization name, with a check icon and a background
 * tint both driven by the item's isSelected flag, and sends row taps to one listener. The holder
 * looks up its three views once when it is created, and onBindViewHolder fills them for each
 * position. setOnItemClickListener must be called before the first tap.
 */
package com.dorronor.qicourse.main.login.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.main.login.model.OrganizationModel
import com.dorronor.qicourse.utils.ViewUtil
import com.zwyl.my.BaseListAdapter

class SelectOrganizationAdapter : BaseListAdapter<OrganizationModel, SelectOrganizationAdapter.SelectSchoolViewHolder>() {
    /**
     * Reading this before setOnItemClickListener assigns it throws
     * UninitializedPropertyAccessException, so a tap on a list with no listener set crashes.
     */
    lateinit var mListener: OnItemBtnClickListener
    override fun onCreateViewHolder(parent: ViewGroup?, position: Int): SelectSchoolViewHolder {
        return SelectSchoolViewHolder(ViewUtil.inflate(R.layout.item_activity_select_school, parent))
    }

    override fun onBindViewHolder(viewHolder: SelectSchoolViewHolder?, position: Int) {
        val item = getItem(position)
        viewHolder!!.tv_item_select_school_name.text = item.organizationName
        viewHolder.iv_item_select_school_select.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        // A selected row gets the f6f6f6 tint and every other row gets plain white, so a row must
        // be bound again after its isSelected changes.
        viewHolder.rl_item_select_school.setBackgroundResource(if (item.isSelected) R.color.c_white_f6f6f6 else R.color.c_white)
        // This listener is replaced on every bind, so a recycled row reports the position and item
        // it was last bound to.
        viewHolder.rl_item_select_school.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                mListener.onItemListener(position,item)
            }
        })
    }

    class SelectSchoolViewHolder(view: View) : BaseListAdapter.ViewHolder(view) {
        val rl_item_select_school: RelativeLayout = view.findViewById<RelativeLayout>(R.id.rl_item_select_school)
        val tv_item_select_school_name: TextView = view.findViewById<TextView>(R.id.tv_item_select_school_name)
        val iv_item_select_school_select: ImageView = view.findViewById<ImageView>(R.id.iv_item_select_school_select)
    }

    fun setOnItemClickListener(onItemBtnClickListener: OnItemBtnClickListener) {
        mListener = onItemBtnClickListener
    }
}
