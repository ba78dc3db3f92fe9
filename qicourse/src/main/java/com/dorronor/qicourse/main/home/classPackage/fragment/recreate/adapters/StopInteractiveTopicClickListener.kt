/*
 * Relays a click on a row's stop-interactive-topic control to stopInteractiveTopic on the
 * adapter's mListener, passing the stored position and content item.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters

import android.view.View
import android.widget.LinearLayout

import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel

internal class StopInteractiveTopicClickListener(private val index: Int,private val eventItem: CoursePackageSectionContentModel,private val sectionContentList: MutableList<CoursePackageSectionContentModel>,private val llItemCoursePackageListSideslidContainer: LinearLayout,private val adapter: RecreateChildAdapter,private val item: CoursePackageDetailModel,private val viewHolder: RecreateChildAdapter.RecreateChildViewHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        // Each click makes the same call with the same two values, so repeated clicks on one
        // listener reach mListener every time with identical arguments.
        adapter.mListener.stopInteractiveTopic(index,eventItem)
    }
}
