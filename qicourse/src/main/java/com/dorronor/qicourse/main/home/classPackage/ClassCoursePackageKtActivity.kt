/*
 * Shows one class, passed in as the "classInfo" extra, as five bottom-bar tabs whose fragments
 * share the viewpager container and the activity's header bar. initHead picks the current course
 * package, stores its id in MyApp.currentPacketId and, for teachers with packages, makes the title
 * open a picker whose choice is posted on EventBus. initView fills listBottom, which initData
 * needs in order to open the requested tab and wire the buttons. Every later switch goes through
 * gotoFragment and showFragment, which create each fragment the first time it is needed and set up
 * the header for each tab and role. showEmpty and showData swap the container for an empty-state
 * panel with invite and import actions.
 */
package com.dorronor.qicourse.main.home.classPackage

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.bean.WheelModel
import com.dorronor.qicourse.dialog.SelectGroupNumDialog
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.main.home.addClasses.CreateInviteCodeKtActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.course.CourseFragment
import com.dorronor.qicourse.main.home.classPackage.fragment.exam.ExamKtFragment
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.HomeworkFragment
import com.dorronor.qicourse.main.home.classPackage.fragment.member.MemberFragment
import com.dorronor.qicourse.main.home.classPackage.fragment.member.MemberStudentActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.SetSignActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.RecreateFragment
import com.dorronor.qicourse.main.left.square.ImportClassesKtActivity
import com.dorronor.qicourse.service.ClassWorkService
import com.dorronor.qicourse.service.model.TeacherClasseModel
import com.zwyl.my.litesuits.common.utils.ScreenUtils

import kotlinx.android.synthetic.main.activity_class_course_package.*

import org.greenrobot.eventbus.EventBus

@SuppressLint("ParcelCreator")
class ClassCoursePackageKtActivity : MyBaseTitleActivity() {

    /**
     * Bottom tab buttons in tab-index order; an index is valid only if it is below this list's
     * size, which initView makes five.
     */
    var listBottom: ArrayList<TextView> = ArrayList()
    /**
     * The currently highlighted tab button; it is first set in initData, so gotoFragment fails
     * with an uninitialized-property error if it runs before initData.
     */
    lateinit var mSelectButton: View

    lateinit var classInfo: TeacherClasseModel


    //第一个Fragment首页
    var courseFragment: CourseFragment? = null
    /**
     * Each tab fragment stays null until its tab is first shown. showFragment then creates and
     * adds it once and afterwards only hides or shows it, so the fragment keeps its state across
     * tab switches.
     */
    var recreateFragment: RecreateFragment? = null
    //作业页
    var homeworkFragment: HomeworkFragment? = null
    //成员页
    var memberFragment: MemberFragment? = null
    var examKtFragment: ExamKtFragment? = null


    var className: String? = null
    /**
     * One WheelModel(id, name) per course package of the class, in the class's order; this is what
     * the title picker lists.
     */
    var coursePackageList: ArrayList<WheelModel> = ArrayList<WheelModel>()


    var mSelectCourse: String? = null
    /**
     * Rebuilt on every title tap by initSelectDialog.
     */
    var dialog: SelectGroupNumDialog? = null
    /**
     * Passed unchanged to every sign-in request made from the header.
     */
    var viewControl: ViewControl? = null
    var centerTitle: TextView? = null
    /**
     * Name of the current course package. Tabs 3 and 4 write their own titles, so tabs 0 to 2 read
     * this field to put the package name back.
     */
    var title = ""
    /**
     * Read once when the activity is constructed; initView and the fourth button's click handler
     * call MyApp.isStudent() again instead.
     */
    val isStudent: Boolean = MyApp.isStudent()
    var classNum: Int = -1

    override fun setLayoutId(): Int {
        return R.layout.activity_class_course_package
    }

