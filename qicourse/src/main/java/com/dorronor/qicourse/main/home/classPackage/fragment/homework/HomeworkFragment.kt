/*
 * Builds the homework tab pager from two lists, one of titles and one of child fragments, kept in
 * the same order and length so that each title lines up with the fragment at the same index. Both
 * lists depend on whether the current user is a student. Every child gets the same classInfo plus
 * a status code string, and the first tab gets an empty code. Page swiping is turned off.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.homework

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment

import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.base.BaseTabVpFragment
import com.dorronor.qicourse.bean.WheelModel
import com.dorronor.qicourse.main.home.classPackage.ClassCoursePackageKtActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.fragment.HomeworkChildFragment
import com.dorronor.qicourse.service.model.TeacherClasseModel

/**
 * Description: 作业
 */
class HomeworkFragment : BaseTabVpFragment() {
    lateinit var coursePackageList:ArrayList<WheelModel>
    /**
     * Passed to every child fragment, so it has to be set before setFragmentList runs or the
     * children receive null.
     */
    var classInfo: TeacherClasseModel? = null
    override fun initHead() {
        super.initHead()
    }
    /**
     * Read once when the fragment is constructed, so both list builders see the same role and
     * produce matching counts.
     */
    val isStudent: Boolean = MyApp.isStudent()
    /**
     * A student gets 3 titles (全部, 未完成, 已结束) and anyone else gets 4. The count and order must
     * match setFragmentList.
     */
    override fun setTitData(): List<String> {
        val list = ArrayList<String>()
        list.add("全部")
        if (isStudent) {
            list.add("未完成")
        } else {
            list.add("未开始")
            list.add("进行中")
        }
        list.add("已结束")
        return list
    }

    override fun setFragmentList(): List<Fragment> {
        val list = ArrayList<Fragment>()
        // A student gets the codes "", "20802" and "20803", so 未完成 pairs with 20802. Anyone else
        // gets 未开始 with 20801, 进行中 with 20802 and 已结束 with 20803.
        list.add(HomeworkChildFragment.newInstance(classInfo,""))
        if (!isStudent) {
            list.add(HomeworkChildFragment.newInstance(classInfo,"20801"))
        }
        list.add(HomeworkChildFragment.newInstance(classInfo,"20802"))
        list.add(HomeworkChildFragment.newInstance(classInfo,"20803"))
        return list
    }

    override fun setTitDataBottom(): List<String> {
        return ArrayList<String>()
    }

    override fun setBottom(): Boolean? = false
    override fun setViewPager() {
        super.setViewPager()
        viewPager.setScrollEnabled(false)
    }

    companion object {
        fun newInstance(activity: ClassCoursePackageKtActivity): HomeworkFragment {
            val args = Bundle()
            args.putParcelable("activity",activity as Parcelable)
            val fragment= HomeworkFragment()
            fragment.arguments=args
            return  fragment
        }
    }
}
