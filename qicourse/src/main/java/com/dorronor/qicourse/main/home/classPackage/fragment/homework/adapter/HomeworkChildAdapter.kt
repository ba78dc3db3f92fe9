/*
 * Binds a list of course-package chapters to expandable rows, each holding its chapter's sections
 * and, under them, one swipeable row per homework item. onBindViewHolder rebuilds each chapter's
 * nested section and item views from scratch on every bind, choosing the type icon, status, end
 * time and swipe buttons from each item's type code, push status and whether MyApp reports a
 * student. Button and row taps go to the OnItem4BtnClickListener passed to
 * setOnItem4BtnClickListener, with the item's index inside its section plus the item model.
 * Tapping a chapter header flips the isOpen flag kept on the models, closes other open chapters,
 * and redraws the whole list.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.homework.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItem4BtnClickListener
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.fragment.HomeworkChildFragment
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.utils.ViewUtil
import com.dorronor.qicourse.views.SwipeMenuLayout
import com.zwyl.my.BaseListAdapter

/**
 * Adapter over CoursePackageDetailModel chapters; open and closed state lives on the models
 * themselves (isOpen on chapters and sections), not in the adapter, so it survives rebinding and
 * notifyDataSetChanged.
 */
class HomeworkChildAdapter(var fragment: HomeworkChildFragment) : BaseListAdapter<CoursePackageDetailModel, HomeworkChildAdapter.HomeworkChildViewHolder>() {

