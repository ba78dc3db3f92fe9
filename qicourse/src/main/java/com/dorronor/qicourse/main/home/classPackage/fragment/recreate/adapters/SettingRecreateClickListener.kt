/*
 * Handles a click on a row's recreate-settings control by calling settingRecreate on the adapter's
 * mListener with the row's stored position and content item.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters

import android.view.View
import android.widget.LinearLayout

import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel

internal class SettingRecreateClickListener(private val index: Int,private val eventItem: CoursePackageSectionContentModel,private val sectionContentList: MutableList<CoursePackageSectionContentModel>,private val llItemCoursePackageListSideslidContainer: LinearLayout,private val adapter: RecreateChildAdapter,private val item: CoursePackageDetailModel,private val viewHolder: RecreateChildAdapter.RecreateChildViewHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        // mListener is read from the adapter at click time, so whatever listener the adapter holds
        // then receives the call, while index and eventItem stay as built.
        adapter.mListener.settingRecreate(index,eventItem)
    }

}
