/*
 * Forwards a click on a row's delete-recreate control to deleteRecreate on the adapter's
 * mListener, with the stored position, content item and containing list.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters

import android.view.View
import android.widget.LinearLayout

import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel

internal class DeleteRecreateClickListener(private val index: Int,private val eventItem: CoursePackageSectionContentModel,private val sectionContentList: MutableList<CoursePackageSectionContentModel>,private val llItemCoursePackageListSideslidContainer: LinearLayout,private val adapter: RecreateChildAdapter,private val item: CoursePackageDetailModel,private val viewHolder: RecreateChildAdapter.RecreateChildViewHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        // Unless the list's runtime type is ArrayList, this cast throws ClassCastException and
        // deleteRecreate is never called.
        adapter.mListener.deleteRecreate(index,eventItem,sectionContentList as ArrayList<CoursePackageSectionContentModel>)
    }
}
