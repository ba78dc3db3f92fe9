/*
 * Declares the row-action callbacks for course-package section items. Almost every method receives
 * a position and the targeted CoursePackageSectionContentModel. The exception is addRecreate,
 * which receives the enclosing CoursePackageDetailModel instead, while settingAnswer additionally
 * carries a directoryId.
 */
package com.dorronor.qicourse.listener

import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel

import java.util.ArrayList

interface OnRecreateItemClickListener {

    fun stopRecreate(position: Int, itemModel: CoursePackageSectionContentModel)

    fun startRecreate(position: Int, itemModel: CoursePackageSectionContentModel)

    fun addRecreate(position: Int, chapterModel: CoursePackageDetailModel)

    /**
     * deleteRecreate and deleteInteractiveTopic are the only callbacks that also pass an ArrayList
     * of section items besides the targeted one.
     */
    fun deleteRecreate(position: Int, itemModel: CoursePackageSectionContentModel, eventItemList: ArrayList<CoursePackageSectionContentModel>)

    fun settingAnswer(position: Int, itemModel: CoursePackageSectionContentModel, directoryId: String)

    fun finishMutualEvaluation(position: Int, itemModel: CoursePackageSectionContentModel)

    fun startHuping(position: Int, itemModel: CoursePackageSectionContentModel)

    fun startWenQuan(position: Int, itemModel: CoursePackageSectionContentModel)

    fun stopAnswer(position: Int, itemModel: CoursePackageSectionContentModel)

    fun startTopic(position: Int, itemModel: CoursePackageSectionContentModel)

    fun settingRecreate(position: Int, itemModel: CoursePackageSectionContentModel)

    fun toVote(position: Int, itemModel: CoursePackageSectionContentModel)

    fun toAnswer(position: Int, itemModel: CoursePackageSectionContentModel)

    fun toRecreate(position: Int, itemModel: CoursePackageSectionContentModel)

    /**
     * Interactive topics have their own stop, start, setting and delete callbacks, parallel to the
     * recreate ones above.
     */
    fun stopInteractiveTopic(position: Int, itemModel: CoursePackageSectionContentModel)

    fun startInteractiveTopic(position: Int, itemModel: CoursePackageSectionContentModel)

    fun settingInteractiveTopic(position: Int, itemModel: CoursePackageSectionContentModel)

    fun deleteInteractiveTopic(position: Int, itemModel: CoursePackageSectionContentModel, eventItemList: ArrayList<CoursePackageSectionContentModel>)

    fun statisticsVote(position: Int, itemModel: CoursePackageSectionContentModel)

    fun stopVote(position: Int, itemModel: CoursePackageSectionContentModel)

}
