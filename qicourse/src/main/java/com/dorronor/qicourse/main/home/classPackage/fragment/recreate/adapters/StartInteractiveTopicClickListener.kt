package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters

import android.view.View
import android.widget.LinearLayout

import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel

internal class StartInteractiveTopicClickListener(private val index: Int,private val eventItem: CoursePackageSectionContentModel,private val sectionContentList: MutableList<CoursePackageSectionContentModel>,private val llItemCoursePackageListSideslidContainer: LinearLayout,private val adapter: RecreateChildAdapter,private val item: CoursePackageDetailModel,private val viewHolder: RecreateChildAdapter.RecreateChildViewHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        // Starts the interactive topic for eventItem. Both play buttons use this listener, so both
        // clicks behave alike. The v argument may be null by its signature and is never read.
        adapter.mListener.startInteractiveTopic(index,eventItem)
    }
}
