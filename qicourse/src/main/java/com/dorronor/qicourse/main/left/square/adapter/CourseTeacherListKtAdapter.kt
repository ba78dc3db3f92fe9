/*
 * Binds course packet rows whose look depends on three flags of each CoursePacketModel:
 * isMyCourse, isPurchase and isOpen. onCreateViewHolder inflates a row, and its ViewHolder looks
 * up the child views once. onBindViewHolder then sets icons, text, widths and visibility from
 * those flags. It also wires four tap targets to one shared OnItem4BtnClickListener. That listener
 * must be set through setOnItem4BtnClickListener before any tap, or reading the lateinit field
 * throws.
 */
package com.dorronor.qicourse.main.left.square.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItem4BtnClickListener
import com.dorronor.qicourse.service.model.CoursePacketModel
import com.dorronor.qicourse.utils.ViewUtil
import com.zwyl.my.BaseListAdapter
import com.zwyl.my.litesuits.common.utils.ScreenUtils

class CourseTeacherListKtAdapter : BaseListAdapter<CoursePacketModel, CourseTeacherListKtAdapter.CourseTeacherListViewHolder>() {
 /**
  * Receives all four row actions; it is read only inside click handlers, never during binding, so
  * it can be set after the adapter is attached but before the first tap.
  */
 private lateinit var mListener: OnItem4BtnClickListener
 fun setOnItem4BtnClickListener(onItemBtnClickListener: OnItem4BtnClickListener){
  mListener = onItemBtnClickListener
 }
 override fun onCreateViewHolder(parent: ViewGroup?, position: Int): CourseTeacherListViewHolder {
  val inflate = ViewUtil.inflate(R.layout.item_activity_course_package, parent)
  return  CourseTeacherListViewHolder(inflate)
 }

 override fun onBindViewHolder(viewHolder: CourseTeacherListViewHolder?, position: Int) {
  val item = getItem(position)
  viewHolder?.iv_item_course_pachage_course_icon?.setImageResource(R.drawable.course_icon_1)
  // The arrow points down while the packet is expanded (isOpen) and right while it is collapsed;
  // the same flag shows or hides the container below.
  viewHolder?.iv_item_course_pachage_open?.setImageResource(if (item.isOpen)R.drawable.event_arrow_down else R.drawable.event_arrow_right)
  viewHolder?.tv_item_course_pachage_course_name?.text = if(item.isMyCourse)item.customerPacketName else item.standardPacketName
  viewHolder?.ll_item_course_pachage_open_contaniner?.visibility = if(item.isOpen)View.VISIBLE else View.GONE
  // Delete shows only for the user's own packets, while the purchased badge shows only for bought
  // packets that are not own ones.
  viewHolder?.tv_item_course_pachage_delete?.visibility = if(item.isMyCourse)View.VISIBLE else View.GONE
  viewHolder?.iv_item_course_pachage_isbuy?.visibility = if(item.isPurchase && !item.isMyCourse)View.VISIBLE else View.GONE
  viewHolder?.tv_item_course_pachage_import_classes?.text = if(item.isMyCourse)"导入班级" else "导入到我的课包"

  // The width is set on every bind because a recycled row keeps its last width; for example,
  // isMyCourse true gives 80dp with the shorter label, and false gives 130dp.
  val layoutParams = viewHolder?.tv_item_course_pachage_import_classes?.layoutParams
  layoutParams?.width = ScreenUtils.dpToPxInt(if(item.isMyCourse)80f else 130f)
  viewHolder?.tv_item_course_pachage_import_classes?.layoutParams = layoutParams
  // Import shows for own packets or purchased ones, so an unbought standard packet has no import
  // action.
  viewHolder?.tv_item_course_pachage_import_classes?.visibility = if(item.isMyCourse || item.isPurchase)View.VISIBLE else View.GONE
  // Listeners are replaced on each bind so that they capture this row's current position and item:
  // a row tap goes to the first callback, look-over to the second, import to the third and delete
  // to the fourth.
  viewHolder?.ll_item_course_pachage?.setOnClickListener(object : View.OnClickListener {
    override fun onClick(v: View?) {
      mListener.onFirstListener(position, item)
    }
  })
  viewHolder?.tv_item_course_pachage_look_over?.setOnClickListener(object : View.OnClickListener {
    override fun onClick(v: View?) {
      mListener.onSecondListener(position, item)
    }
  })
  viewHolder?.tv_item_course_pachage_import_classes?.setOnClickListener(object : View.OnClickListener {
    override fun onClick(v: View?) {
      mListener.onThirdListener(position, item)
    }
  })
  viewHolder?.tv_item_course_pachage_delete?.setOnClickListener(object : View.OnClickListener {
    override fun onClick(v: View?) {
      mListener.onForthListener(position, item)
    }
  })

 }


 /**
  * Resolves every child view once when the row is created, so binding does not repeat findViewById
  * calls.
  */
 class CourseTeacherListViewHolder(view: View) : BaseListAdapter.ViewHolder(view) {
  val ll_item_course_pachage: LinearLayout
  val iv_item_course_pachage_open: ImageView
  val iv_item_course_pachage_course_icon: ImageView
  val tv_item_course_pachage_course_name: TextView
  val iv_item_course_pachage_isbuy: ImageView
  val ll_item_course_pachage_open_contaniner: LinearLayout
  val tv_item_course_pachage_look_over: TextView
  val tv_item_course_pachage_import_classes: TextView
  val tv_item_course_pachage_delete:TextView
  init {
   ll_item_course_pachage = view.findViewById<LinearLayout>(R.id.ll_item_course_pachage)
   iv_item_course_pachage_open = view.findViewById<ImageView>(R.id.iv_item_course_pachage_open)
   iv_item_course_pachage_course_icon = view.findViewById<ImageView>(R.id.iv_item_course_pachage_course_icon)
   tv_item_course_pachage_course_name = view.findViewById<TextView>(R.id.tv_item_course_pachage_course_name)
   iv_item_course_pachage_isbuy = view.findViewById<ImageView>(R.id.iv_item_course_pachage_isbuy)
   ll_item_course_pachage_open_contaniner = view.findViewById<LinearLayout>(R.id.ll_item_course_pachage_open_contaniner)
   tv_item_course_pachage_look_over = view.findViewById<TextView>(R.id.tv_item_course_pachage_look_over)
   tv_item_course_pachage_import_classes = view.findViewById<TextView>(R.id.tv_item_course_pachage_import_classes)
   tv_item_course_pachage_delete = view.findViewById<TextView>(R.id.tv_item_course_pachage_delete)
  }

 }


}
