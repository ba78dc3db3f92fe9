/*
 * Holds one profession's course list for filtering, with per-course and overall selection flags.
 */
package com.dorronor.qicourse.main.left.square.model

data class FilterCourseKtModel(var profession: String
, var courseList: List<CourseListBean>, var hasSelected: Boolean) {
    data class CourseListBean(var course: String, var isSelected: Boolean)
}