    override fun initHead() {
        // A missing extra or one of another type makes this cast throw, so the screen cannot open
        // without a TeacherClasseModel.
        classInfo = getSerializableExtra("classInfo") as TeacherClasseModel
        className = classInfo.className ?: ""

        // Can be null, which is why both title helpers check it before touching drawables.
        centerTitle = centerTextView

        headBar.showLeftImage()
        headBar.showTitleText()
        headBar.setLeftImage(R.drawable.return_white)
        headBar.setTextColor(getResources().getColor(R.color.c_white))
        headBar.setHeadBarBgColor(getResources().getColor(R.color.c_blue_044559))

        headBar.setLeftOnClickListner(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity.finish()
            }
        })

        classInfo.packageList.run {
            // Students, and classes with no package list, use the class's own packet and get a
            // title without a picker. Only teachers with at least one package get the arrow and
            // the picker.
            if (isStudent || classInfo.packageList == null || classInfo.packageList!!.size == 0){
                MyApp.currentPacketId = classInfo.packetId
                title=classInfo.packetName
                setTitleHideArrow(title)
            }else{
                // The arrow is set first; the two lines after it replace the text with the first
                // package's name.
                setTitleShowArrow(title)
                title=classInfo.packageList!!.get(0).customerPacketName
                setCenterTitlte(title)
                // The first package becomes the current one, matching entry 0 of
                // coursePackageList.
                MyApp.currentPacketId = classInfo.packageList!!.get(0).customerPacketId
                coursePackageList = ArrayList<WheelModel>()
                val length = classInfo.packageList!!.size
                if (length > 0) {
                    // Copies every package in order, for example three packages give three wheel
                    // entries, so picker position i matches packageList[i].
                    for (i in 0..length - 1) {
                        val packet = classInfo.packageList!!.get(i)
                        coursePackageList.add(WheelModel(packet.customerPacketId, packet.customerPacketName))
                    }
                }
                // The listener only captures the list; each tap builds and shows a fresh dialog.
                setTitleOnClickListener {
                    initSelectDialog(coursePackageList)
                }
            }
        }


    }
    //标题设置
    protected fun setTitleShowArrow(titleText: String) {
        // Puts the down-arrow drawable on the right of the title, 10dp away from the text, to hint
        // that tapping switches packages.
        if (centerTitle != null) {
            centerTitle?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.drawable.arrow_down_bai),
                null
            )
        }
        if (centerTitle != null) {
            centerTitle?.setCompoundDrawablePadding(ScreenUtils.dpToPx(this, 10f).toInt())
        }
        setCenterTitlte(titleText)
    }

    /**
     * Removes the drawable and its padding so only the text remains.
     */
    fun setTitleHideArrow(titleText: String) {
        if (centerTitle != null) {
            centerTitle?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        if (centerTitle != null) {
            centerTitle?.setCompoundDrawablePadding(0)
        }
        setCenterTitlte(titleText)
    }

    override fun initView() {


        // Students see the fourth button as their own page, and teachers see it as the member
        // list; its click handling in initData differs in the same way.
        if (MyApp.isStudent()) {
            tv_activity_bottom_btn_forth.setText("我的")
        } else {
            tv_activity_bottom_btn_forth.setText("成员")
        }

        // The empty-state panel stays hidden until showEmpty is called.
        ll_activity_class_course_empty_container.visibility = View.GONE

        // The order of this list defines the tab indices used by gotoFragment, showFragment
        // and the "fragmentIndex" extra: 0 first, 1 second, 2 third, 3 fourth, 4 exam.
        listBottom.add(tv_activity_bottom_btn_first)
        listBottom.add(tv_activity_bottom_btn_second)
        listBottom.add(tv_activity_bottom_btn_third)
        listBottom.add(tv_activity_bottom_btn_forth)
        //考试
        listBottom.add(tv_activity_bottom_btn_exam)

    }

    /**
     * 初始化弹窗
     */
    fun initSelectDialog(list: ArrayList<WheelModel>) {
        dialog = SelectGroupNumDialog(activity, list)

        dialog!!.setOnDialogClickListener(object : SelectGroupNumDialog.OnDialogClickListener {
            // Cancelling only closes the dialog; the current package and title stay unchanged.
            override fun onCancle() {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }

            // Changes the global current package id and the shown title, then posts the chosen
            // WheelModel so any EventBus subscriber for WheelModel can reload for the new package.
            override fun onComplete(selectContent: WheelModel) {
                MyApp.currentPacketId = selectContent.id
                title = selectContent.content
                setCenterTitlte(title)
                EventBus.getDefault().post(selectContent)
            }
        })

        dialog!!.show()
    }

    override fun initData() {
        // -1 means no tab was requested. Any other value must be 0 to 4, because it indexes
        // listBottom after showFragment has run.
        val fragmentIndex = getIntExtra("fragmentIndex")
        if (fragmentIndex != -1) {
            showFragment(fragmentIndex)
            mSelectButton = listBottom[fragmentIndex]
            mSelectButton.setSelected(true)


        } else {
            // With no request, the first tab opens and its button is highlighted.
            showFragment(0)
            tv_activity_bottom_btn_first.setSelected(true)
            mSelectButton = tv_activity_bottom_btn_first
        }


        for (btn in listBottom) {
            btn.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Dispatches on the view id rather than the list position, so each button maps
                    // to its tab no matter where it sits in listBottom.
                    when (btn.id) {
                        R.id.tv_activity_bottom_btn_first -> gotoFragment(0)
                        R.id.tv_activity_bottom_btn_second -> gotoFragment(1)
                        R.id.tv_activity_bottom_btn_third -> gotoFragment(2)
                        R.id.tv_activity_bottom_btn_forth -> {
                            // For students, this button opens MemberStudentActivity. The
                            // highlighted button and the shown fragment stay as they were.
                            if (MyApp.isStudent()) {
                                startActivity(createIntent(MemberStudentActivity::class.java))
                            } else {
                                gotoFragment(3)
                            }
                        }
                        R.id.tv_activity_bottom_btn_exam -> gotoFragment(4)
                    }

                }

            })
        }


    }

    override fun initControl() {


        tv_activity_class_course_empty_invite.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The invite screen gets the class id so the code it creates belongs to this
                // class.
                startActivity(createIntent(CreateInviteCodeKtActivity::class.java).putExtra("classId", classInfo.classId))
            }
        })

        tv_activity_class_course_empty_import.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(createIntent(ImportClassesKtActivity::class.java))
            }
        })

    }

    /**
     * Moves the highlight from the old button to the one at index, then shows that tab. The index
     * must be 0 to 4, or listBottom[index] throws.
     */
    fun gotoFragment(index: Int) {
        mSelectButton.setSelected(false)
        mSelectButton = listBottom[index]
        mSelectButton.setSelected(true)
        showFragment(index)
    }


    fun showFragment(index: Int) {
        // One transaction hides every fragment created so far, then adds or shows only the
        // requested one, and is committed at the end.
        val transaction = supportFragmentManager.beginTransaction()
        if (courseFragment != null) {
            transaction.hide(courseFragment!!)
        }
        if (recreateFragment != null) {
            transaction.hide(recreateFragment!!)
        }
        if (homeworkFragment != null) {
            transaction.hide(homeworkFragment!!)
        }
        if (memberFragment != null) {
            transaction.hide(memberFragment!!)
        }
        if (examKtFragment != null) {
            transaction.hide(examKtFragment!!)
        }
        // The header's right side is cleared on every switch so a previous tab's sign-in text or
        // member icon does not carry over; each branch adds back only what it needs.
        headBar.showHeader()
        headBar.hideRightText()
        headBar.hideRightImage()
        when (index) {

            0 -> {

                if (isStudent) {
                    setTitleHideArrow(title)
                    // Student sign-in asks the server whether this student has an unfinished
                    // sign-in for MyApp.classId before opening the sign screen.
                    setRightTitle("签到", object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            ApiUtil.doDefaultApi(ApiUtil.createDefaultApi(
                                ClassWorkService::class.java
                            ).getSignInfo(MyApp.PHONENO, MyApp.IDENTITY.toString(), MyApp.classId), object : HttpSucess<SuccessEmptyBean?> {
                                override fun onSucess(data: SuccessEmptyBean?) {
                                    // A null response counts the same as "nothing pending" and
                                    // only shows a toast.
                                    if (data != null && data!!.isStudentHasUncompletedSignLog) {
                                        startActivity(createIntent(SetSignActivity::class.java))
                                    } else {
                                        showToast("当前没有可操作的签到!")
                                    }
                                }
                            }, viewControl)
                        }
                    })
                } else {
                    // Teachers see the package arrow on the course tab.
                    setTitleShowArrow(title)
                }
                if (courseFragment == null) {
                    courseFragment = CourseFragment.newInstance(this)
                    transaction.add(R.id.viewpager, courseFragment!!)
                } else {
                    transaction.show(courseFragment!!)
                }
            }


            // The second tab has the same student sign-in action, but its title never shows the
            // arrow, for either role.
            1 -> {

                if (isStudent) {
                    headBar.setRightTitle("签到")
                    headBar.showRightText()
                    headBar.setRightOnClickListner {
                        ApiUtil.doDefaultApi(ApiUtil.createDefaultApi(
                            ClassWorkService::class.java
                        ).getSignInfo(MyApp.PHONENO, MyApp.IDENTITY.toString(), MyApp.classId), object : HttpSucess<SuccessEmptyBean?> {
                            override fun onSucess(data: SuccessEmptyBean?) {
                                if (data != null && data.isStudentHasUncompletedSignLog) {
                                    startActivity(createIntent(SetSignActivity::class.java))
                                } else {
                                    showToast("当前没有可操作的签到!")
                                }
                            }
                        }, viewControl)
                    }
                } else {
                    headBar.hideRightText()
                }
                if (recreateFragment == null) {
                    recreateFragment = RecreateFragment.newInstance(this)
                    transaction.add(R.id.viewpager, recreateFragment!!)
                } else {
                    transaction.show(recreateFragment!!)
                }
                setTitleHideArrow(title)
            }


            2 -> {

                // The third tab works like the first: sign-in for students, and the package arrow
                // for teachers.
                if (isStudent) {
                    setTitleHideArrow(title)
                    headBar.setRightTitle("签到")
                    headBar.showRightText()
                    headBar.setRightOnClickListner(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            ApiUtil.doDefaultApi(ApiUtil.createDefaultApi(
                                ClassWorkService::class.java
                            ).getSignInfo(MyApp.PHONENO, MyApp.IDENTITY.toString(), MyApp.classId), object : HttpSucess<SuccessEmptyBean?> {
                                override fun onSucess(data: SuccessEmptyBean?) {
                                    if (data != null && data.isStudentHasUncompletedSignLog) {
                                        startActivity(createIntent(SetSignActivity::class.java))
                                    } else {
                                        showToast("当前没有可操作的签到!")
                                    }
                                }
                            }, viewControl)
                        }

                    })

                } else {
                    setTitleShowArrow(title)
                    headBar.hideRightText()
                }
                if (homeworkFragment == null) {
                    homeworkFragment = HomeworkFragment.newInstance(this)
                    transaction.add(R.id.viewpager, homeworkFragment!!)
                } else {
                    transaction.show(homeworkFragment!!)
                }
            }

            // Replaces the package title with the member count from MyApp.ClassNum, so the package
            // name reappears only when a tab that uses title is selected.
            3 -> {

                if (memberFragment == null) {
                    memberFragment = MemberFragment.newInstance(this)
                    transaction.add(R.id.viewpager, memberFragment!!)
                } else {
                    transaction.show(memberFragment!!)
                }

                showMemberCountTitle(MyApp.ClassNum)

                if (!isStudent) {
                    headBar.showRightImage()
                    headBar.setRightImage(R.drawable.round3_member)
                    // Teachers get a menu icon whose popup is built by memberFragment, which the
                    // lines above have just created or shown.
                    headBar.setRightOnClickListner(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            memberFragment?.createPopupwindow()

                        }

                    })
                }
            }
            4 -> {
                // The exam tab shows a fixed title without the arrow; title is left untouched, so
                // tabs 0 to 2 can still restore the package name.
                setTitleHideArrow("考试")
                if (examKtFragment == null) {
                    examKtFragment = ExamKtFragment.newInstance(this)
                    transaction.add(R.id.viewpager, examKtFragment!!)
                } else {
                    transaction.show(examKtFragment!!)
                }

            }

        }
        // Nothing above takes effect until this commit.
        transaction.commit()
    }


    override fun onResume() {
        super.onResume()
    }


    /**
     * A count of 25 gives "班级成员(25)", while 0 shows the plain label with no number.
     */
    fun showMemberCountTitle(memberCount: Int) {
        if (memberCount != 0) {
            setTitleHideArrow("班级成员($memberCount)")
        } else {
            setTitleHideArrow("班级成员")
        }
    }



    /**
     * Hides the fragment container and shows the panel whose invite and import buttons are wired
     * in initControl.
     */
    fun showEmpty() {
        viewpager.visibility = View.GONE
        ll_activity_class_course_empty_container.visibility = View.VISIBLE
    }

    /**
     * Reverses showEmpty, showing the fragment container and hiding the empty-state panel.
     */
    fun showData() {
        viewpager.visibility = View.VISIBLE
        ll_activity_class_course_empty_container.visibility = View.GONE
    }

}