    /**
     * Assigned only through setOnItem4BtnClickListener; since it is lateinit, any button or row
     * tap that reaches a listener call before that setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mListener: OnItem4BtnClickListener


    /**
     * Every chapter row uses the same layout; the position argument is not used to pick a view
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, position: Int): HomeworkChildViewHolder {
        val view = ViewUtil.inflate(R.layout.item_course_package_list_chapter, parent)
        return HomeworkChildViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: HomeworkChildViewHolder?, position: Int) {
        val coursePackageDetailModel = getItem(position)
        // subjects holds the chapter's sections and must be non-null, because isNotEmpty is called
        // on it directly below.
        val subjects = coursePackageDetailModel.subjects
        val directoryName = coursePackageDetailModel.directoryName
        val directoryId = coursePackageDetailModel.directoryId
        // Chapter rows in this list never offer the add icon, whatever the model holds.
        viewHolder?.iv_item_course_event_add?.visibility = View.GONE//不可添加
        // A directoryId of exactly "0" hides the chapter header line, so that model shows only its
        // content; any other value, null included, keeps the header visible.
        viewHolder?.ll_item_course_event_chapter?.visibility = if ("0" == directoryId) View.GONE else View.VISIBLE

        //分隔线
        viewHolder?.view_item_course_event_divide?.visibility = if (position == 0) View.GONE else View.VISIBLE
        //章节  内容结构
        viewHolder?.ll_item_course_event_section_content_container?.visibility = if (coursePackageDetailModel.isOpen) View.VISIBLE else View.GONE//控制高度
        // The arrow follows the same isOpen flag that shows or hides the content container above,
        // so both always agree after a bind.
        viewHolder?.iv_item_course_event_arrow?.setImageResource(if (coursePackageDetailModel.isOpen) R.drawable.event_arrow_down else R.drawable.event_arrow_right)
        viewHolder?.tv_item_course_event_chapter_NO?.text = coursePackageDetailModel.directoryNo
        viewHolder?.tv_item_course_event_chapter_name?.text = directoryName

        // Section views are appended on every bind, so the container is emptied first; without
        // this, rebinding the same holder would stack duplicate sections.
        viewHolder?.ll_item_course_event_section_content_container?.removeAllViews()
        // With no sections the container stays empty, and the chapter expands to nothing.
        if (subjects.isNotEmpty()) {
            for (section in subjects) {
                // Each section gets a freshly inflated view with no parent, so no listeners or
                // visibility states carry over from an earlier bind.
                val view = ViewUtil.inflate(R.layout.item_course_package_list_section, null)
                val ll_item_course_package_list_section = view.findViewById<View>(R.id.ll_item_course_package_list_section) as LinearLayout
                val iv_item_course_package_list_section_arrow = view.findViewById<View>(R.id.iv_item_course_package_list_section_arrow) as ImageView
                val tv_item_course_package_list_section_Name = view.findViewById<View>(R.id.tv_item_course_package_list_section_Name) as TextView
                val ll_item_course_package_list_sideslid_container = view.findViewById<View>(R.id.ll_item_course_package_list_sideslid_container) as LinearLayout

                val subjectName = section.subjectName

                // The section header row is hidden and its item container shown, so each section
                // contributes only its item rows, even though the arrow and name below are still
                // set.
                ll_item_course_package_list_section.visibility = View.GONE
                ll_item_course_package_list_sideslid_container.visibility = View.VISIBLE
                ll_item_course_package_list_section.setOnClickListener {
                }
                //设置图标
                if (section.isOpen) {
                    iv_item_course_package_list_section_arrow.setImageResource(R.drawable.event_arrow_down)
                } else {
                    iv_item_course_package_list_section_arrow.setImageResource(R.drawable.event_arrow_right)
                }
                //设置名称
                tv_item_course_package_list_section_Name.text = subjectName
                //左滑布局
                ll_item_course_package_list_sideslid_container.removeAllViews()
                // Each entry of subjectSource becomes one swipeable row; index is its position
                // within this section, not the adapter position.
                val sourceContentList = section.subjectSource
                sourceContentList.forEachIndexed { index, coursePackageSectionContentModel ->
                    val view = ViewUtil.inflate(R.layout.item_course_package_list_sideslip, null)
                    val sml_item_course_event_content_container = view.findViewById<View>(R.id.sml_item_course_event_content_container) as SwipeMenuLayout
                    val ll_item_course_event_content = view.findViewById<View>(R.id.ll_item_course_event_content) as LinearLayout
                    // 图标
                    val iv_item_course_event_content_type = view.findViewById<View>(R.id.iv_item_course_event_content_type) as ImageView
                    //名称
                    val tv_item_course_event_content_name = view.findViewById<View>(R.id.tv_item_course_event_content_name) as TextView
                    //状态：20802进行中   20803已结束
                    val iv_item_course_event_content_state = view.findViewById<View>(R.id.iv_item_course_event_content_state) as ImageView
                    val tv_item_course_event_content_state = view.findViewById<View>(R.id.tv_item_course_event_content_state) as TextView
                    //滑动按钮 选题  终止
                    val iv_item_course_event_content_first = view.findViewById<View>(R.id.iv_item_course_event_content_first) as ImageView
                    val iv_item_course_event_content_second = view.findViewById<View>(R.id.iv_item_course_event_content_second) as ImageView
                    val iv_item_course_event_content_third = view.findViewById<View>(R.id.iv_item_course_event_content_third) as ImageView
                    val iv_item_course_event_content_forth = view.findViewById<View>(R.id.iv_item_course_event_content_forth) as ImageView
                    val tv_item_course_end_time = view.findViewById<View>(R.id.tv_item_course_end_time) as TextView

                    // The third and forth buttons start hidden; only the teacher path of the
                    // "20802" branch shows the third again, and the forth is never shown.
                    ViewUtil.gone(iv_item_course_event_content_third, iv_item_course_event_content_forth)
                    //进行中 类型是选题    其他是  考试  考核
                    val sourceTypeCode = coursePackageSectionContentModel.sourceTypeCode
//                    1140101=选题；1140102 =考核 1140103=考试
                    var typeIcon = R.drawable.tab_ks
                    // Picks the type icon, defaulting to tab_ks; for type "1140101" it also
                    // decides between a text status and an image status.
                    when (sourceTypeCode) {
                        "1140101" -> {
                            typeIcon = R.drawable.tab_st
                            // When a "1140101" item has push status "20802", a text status
                            // replaces the status image, e.g. exercisesStartDesc "3" gives
                            // "已开始3题".
                            if ("20802" == coursePackageSectionContentModel.pushStatus) {
                                ViewUtil.show(tv_item_course_event_content_state)
                                ViewUtil.gone(iv_item_course_event_content_state)
                                tv_item_course_event_content_state.text = "已开始${coursePackageSectionContentModel.exercisesStartDesc}题"
                            } else {
                                ViewUtil.show(iv_item_course_event_content_state)
                                ViewUtil.gone(tv_item_course_event_content_state)
                            }
                        }
                        "1140102" -> {
                            ViewUtil.show(iv_item_course_event_content_state)
                            ViewUtil.gone(tv_item_course_event_content_state)
                            typeIcon = R.drawable.tab_kh
                        }
                        else -> {
                            ViewUtil.show(iv_item_course_event_content_state)
                            ViewUtil.gone(tv_item_course_event_content_state)
                            typeIcon = R.drawable.tab_ks
                        }
                    }
                    iv_item_course_event_content_type.setImageResource(typeIcon)

                    //设置名称
                    tv_item_course_event_content_name.text = coursePackageSectionContentModel.sourceTitle
                    var endTime:String? = ""
                    // status_wks is only kept for push statuses that match none of the three named
                    // branches.
                    var state = R.drawable.status_wks
                    // Push status sets the status image, whether the row can swipe, which swipe
                    // buttons show and their handlers, and the end-time text.
                    when (coursePackageSectionContentModel.pushStatus) {
                        "20803" -> {
                            state = R.drawable.status_yjs
                            // Students cannot swipe an ended item; teachers get only the first
                            // button, with the recall icon, which calls onSixListener.
                            if (MyApp.isStudent()) {
                                sml_item_course_event_content_container.isSwipeEnable = false
                            } else {
                                sml_item_course_event_content_container.isSwipeEnable = true
                                ViewUtil.show(iv_item_course_event_content_first)
                                ViewUtil.gone(iv_item_course_event_content_second, iv_item_course_event_content_third)
                                iv_item_course_event_content_first.setImageResource(R.drawable.event_recall)
                                iv_item_course_event_content_first.setOnClickListener { mListener.onSixListener(index, coursePackageSectionContentModel) }
                            }
                            ViewUtil.gone(tv_item_course_end_time)
                            // Drops the last three characters of endTime, e.g. "abcdefgh" becomes
                            // "abcde"; a null or blank endTime gives "". The label is then hidden
                            // anyway in this branch.
                            endTime = if (coursePackageSectionContentModel.endTime.isNullOrBlank()) "" else coursePackageSectionContentModel.endTime.substring(0, coursePackageSectionContentModel.endTime.length - 3)
                            tv_item_course_end_time.text = endTime
                            tv_item_course_end_time.visibility = View.GONE
                        }
                        "20802" -> {
                            // For a running item, students get no swipe and no first or second
                            // button.
                            state = R.drawable.status_yks
                            //老师身份显示暂停
                            if (MyApp.isStudent()) {
                                sml_item_course_event_content_container.isSwipeEnable = false
                                ViewUtil.gone(iv_item_course_event_content_first, iv_item_course_event_content_second)
                            } else {
                                // Teachers may swipe only non-"1140101" items: a "1140101" item
                                // shows second and third with swipe off, a "1140102" item shows
                                // all three with swipe on; first goes to onSixListener, second to
                                // onFirthListener, third to onThirdListener.
                                sml_item_course_event_content_container.isSwipeEnable = coursePackageSectionContentModel.sourceTypeCode !="1140101"
                                if (coursePackageSectionContentModel.sourceTypeCode =="1140101") {
                                    ViewUtil.show(iv_item_course_event_content_second, iv_item_course_event_content_third)
                                    ViewUtil.gone(iv_item_course_event_content_first)
                                } else {
                                    ViewUtil.show(iv_item_course_event_content_first, iv_item_course_event_content_second, iv_item_course_event_content_third)
                                }
                                iv_item_course_event_content_first.setImageResource(R.drawable.event_recall)
                                iv_item_course_event_content_first.setOnClickListener { mListener.onSixListener(index, coursePackageSectionContentModel) }
                                iv_item_course_event_content_second.setImageResource(R.drawable.event_setting)
                                iv_item_course_event_content_second.setOnClickListener { mListener.onFirthListener(index, coursePackageSectionContentModel) }
                                iv_item_course_event_content_third.setImageResource(R.drawable.event_stop)
                                iv_item_course_event_content_third.setOnClickListener { mListener.onThirdListener(index, coursePackageSectionContentModel) }
                            }
                            // Running items always show the trimmed end time, for students and
                            // teachers alike.
                            ViewUtil.show(tv_item_course_end_time)
                            endTime = if (coursePackageSectionContentModel.endTime.isNullOrBlank()) "" else coursePackageSectionContentModel.endTime.substring(0, coursePackageSectionContentModel.endTime.length - 3)
                            tv_item_course_end_time.text = endTime
                            tv_item_course_end_time.visibility = View.VISIBLE
                        }
                        "20904" -> {
                            // "20904" turns swiping off for everyone and leaves the first and
                            // second buttons as inflated, with third and forth already hidden
                            // above.
                            state = R.drawable.status_hpz
                            sml_item_course_event_content_container.isSwipeEnable = false
                            endTime = if (coursePackageSectionContentModel.endTime.isNullOrBlank()) "" else coursePackageSectionContentModel.endTime.substring(0, coursePackageSectionContentModel.endTime.length - 3)
                            tv_item_course_end_time.text = endTime
                            tv_item_course_end_time.visibility = View.VISIBLE
                            ViewUtil.show(tv_item_course_end_time)
                        }
                        else -> {
                            // Swipe is on only for a teacher on a non-"1140101" item, e.g. a
                            // teacher viewing "1140103" can swipe, a student viewing the same item
                            // cannot.
                            sml_item_course_event_content_container.isSwipeEnable = coursePackageSectionContentModel.sourceTypeCode !="1140101" && !MyApp.isStudent()
                            ViewUtil.show(iv_item_course_event_content_first)
                            ViewUtil.gone(iv_item_course_event_content_second)
                            // The first button here shows the play icon and calls onFirstListener
                            // instead of onSixListener.
                            iv_item_course_event_content_first.setImageResource(R.drawable.event_play)

                            iv_item_course_event_content_first.setOnClickListener { mListener.onFirstListener(index, coursePackageSectionContentModel) }
                            ViewUtil.show(tv_item_course_end_time)
                            endTime = if (coursePackageSectionContentModel.endTime.isNullOrBlank()) "" else coursePackageSectionContentModel.endTime.substring(0, coursePackageSectionContentModel.endTime.length - 3)
                            tv_item_course_end_time.text = endTime
                            tv_item_course_end_time.visibility = View.VISIBLE

                        }
                    }

                    //时间
                    tv_item_course_end_time.text = endTime
                    // The status image is set even when the "1140101" running case hid it in
                    // favour of the text status.
                    iv_item_course_event_content_state.setImageResource(state)

                    // Tapping the row body, outside the swipe buttons, calls onForthListener with
                    // the same index and model as the buttons.
                    ll_item_course_event_content.setOnClickListener { mListener.onForthListener(index, coursePackageSectionContentModel) }
                    //最后填到左滑布局中
                    ll_item_course_package_list_sideslid_container.addView(view)
                }
                //加到章中
                viewHolder?.ll_item_course_event_section_content_container?.addView(view)
            }
        }


        //点击打开隐藏
        viewHolder?.ll_item_course_event_chapter_container?.setOnClickListener {
            // Stores the tapped chapter's name in the app-wide MyApp field on every tap, whether
            // the chapter is being opened or closed.
            MyApp.hadOpenChapter = coursePackageDetailModel.directoryName
            // Opening a chapter closes every other one first, giving one open chapter at a time:
            // with A open, tapping closed B closes A and opens B; tapping open B again only closes
            // B.
            if (!coursePackageDetailModel.isOpen) {
                for (modle in list) {
                    if (coursePackageDetailModel != modle) {
                        // Models with an empty or null directoryNo are skipped, so they keep their
                        // isOpen value and can stay open next to the tapped chapter.
                        if (!TextUtils.isEmpty(modle.directoryNo)) {
                            modle.isOpen = false
                        }
                    }
                }
            }
            // The flip happens after the loop, so the tapped model is the only one whose state can
            // change from closed to open.
            coursePackageDetailModel.isOpen = !coursePackageDetailModel.isOpen
            // All rows are redrawn because other chapters' isOpen may have changed too, and bind
            // reads each row's visibility and arrow from that flag.
            notifyDataSetChanged()
        }

    }

    /**
     * Looks up the chapter row's views once per holder; the casts throw if the layout lacks an id
     * or has a different widget type for it.
     */
    class HomeworkChildViewHolder(view: View) : BaseListAdapter.ViewHolder(view) {
        val ll_item_course_event_chapter_container = view.findViewById<View>(R.id.ll_item_course_event_chapter_container) as LinearLayout
        val ll_item_course_event_chapter = view.findViewById<View>(R.id.ll_item_course_event_chapter) as LinearLayout
        val view_item_course_event_divide = view.findViewById<View>(R.id.view_item_course_event_divide) as View
        val iv_item_course_event_arrow = view.findViewById<View>(R.id.iv_item_course_event_arrow) as ImageView
        val tv_item_course_event_chapter_NO = view.findViewById<View>(R.id.tv_item_course_event_chapter_NO) as TextView
        val tv_item_course_event_chapter_name = view.findViewById<View>(R.id.tv_item_course_event_chapter_name) as TextView
        val iv_item_course_event_add = view.findViewById<View>(R.id.iv_item_course_event_add) as ImageView
        val ll_item_course_event_section_content_container = view.findViewById<View>(R.id.ll_item_course_event_section_content_container) as LinearLayout
    }

    /**
     * Must be called before the user can tap any row or swipe button, since every handler built in
     * onBindViewHolder reads mListener.
     */
    fun setOnItem4BtnClickListener(onItem4BtnClickListener: OnItem4BtnClickListener) {
        this.mListener = onItem4BtnClickListener
    }

}
