/*
 * Forwards a click on a row's finish-mutual-evaluation control to finishMutualEvaluation on the
 * adapter's mListener, passing only the stored position and content item.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters

import android.view.View
import android.widget.LinearLayout

import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel

internal class FinishMutualEvaluationClickListener(private val index: Int,private val eventItem: CoursePackageSectionContentModel,private val sectionContentList: MutableList<CoursePackageSectionContentModel>,private val llItemCoursePackageListSideslidContainer: LinearLayout,private val adapter: RecreateChildAdapter,private val item: CoursePackageDetailModel,private val viewHolder: RecreateChildAdapter.RecreateChildViewHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        // No list is passed here, so no cast takes place and the callback gets just the two values
        // fixed at construction.
        adapter.mListener.finishMutualEvaluation(index,eventItem)
    }
}
