/*
 * Turns a click on a row's delete-interactive-topic control into a call to deleteInteractiveTopic
 * on the adapter's mListener, passing the row's stored position, its content item and the list
 * that holds it.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters

import android.view.View
import android.widget.LinearLayout

import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel

internal class DeleteInteractiveTopicClickListener(private val index: Int,private val eventItem: CoursePackageSectionContentModel,private val sectionContentList: MutableList<CoursePackageSectionContentModel>,private val llItemCoursePackageListSideslidContainer: LinearLayout,private val adapter: RecreateChildAdapter,private val item: CoursePackageDetailModel,private val viewHolder: RecreateChildAdapter.RecreateChildViewHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        // The cast needs the list to be an ArrayList at run time; any other MutableList makes it
        // throw ClassCastException before mListener is reached.
        adapter.mListener.deleteInteractiveTopic(index,eventItem,sectionContentList as ArrayList<CoursePackageSectionContentModel>)
    }
}
