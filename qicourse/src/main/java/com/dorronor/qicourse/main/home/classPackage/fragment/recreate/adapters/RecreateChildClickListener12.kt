package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters

import android.view.View
import android.widget.LinearLayout

import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel

internal class RecreateChildClickListener12(private val index: Int,private val eventItem: CoursePackageSectionContentModel,private val sectionContentList: MutableList<CoursePackageSectionContentModel>,private val llItemCoursePackageListSideslidContainer: LinearLayout,private val adapter: RecreateChildAdapter,private val item: CoursePackageDetailModel,private val viewHolder: RecreateChildAdapter.RecreateChildViewHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        // Opens interactive topic settings for eventItem. RecreateChildClickListener15 makes the
        // identical call; index is the position captured when this listener was built.
        adapter.mListener.settingInteractiveTopic(index,eventItem)
    }
}
