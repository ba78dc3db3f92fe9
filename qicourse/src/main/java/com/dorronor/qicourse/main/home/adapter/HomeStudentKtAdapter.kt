/*
 * Binds each TeacherClasseModel to a student home-list row showing course name, teacher name and
 * three counter labels, and forwards taps to an OnItem4BtnClickListener. BaseListAdapter creates
 * rows through onCreateViewHolder, which inflates the layout, and HomeStudentViewHolder looks up
 * the child views once per row. onBindViewHolder then fills those views for the item at the given
 * position and attaches four click handlers. The listener is held in a lateinit field, so
 * setOnItemBtnClickListener must run before the first tap.
 */
package com.dorronor.qicourse.main.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItem4BtnClickListener
import com.dorronor.qicourse.service.model.TeacherClasseModel
import com.dorronor.qicourse.utils.ViewUtil
import com.zwyl.my.BaseListAdapter

class HomeStudentKtAdapter : BaseListAdapter<TeacherClasseModel, HomeStudentKtAdapter.HomeStudentViewHolder>() {
    /**
     * Set only through setOnItemBtnClickListener; a tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mListener: OnItem4BtnClickListener

    override fun onCreateViewHolder(parent: ViewGroup?, position: Int): HomeStudentViewHolder {
        val view: View = ViewUtil.inflate(R.layout.item_activity_home_student, parent)
        return HomeStudentViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: HomeStudentViewHolder?, position: Int) {
        val teacherClasseModel: TeacherClasseModel = getItem(position)
        viewHolder?.tv_item_activity_home_student_course_name?.text = teacherClasseModel.packetName
        viewHolder?.tv_item_activity_home_student_teacher_name?.text = teacherClasseModel.teacherName
        // Each counter label shows its number only when it differs from the string "0": "3" gives
        // the label plus " 3", while "0" leaves the label with a trailing space and no number.
        viewHolder?.tv_item_activity_home_student_sign_in?.text = "课件 ${if ("0" == teacherClasseModel.unReadCoursewareNum) "" else teacherClasseModel.unReadCoursewareNum}"
        viewHolder?.tv_item_activity_home_student_operation?.text = "未完成作业 ${if ("0" == teacherClasseModel.uncompletedWork) "" else teacherClasseModel.uncompletedWork}"
        viewHolder?.tv_item_activity_home_student_star?.text = "进行中的活动 ${if ("0" == teacherClasseModel.activityNum) "" else teacherClasseModel.activityNum}"
        // The whole row goes to onFirstListener and the three labels go to the second, third and
        // forth callbacks, each with the position and item captured when this row was bound.
        viewHolder?.rl_item_activity_home_student?.setOnClickListener { mListener.onFirstListener(position, teacherClasseModel) }
        viewHolder?.tv_item_activity_home_student_sign_in?.setOnClickListener { mListener.onSecondListener(position, teacherClasseModel) }
        viewHolder?.tv_item_activity_home_student_operation?.setOnClickListener { mListener.onThirdListener(position, teacherClasseModel) }
        viewHolder?.tv_item_activity_home_student_star?.setOnClickListener { mListener.onForthListener(position, teacherClasseModel) }
    }

    /**
     * Looks up the six child views once when the row is created; the layout must contain these ids
     * with matching view types, or the casts fail.
     */
    class HomeStudentViewHolder(view: View) : BaseListAdapter.ViewHolder(view) {
        val rl_item_activity_home_student = view.findViewById(R.id.rl_item_activity_home_student) as RelativeLayout
        val tv_item_activity_home_student_course_name = view.findViewById(R.id.tv_item_activity_home_student_course_name) as TextView
        val tv_item_activity_home_student_teacher_name = view.findViewById(R.id.tv_item_activity_home_student_teacher_name) as TextView
        val tv_item_activity_home_student_sign_in = view.findViewById(R.id.tv_item_activity_home_student_sign_in) as TextView
        val tv_item_activity_home_student_operation = view.findViewById(R.id.tv_item_activity_home_student_operation) as TextView
        val tv_item_activity_home_student_star = view.findViewById(R.id.tv_item_activity_home_student_star) as TextView
    }

    fun setOnItemBtnClickListener(onItemBtnClickListener: OnItem4BtnClickListener) {
        mListener = onItemBtnClickListener
    }
}
