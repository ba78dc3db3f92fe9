/*
 * Renders a list of chapter rows from CoursePackageDetailModel items, and builds inside each row
 * one section view per subject and, inside each section, one swipeable entry per source. Every
 * bind rebuilds all nested views from the model, so the expanded state lives only in the models'
 * isOpen flags. Clicking a chapter header flips its isOpen flag, collapses other numbered chapters
 * and redraws the whole list. Taps on source entries and the add icon go out through one
 * OnItem3BtnClickListener, which setOnItem3BtnClickListener must supply before any row is tapped.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.course

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItem3BtnClickListener
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.utils.ViewUtil
import com.dorronor.qicourse.views.SwipeMenuLayout
import com.zwyl.my.BaseListAdapter

class CourseAdapter : BaseListAdapter<CoursePackageDetailModel, CourseAdapter.CourseViewHolder>() {
    /**
     * Holds the chapter row's views, looked up once when the holder is built so that each later
     * bind reuses the same references.
     */
    class CourseViewHolder(view: View) : ViewHolder(view) {
        val view_item_course_event_divide: View =
            view.findViewById(R.id.view_item_course_event_divide) as View
        val ll_item_course_event_chapter: LinearLayout =
            view.findViewById(R.id.ll_item_course_event_chapter) as LinearLayout
        val ll_item_course_event_chapter_container: LinearLayout =
            view.findViewById(R.id.ll_item_course_event_chapter_container) as LinearLayout
        val iv_item_course_event_arrow: ImageView =
            view.findViewById(R.id.iv_item_course_event_arrow) as ImageView
        val tv_item_course_event_chapter_NO: TextView =
            view.findViewById(R.id.tv_item_course_event_chapter_NO) as TextView
        val v_item_course_event_chapter_line: View =
            view.findViewById(R.id.v_item_course_event_chapter_line) as View
        val tv_item_course_event_chapter_name: TextView =
            view.findViewById(R.id.tv_item_course_event_chapter_name) as TextView
        val iv_item_course_event_add: ImageView =
            view.findViewById(R.id.iv_item_course_event_add) as ImageView
        val ll_item_course_event_section_content_container: LinearLayout =
            view.findViewById(R.id.ll_item_course_event_section_content_container) as LinearLayout
    }
    /**
     * Must be set through setOnItem3BtnClickListener before any row is clicked, or the first click
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mListener:OnItem3BtnClickListener
    /**
     * Inflates the chapter layout against parent for each new holder. Holders are then recycled
     * across positions, which is why onBindViewHolder resets every visibility, image and listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): CourseViewHolder {
        val inflate = ViewUtil.inflate(R.layout.item_course_package_list_chapter, parent)
        return CourseViewHolder(inflate)
    }

    /**
     * Sets every chapter-level view explicitly because the holder may have shown another model
     * before. Any value left unset would carry over from that earlier binding.
     */
    override fun onBindViewHolder(holder: CourseViewHolder?, position: Int) {
        val model = getItem(position)
        val directoryName = model.directoryName
        val directoryId = model.directoryId

        // A directory id of "0" hides the chapter header
        holder?.ll_item_course_event_chapter?.visibility = if("0"== directoryId) View.GONE else View.VISIBLE

        holder?.v_item_course_event_chapter_line?.visibility= View.VISIBLE
        // Hides the divider only for position 0, so the list has no leading separator and every
        // later chapter is separated from the one above it.
        holder?.view_item_course_event_divide?.visibility = if (position==0) View.GONE else View.VISIBLE
        // Shows or hides the nested sections according to model.isOpen. The arrow on the next line
        // follows the same flag: down for open, right for closed.
        holder?.ll_item_course_event_section_content_container?.visibility = if(model.isOpen) View.VISIBLE else View.GONE
        holder?.iv_item_course_event_arrow?.setImageResource(if(model.isOpen) R.drawable.event_arrow_down else R.drawable.event_arrow_right)
        holder?.tv_item_course_event_chapter_NO?.text = model.directoryNo
        holder?.tv_item_course_event_chapter_name?.text = directoryName
        // Hides the add icon on every bind. The click listener attached to it near the end of this
        // method stays registered anyway.
        holder?.iv_item_course_event_add?.visibility = View.GONE

        // Clears the container before rebuilding it. Otherwise a recycled holder would keep the
        // previous model's sections and append the new ones after them.
        holder?.ll_item_course_event_section_content_container?.removeAllViews()
        val subjects = model.subjects

        if (subjects.isNotEmpty()) {

            // Inflates a fresh section view with no parent for each subject and appends it to the
            // chapter's container in order. A chapter with three subjects therefore gets three
            // section children.
            subjects.forEachIndexed { index, subjectModel ->
                val inflate = ViewUtil.inflate(R.layout.item_course_package_list_section, null)
                val ll_item_course_package_list_section =
                    inflate.findViewById(R.id.ll_item_course_package_list_section) as LinearLayout
                val iv_item_course_package_list_section_arrow =
                    inflate.findViewById(R.id.iv_item_course_package_list_section_arrow) as ImageView
                val tv_item_course_package_list_section_NO =
                    inflate.findViewById(R.id.tv_item_course_package_list_section_NO) as TextView
                val tv_item_course_package_list_section_Name =
                    inflate.findViewById(R.id.tv_item_course_package_list_section_Name) as TextView
                val ll_item_course_package_list_sideslid_container =
                    inflate.findViewById(R.id.ll_item_course_package_list_sideslid_container) as LinearLayout

                val subjectId = subjectModel.subjectId
                val subjectName = subjectModel.subjectName

                // As with chapters, a subject id of "0" hides the section header. The source
                // container is still shown, so that subject's sources appear directly under the
                // chapter.
                ll_item_course_package_list_section.visibility  = if("0"==subjectId) View.GONE else View.VISIBLE
                ll_item_course_package_list_sideslid_container.visibility = View .VISIBLE

                ll_item_course_package_list_section.setOnClickListener {
                }
                // Sets the arrow from subjectModel.isOpen. The sources container, however, is made
                // visible whatever that flag is.
                iv_item_course_package_list_section_arrow.setImageResource(if(subjectModel.isOpen) R.drawable.event_arrow_down else R.drawable.event_arrow_right)
                tv_item_course_package_list_section_NO.text = subjectModel.subjectNo
                tv_item_course_package_list_section_Name.text = subjectName
                ll_item_course_package_list_sideslid_container.removeAllViews()
                val subjectSource = subjectModel.subjectSource
                // Builds one swipe layout per source. The inner index shadows the subject index,
                // so both listener callbacks receive the source's position within its own subject.
                subjectSource.forEachIndexed { index, sourceModel ->
                    val listSideslip =
                        ViewUtil.inflate(R.layout.item_course_package_list_sideslip, null)

                    val sml_item_course_event_content_container =
                        listSideslip.findViewById(R.id.sml_item_course_event_content_container) as SwipeMenuLayout
                    val ll_item_course_event_content =
                        listSideslip.findViewById(R.id.ll_item_course_event_content) as LinearLayout
                    val iv_item_course_event_content_type =
                        listSideslip.findViewById(R.id.iv_item_course_event_content_type) as ImageView
                    val tv_item_course_event_content_name =
                        listSideslip.findViewById(R.id.tv_item_course_event_content_name) as TextView
                    val iv_item_course_event_content_state =
                        listSideslip.findViewById(R.id.iv_item_course_event_content_state) as ImageView
                    val tv_item_course_event_content_first =
                        listSideslip.findViewById(R.id.tv_item_course_event_content_first) as TextView
                    val iv_item_course_event_content_first =
                        listSideslip.findViewById(R.id.iv_item_course_event_content_first) as ImageView
                    val iv_item_course_event_content_second =
                        listSideslip.findViewById(R.id.iv_item_course_event_content_second) as ImageView
                    val iv_item_course_event_content_third =
                        listSideslip.findViewById(R.id.iv_item_course_event_content_third) as ImageView
                    val iv_item_course_event_content_forth =
                        listSideslip.findViewById(R.id.iv_item_course_event_content_forth) as ImageView

                    // Only the first action icon is shown
                    ViewUtil.gone(
                        tv_item_course_event_content_first,
                        iv_item_course_event_content_second,
                        iv_item_course_event_content_third,
                        iv_item_course_event_content_forth
                    )
                    ViewUtil.show(
                        iv_item_course_event_content_first
                    )

                    // Non-students see a "sent" badge for push status 20701
                    iv_item_course_event_content_state.setImageResource(
                        if ("20701" == sourceModel.pushStatus && !MyApp.isStudent()) R.drawable.status_yfs else R.drawable.arrow_right_dark
                    )

                    // Gives the play icon its image; it is the only action icon left visible.
                    iv_item_course_event_content_first.setImageResource(R.drawable.event_play)
                    // Reports the source to onFirstListener, then closes the swipe menu and turns
                    // swiping off for this entry. That lasts only until the next bind, which sets
                    // swiping again from pushStatus.
                    iv_item_course_event_content_first.setOnClickListener {
                        mListener.onFirstListener(index,sourceModel)
                        sml_item_course_event_content_container.smoothClose()
                        sml_item_course_event_content_container.setSwipeEnable(false)
                    }

                    tv_item_course_event_content_name.text = sourceModel.sourceTitle

                    // Swiping is only enabled for push status 20702
                    sml_item_course_event_content_container.setSwipeEnable("20702"==sourceModel.pushStatus)
                    // A tap on the entry body reports the same index and source to
                    // onSecondListener and leaves the swipe state unchanged.
                    ll_item_course_event_content.setOnClickListener {
                        mListener.onSecondListener(index,sourceModel)

                    }

                    // Icon by source type code
                    iv_item_course_event_content_type.setImageResource(
                        when(sourceModel.sourceTypeCode){
                            //ppt
                            "1140201"-> R.drawable.tab_ppt
                            "1140202"-> R.drawable.tab_video

                            "1140204"-> R.drawable.lianjie
                            else -> R.drawable.tab_img
                        }
                    )

                    // Appends the entries in subjectSource order, so an empty subjectSource leaves
                    // the section with a header and no entries.
                    ll_item_course_package_list_sideslid_container.addView(listSideslip)

                }
                // Attaches the section to the chapter only after all of its source entries are in
                // place.
                holder?.ll_item_course_event_section_content_container?.addView(inflate)
            }
        }

        // Toggles this chapter and collapses the other numbered chapters when opening
        holder?.ll_item_course_event_chapter_container?.setOnClickListener {
            // Stores the tapped chapter's name in a shared MyApp field, both when the chapter
            // opens and when it closes.
            MyApp.hadOpenChapter = model.directoryName

            // Runs only when opening: it collapses every other model whose directoryNo is
            // non-empty, and models with an empty directoryNo keep their state. Example: A is
            // open, B is closed and C has no number but is open. Tapping B closes A, leaves C
            // open, then opens B.
            if(!model.isOpen){
                list.forEach {
                    if(model != it && !TextUtils.isEmpty(it.directoryNo))
                        it.isOpen = false
                }
            }

            model.isOpen = !model.isOpen
            // Rebinds every row because several models may have changed. This rebuilds every
            // nested section and source view in each visible row.
            notifyDataSetChanged()
        }


        holder?.iv_item_course_event_add?.setOnClickListener {
            // Passes the position captured when this row was bound, together with the chapter
            // model.
            mListener.onThirdListener(position,model)
        }

    }


    /**
     * Stores the single listener shared by all rows. The click lambdas read mListener when they
     * run, so replacing it also affects rows that are already bound.
     */
    fun setOnItem3BtnClickListener(onItem3BtnClickListener: OnItem3BtnClickListener){
        this.mListener = onItem3BtnClickListener
    }
}
