/*
 * Relays a click on a row's stop-recreate control to stopRecreate on the adapter's mListener,
 * passing the position and content item fixed at construction.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters

import android.view.View
import android.widget.LinearLayout

import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel

internal class StopRecreateClickListener(private val index: Int,private val eventItem: CoursePackageSectionContentModel,private val sectionContentList: MutableList<CoursePackageSectionContentModel>,private val llItemCoursePackageListSideslidContainer: LinearLayout,private val adapter: RecreateChildAdapter,private val item: CoursePackageDetailModel,private val viewHolder: RecreateChildAdapter.RecreateChildViewHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        // onClick itself changes no state; any effect of the stop comes from mListener, which gets
        // index and eventItem as they were when the listener was made.
        adapter.mListener.stopRecreate(index,eventItem)
    }
}
