/*
 * Binds TeacherClasseModel items into selectable rows, styling each row by its isSelected flag and
 * reporting row taps. BaseListAdapter calls onCreateViewHolder to inflate a row into a
 * ClassesListViewHolder that caches its three child views. It then calls onBindViewHolder to fill
 * those views from getItem(position). Taps go to the listener stored by setOnItemBtnClickListener.
 */
package com.dorronor.qicourse.dialog.adpter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.service.model.TeacherClasseModel
import com.dorronor.qicourse.utils.ViewUtil
import com.zwyl.my.BaseListAdapter
import com.zwyl.my.litesuits.common.utils.ScreenUtils

class ClassesListAdapter(var context: Context) : BaseListAdapter<TeacherClasseModel, ClassesListAdapter.ClassesListViewHolder>() {

    /**
     * Assigned only through setOnItemBtnClickListener, and because it is lateinit, a row tapped
     * before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var mListener: OnItemBtnClickListener

    override fun onCreateViewHolder(parent: ViewGroup?, position: Int): ClassesListViewHolder {
        val view = ViewUtil.inflate(R.layout.item_dialog_select_classes, parent)
        return ClassesListViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ClassesListViewHolder?, position: Int) {

        val item = getItem(position)

        // A selected row gets a c_white_ebebeb background, dark text, size 8 instead of 7 and a
        // visible select image. An unselected row gets c_white, gray text and an INVISIBLE image
        // that still keeps its layout space.
        viewHolder?.rl_item_select_classes?.setBackgroundColor(context.resources.getColor(if (item.isSelected) R.color.c_white_ebebeb else R.color.c_white))


        viewHolder?.tv_item_select_classes_name?.text = item.className
        viewHolder?.tv_item_select_classes_name?.setTextColor(context.resources.getColor(if (item.isSelected) R.color.c_black_333333 else R.color.c_gray_999999))
        viewHolder?.tv_item_select_classes_name?.setTextSize(ScreenUtils.dpToPx(
                if (item.isSelected) 8f else 7f))
        viewHolder?.iv_item_select_classes_select?.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        // The listener receives the bound position and item, and this adapter only reads
        // isSelected, never changes it.
        viewHolder?.rl_item_select_classes?.setOnClickListener { mListener.onItemListener(position, item) }

    }

    class ClassesListViewHolder(view: View) : BaseListAdapter.ViewHolder(view) {

        val rl_item_select_classes: RelativeLayout = view.findViewById(R.id.rl_item_select_classes) as RelativeLayout
        val tv_item_select_classes_name: TextView = view.findViewById(R.id.tv_item_select_classes_name) as TextView
        val iv_item_select_classes_select: ImageView = view.findViewById(R.id.iv_item_select_classes_select) as ImageView

    }


    fun setOnItemBtnClickListener(onItemBtnClickListener: OnItemBtnClickListener) {
        mListener = onItemBtnClickListener
    }

}
