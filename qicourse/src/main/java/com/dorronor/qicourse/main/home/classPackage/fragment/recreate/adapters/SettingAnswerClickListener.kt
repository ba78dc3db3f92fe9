/*
 * Forwards a click to the adapter's OnRecreateItemClickListener, passing the row index, the
 * clicked section content and the detail item's directoryId to settingAnswer, which decides what
 * happens next.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters

import android.view.View
import android.widget.LinearLayout

import com.dorronor.qicourse.listener.OnRecreateItemClickListener
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel

internal class SettingAnswerClickListener(private val index: Int, private val eventItem: CoursePackageSectionContentModel, private val sectionContentList: List<CoursePackageSectionContentModel>, private val container: LinearLayout, private val adapter: RecreateChildAdapter, private val item: CoursePackageDetailModel, private val viewHolder: RecreateChildAdapter.RecreateChildViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The listener is read from the adapter when the click happens, so whatever
        // adapter.mListener holds at that moment receives the call.
        val listener: OnRecreateItemClickListener = adapter.mListener
        listener.settingAnswer(index, eventItem, item.directoryId)
    }


}
