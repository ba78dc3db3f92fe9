/*
 * Shows filter groups of DirectoryModel, each with its name and a FlowLayout of course chips built
 * from its children, and keeps one selection across the whole list. Chips are rebuilt on every
 * bind. A tap updates hasSelected and isSelected on the models and then calls
 * notifyDataSetChanged, so the look always comes from model state. The activity supplies the
 * resources for the chip text colors.
 */
package com.dorronor.qicourse.main.left.square.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorronor.qicourse.R
import com.dorronor.qicourse.main.left.square.FilterCourseKtActivity
import com.dorronor.qicourse.service.model.DirectoryModel
import com.dorronor.qicourse.utils.ViewUtil
import com.dorronor.qicourse.views.FlowLayout
import com.zwyl.my.BaseListAdapter

class FilterCourseKtAdapter(var activity: FilterCourseKtActivity) : BaseListAdapter<DirectoryModel, FilterCourseKtAdapter.FilterCourseViewHolder>() {

 override fun onCreateViewHolder(parent: ViewGroup?, position: Int): FilterCourseViewHolder {
  val inflate = ViewUtil.inflate(R.layout.item_activity_filter_course_profession, parent)
  return FilterCourseViewHolder(inflate)
 }

 override fun onBindViewHolder(viewHolder: FilterCourseViewHolder?, position: Int) {
  val item = getItem(position)
  viewHolder?.tv_item_filter_course_profession?.setText(item.name)
  // Cleared first because a recycled row still holds the chips of its previous group; without
  // this, chips would pile up on each bind.
  viewHolder?.flow_layout_item_filter_course_container?.removeAllViews()
  for (bean in item.children) {
   val inflate = ViewUtil.inflate(R.layout.item_activity_filter_course_profession_course, null)
   val tv_item_filter_course_profession_course = inflate.findViewById<View>(R.id.tv_item_filter_course_profession_course) as TextView
   tv_item_filter_course_profession_course.setText(bean.name)
   // A chip counts as selected only when its group also holds the selection, so isSelected flags
   // left behind in other groups stay hidden.
   tv_item_filter_course_profession_course.setSelected(item.hasSelected && bean.isSelected)
   tv_item_filter_course_profession_course.setTextColor(activity.resources.getColor(if(item.hasSelected && bean.isSelected) R.color.c_white else R.color.c_black_333333))
   tv_item_filter_course_profession_course.setOnClickListener(object : View.OnClickListener {
    override fun onClick(v: View?) {
     // Only one group can hold the selection; within it, the tapped course toggles and the others are cleared
     for (model in list) {
      model.hasSelected = false
     }
     item.hasSelected = true

     for (courseModel in item.children) {
      // Children that share the tapped chip's classificationId are skipped, so only the differing
      // ones are cleared. The tapped chip then toggles; for example, tapping a selected chip again
      // turns it off while its group keeps hasSelected.
      if(courseModel.classificationId == bean.classificationId){
       continue
      }
      courseModel.isSelected = false
     }
     bean.isSelected = !bean.isSelected
     notifyDataSetChanged()
    }
   })
   viewHolder?.flow_layout_item_filter_course_container?.addView(inflate)
  }

 }


 class FilterCourseViewHolder(view: View) : BaseListAdapter.ViewHolder(view) {

  val tv_item_filter_course_profession: TextView
  val flow_layout_item_filter_course_container: FlowLayout
  init {
   tv_item_filter_course_profession = view.findViewById<TextView>(R.id.tv_item_filter_course_profession)
   flow_layout_item_filter_course_container = view.findViewById<FlowLayout>(R.id.flow_layout_item_filter_course_container)
  }

 }


}
