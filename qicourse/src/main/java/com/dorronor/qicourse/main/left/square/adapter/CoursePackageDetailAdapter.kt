/*
 * Shows a course package as an expandable list of chapter rows, each model being one chapter. When
 * a chapter is open, its subjects become section rows, and each section lists its subjectSource
 * entries as content rows with a type icon. The model's isOpen flag is the only expand state: the
 * chapter click handler flips it and the bind reads it. Clicks on viewable content rows go to the
 * listener set through setOnItemBtnClickListener, so that setter must run before the user can tap
 * one.
 */
package com.dorronor.qicourse.main.left.square.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionModel
import com.dorronor.qicourse.utils.ViewUtil
import com.zwyl.my.BaseListAdapter
import com.zwyl.my.litesuits.common.utils.ScreenUtils

/**
 * 课程包详情 章节列表
 */
class CoursePackageDetailAdapter(var context: Context) : BaseListAdapter<CoursePackageDetailModel, CoursePackageDetailAdapter.CoursePackageDetailViewHolder>() {

    /**
     * The base adapter calls this when it needs a new row; the holder looks up every child view
     * once so later binds reuse them.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, position: Int): CoursePackageDetailViewHolder {
        val inflate: View = ViewUtil.inflate(R.layout.item_course_package_list_chapter, parent)
        return CoursePackageDetailViewHolder(inflate)
    }

    /**
     * A recycled holder may still show another chapter, so every visible property is set again
     * here. The nested section views are then rebuilt from scratch, and the first row hides its
     * top divider.
     */
    override fun onBindViewHolder(viewHolder: CoursePackageDetailViewHolder?, position: Int) {
        val item = getItem(position)
        //章目录名称
        val directoryName = item.directoryName
        //章目录Id
        val directoryId = item.directoryId
        // 整个的条目
        viewHolder?.ll_item_course_event_chapter?.visibility = if ("0" == directoryId) View.GONE else View.VISIBLE
        // 章目录的线
        viewHolder?.v_item_course_event_chapter_line?.visibility = View.GONE
        // 最上面的线
        viewHolder?.view_item_course_event_divide?.visibility = if (position == 0) View.GONE else View.VISIBLE

        // 节目录的容器
        viewHolder?.ll_item_course_event_section_content_container?.visibility = if (item.isOpen) View.VISIBLE else View.GONE
        // The arrow reads the same isOpen flag as the section container, so icon and expanded
        // state stay in step after each rebind.
        viewHolder?.iv_item_course_event_arrow?.setImageResource(if (item.isOpen) R.drawable.event_arrow_down else R.drawable.event_arrow_right)
        viewHolder?.tv_item_course_event_chapter_NO?.setBackgroundResource(R.drawable.shap_4_corners_00a4bf)

        // The float result is truncated by toInt, so a conversion giving 16.5 pixels becomes 16
        // pixels of horizontal padding on each side.
        val paddingPx = ScreenUtils.dpToPx(context, 6F).toInt()
        viewHolder?.tv_item_course_event_chapter_NO?.setPadding(paddingPx, 0, paddingPx, 0)
        // The badge text colour is set on every bind because a reused TextView keeps whatever
        // colour it last had.
        viewHolder?.tv_item_course_event_chapter_NO?.setTextColor(context.getResources().getColor(R.color.c_white))
        viewHolder?.tv_item_course_event_chapter_NO?.text = item.directoryNo

        viewHolder?.tv_item_course_event_chapter_NO?.textSize = 16F
        viewHolder?.tv_item_course_event_chapter_name?.text = directoryName
        viewHolder?.tv_item_course_event_chapter_name?.textSize = 16F

        viewHolder?.iv_item_course_event_add?.visibility = View.GONE
        // Without this clear, a recycled row would keep the previous chapter's sections and append
        // new ones after them on each bind.
        viewHolder?.ll_item_course_event_section_content_container?.removeAllViews()
        // 同一章下面的列表
        val subjects = item.subjects
        // An empty subjects list leaves the container empty, but the chapter row can still be
        // toggled open.
        if (subjects.size > 0) {
            for ((position, bean) in subjects.withIndex()) {
                // Sections and their content rows are inflated anew on each bind and never
                // recycled, so bind cost grows with sections times sources.
                val section: View = ViewUtil.inflate(R.layout.item_course_package_list_section, null)
                val ll_item_course_package_list_section: LinearLayout = section.findViewById(R.id.ll_item_course_package_list_section)
                val iv_item_course_package_list_section_arrow: ImageView = section.findViewById(R.id.iv_item_course_package_list_section_arrow)
                val tv_item_course_package_list_section_NO: TextView = section.findViewById(R.id.tv_item_course_package_list_section_NO)
                val tv_item_course_package_list_section_Name: TextView = section.findViewById(R.id.tv_item_course_package_list_section_Name)
                val ll_item_course_package_list_sideslid_container: LinearLayout = section.findViewById(R.id.ll_item_course_package_list_sideslid_container)

                val subjectId = bean.subjectId
                val subjectName = bean.subjectName
                // A subjectId of "0" hides this section's row layout, but the section view is
                // still built and added below.
                ll_item_course_package_list_section.visibility = if ("0" == subjectId) View.GONE else View.VISIBLE

                ll_item_course_package_list_section.setOnClickListener { _ ->  }
                iv_item_course_package_list_section_arrow.visibility = View.GONE
                tv_item_course_package_list_section_NO.text = bean.subjectNo
                tv_item_course_package_list_section_Name.text = subjectName
                //改变后重新赋值
                ll_item_course_package_list_sideslid_container.removeAllViews()

                // sourcePosition is the index within this section's own subjectSource list, not
                // the adapter position, so the third source of any section reports 2 to the
                // listener.
                for ((sourcePosition, sourceTypeBean) in bean.subjectSource.withIndex()) {
                    val sideslip: View = ViewUtil.inflate(R.layout.item_course_package_list_sideslip, null)
                    val ll_item_course_event_content: LinearLayout = sideslip.findViewById(R.id.ll_item_course_event_content)
                    val iv_item_course_event_content_type: ImageView = sideslip.findViewById(R.id.iv_item_course_event_content_type)
                    val tv_item_course_event_content_name: TextView = sideslip.findViewById(R.id.tv_item_course_event_content_name)
                    val iv_item_course_event_content_state: ImageView = sideslip.findViewById(R.id.iv_item_course_event_content_state)
                    val iv_item_course_event_content_first: ImageView = sideslip.findViewById(R.id.iv_item_course_event_content_first)
                    val iv_item_course_event_content_second: ImageView = sideslip.findViewById(R.id.iv_item_course_event_content_second)
                    val iv_item_course_event_content_third: ImageView = sideslip.findViewById(R.id.iv_item_course_event_content_third)
                    val iv_item_course_event_content_forth: ImageView = sideslip.findViewById(R.id.iv_item_course_event_content_forth)

                    // 隐藏标识
                    ViewUtil.gone(iv_item_course_event_content_first, iv_item_course_event_content_second, iv_item_course_event_content_third, iv_item_course_event_content_forth)
                    // 设置标识
                    iv_item_course_event_content_state.setImageResource(R.drawable.icon_bkck)
                    // 标识状况
                    iv_item_course_event_content_state.visibility = if (sourceTypeBean.isCanLook) View.GONE else View.VISIBLE
                    // The title colour is set on every row because content rows are freshly
                    // inflated and take their colour from here.
                    tv_item_course_event_content_name.text = sourceTypeBean.sourceTitle
                    tv_item_course_event_content_name.setTextColor(context.getResources().getColor(R.color.c_black_333333))
                    // Taps are forwarded only when isCanLook is true, while the state icon above
                    // shows exactly when it is false. A viewable tap before the listener is set
                    // throws, because mListener is lateinit.
                    ll_item_course_event_content.setOnClickListener { _ ->
                        if (sourceTypeBean.isCanLook) {
                            mListener.onItemListener(sourcePosition, sourceTypeBean)
                        }
                    }
                    // Codes are matched as exact strings. Any code not listed, including a null
                    // code, falls through to the default tab_kj icon.
                    val typeIcon = when(sourceTypeBean?.sourceTypeCode){
                        "11403" -> R.drawable.weianli
                        "1140101" -> R.drawable.tab_st
                        "1140102" -> R.drawable.tab_kh
                        "1140103" -> R.drawable.tab_ks
                        "1140201" -> R.drawable.tab_ppt
                        "1140202" -> R.drawable.tab_video
                        "1140203" -> R.drawable.tab_img
                        "1140204" -> R.drawable.lianjie
                        "1140301" -> R.drawable.tab_tl
                        "1140302" -> R.drawable.tab_tp
                        "1140304" -> R.drawable.wenjuan
                        "1140306" -> R.drawable.hdhuati
                        else -> R.drawable.tab_kj
                    }

                    iv_item_course_event_content_type.setImageResource(typeIcon)
                    // Content rows are appended in subjectSource order, so the on-screen order
                    // matches the list.
                    ll_item_course_package_list_sideslid_container.addView(sideslip)
                }

                // The section is attached only after all its content rows are added, and sections
                // keep the order of subjects.
                viewHolder?.ll_item_course_event_section_content_container?.addView(section)
            }
        }

        viewHolder?.ll_item_course_event_chapter_container?.setOnClickListener {
            // The flag is stored on the model, so the open state survives recycling and is read
            // again by the next bind.
            item.isOpen = !item.isOpen
            // This rebinds every visible row, not just the tapped one, so all nested sections are
            // rebuilt on each toggle.
            notifyDataSetChanged()
        }
    }

