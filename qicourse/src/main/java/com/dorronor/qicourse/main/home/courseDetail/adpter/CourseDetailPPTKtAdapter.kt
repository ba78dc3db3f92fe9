/*
 * Turns CoursewareNoteModel items into list rows that show each note's date and content.
 * onCreateViewHolder inflates the row layout, and the view holder looks up both TextViews once, so
 * onBindViewHolder only writes the item's fields into them.
 */
package com.dorronor.qicourse.main.home.courseDetail.adpter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorronor.qicourse.R
import com.dorronor.qicourse.service.model.CoursewareNoteModel
import com.dorronor.qicourse.utils.ViewUtil
import com.zwyl.my.BaseListAdapter

class CourseDetailPPTKtAdapter : BaseListAdapter<CoursewareNoteModel, CourseDetailPPTKtAdapter.CourseDetailPPTeViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, position: Int): CourseDetailPPTeViewHolder {

        val inflate = ViewUtil.inflate(R.layout.item_activity_course_detail_ppt, parent)
        return CourseDetailPPTeViewHolder(inflate)

    }

    override fun onBindViewHolder(viewHolder: CourseDetailPPTeViewHolder?, position: Int) {
        val item = getItem(position)
        // The ?. calls make binding a no-op when the holder is null, though the item is still
        // fetched first.
        viewHolder?.tv_item_course_detail_ppt_date?.setText(item.date)
        viewHolder?.tv_item_course_detail_ppt_content?.setText(item.noteContent)

    }


    class CourseDetailPPTeViewHolder(view: View) : BaseListAdapter.ViewHolder(view) {
        val tv_item_course_detail_ppt_date = view.findViewById<View>(R.id.tv_item_course_detail_ppt_date) as TextView
        val tv_item_course_detail_ppt_content = view.findViewById<View>(R.id.tv_item_course_detail_ppt_content) as TextView

    }
}
