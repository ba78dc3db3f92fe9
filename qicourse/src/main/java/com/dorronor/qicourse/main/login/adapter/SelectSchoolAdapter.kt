/*
 * Lists SearchSchoolModel rows using the same row layout. Each row shows the school name, and its
 * check icon visibility and background tint follow isSelected. A tap on a row goes to one listener
 * as the position and the item. Views are found once in SelectSchoolViewHolder and filled in
 * onBindViewHolder, and the listener must be set through setOnItemClickListener before any row is
 * tapped.
 */
package com.dorronor.qicourse.main.login.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.main.login.model.SearchSchoolModel
import com.dorronor.qicourse.utils.ViewUtil
import com.zwyl.my.BaseListAdapter

class SelectSchoolAdapter : BaseListAdapter<SearchSchoolModel, SelectSchoolAdapter.SelectSchoolViewHolder>() {
    /**
     * This is lateinit, so a click that comes before setOnItemClickListener has run throws instead
     * of being ignored.
     */
    lateinit var mListener: OnItemBtnClickListener
    override fun onCreateViewHolder(parent: ViewGroup?, position: Int): SelectSchoolViewHolder {
        return SelectSchoolViewHolder(ViewUtil.inflate(R.layout.item_activity_select_school, parent))
    }

    override fun onBindViewHolder(viewHolder: SelectSchoolViewHolder?, position: Int) {
        val item = getItem(position)
        viewHolder!!.tv_item_select_school_name.text = item.schoolName
        // GONE rather than INVISIBLE, so an unselected row leaves no gap where the icon would be.
        viewHolder.iv_item_select_school_select.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        viewHolder.rl_item_select_school.setBackgroundResource(if (item.isSelected) R.color.c_white_f6f6f6 else R.color.c_white)
        // This is set again on each bind and captures position and item at that moment. A recycled
        // row therefore never reports data from its earlier binding.
        viewHolder.rl_item_select_school.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mListener.onItemListener(position, item)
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