    /**
     * Each field holds one child of the chapter layout, looked up once when the row is inflated.
     */
    class CoursePackageDetailViewHolder(view: View) : ViewHolder(view) {

        //章目录的整个条目
        val ll_item_course_event_chapter_container: LinearLayout = view.findViewById(R.id.ll_item_course_event_chapter_container)
        val ll_item_course_event_chapter: LinearLayout = view.findViewById(R.id.ll_item_course_event_chapter)
        val view_item_course_event_divide: View = view.findViewById(R.id.view_item_course_event_divide)
        val iv_item_course_event_arrow: ImageView = view.findViewById(R.id.iv_item_course_event_arrow)
        val tv_item_course_event_chapter_NO: TextView = view.findViewById(R.id.tv_item_course_event_chapter_NO)
        val v_item_course_event_chapter_line: View = view.findViewById(R.id.v_item_course_event_chapter_line)
        val tv_item_course_event_chapter_name: TextView = view.findViewById(R.id.tv_item_course_event_chapter_name)
        val iv_item_course_event_add : ImageView = view.findViewById(R.id.iv_item_course_event_add)
        //节容器
        val ll_item_course_event_section_content_container: LinearLayout = view.findViewById(R.id.ll_item_course_event_section_content_container)

    }

    /*********************************addClickListener*******************************/
    private lateinit var mListener: OnItemBtnClickListener

    /**
     * Replaces any previous listener. The source click handlers read mListener when tapped, so a
     * listener set after binding still takes effect.
     */
    fun setOnItemBtnClickListener(onItemBtnClickListener: OnItemBtnClickListener) {
        mListener = onItemBtnClickListener
    }

}
