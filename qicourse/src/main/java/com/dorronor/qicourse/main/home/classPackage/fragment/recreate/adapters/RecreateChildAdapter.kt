/*
 * Shows a list of chapters, each expanding into sections whose rows are course activities, and
 * wires each row's buttons to actions. Every chapter bind clears its nested views and rebuilds
 * them from the model: one section view per subject and one swipeable row per source. Each row's
 * type icon, visible buttons, swipe flag and state badge are chosen from sourceTypeCode and
 * pushStatus. Button clicks go either straight to mListener or to separate click-listener objects
 * given the row index, source item, sibling list, row container, this adapter, chapter model and
 * holder. Chapter expansion lives in each model's isOpen flag, which the header click changes
 * across the whole list before a full rebind.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnRecreateItemClickListener
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.fragments.RecreateChildFragment
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel
import com.dorronor.qicourse.utils.ViewUtil
import com.dorronor.qicourse.utils.ViewUtil.gone
import com.dorronor.qicourse.utils.ViewUtil.show
import com.dorronor.qicourse.views.SwipeMenuLayout
import com.zwyl.my.BaseListAdapter

/**
 * Binds chapters, each with nested sections and content rows, for the recreate list. Every action
 * goes to mListener, the method chosen by the item's type and status.
 */
class RecreateChildAdapter(var fragment: RecreateChildFragment) :
    BaseListAdapter<CoursePackageDetailModel, RecreateChildAdapter.RecreateChildViewHolder>() {

    /**
     * Only the chapter layout is inflated here; sections and content rows are added into it later
     * by onBindViewHolder, so the holder's lookups cover chapter-level views only.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, position: Int): RecreateChildViewHolder {
        val itemView = ViewUtil.inflate(R.layout.item_course_package_list_chapter, parent)
        return RecreateChildViewHolder(itemView)
    }

    /**
     * Binding runs in three stages: chapter header state from the model, a full rebuild of the
     * nested section and content views, then the header and add-button listeners. Because the
     * rebuild happens on every bind, any rebind, such as the notifyDataSetChanged from the header
     * click, discards and re-inflates all nested rows of each chapter it binds.
     */
    override fun onBindViewHolder(holder: RecreateChildViewHolder?, position: Int) {
        val item = getItem(position)
        val directoryName = item.directoryName
        val directoryNo = item.directoryNo
        val directoryId = item.directoryId

        // A directoryId of exactly "0" hides the chapter header row but still binds its sections,
        // so those contents appear without a header; a null id is not equal to "0" and keeps the
        // header visible.
        holder?.ll_item_course_event_chapter?.visibility = if ("0" == directoryId) View.GONE else View.VISIBLE
        // The divider separates chapters, so the row at position 0 gets none and every later row
        // shows it.
        holder?.view_item_course_event_divide?.visibility = if (position == 0) View.GONE else View.VISIBLE
        // Chapter expansion comes only from item.isOpen; the arrow below mirrors the same flag,
        // pointing down when open and right when closed.
        holder?.ll_item_course_event_section_content_container?.visibility = if (item.isOpen) View.VISIBLE else View.GONE
        holder?.iv_item_course_event_arrow?.setImageResource(if (item.isOpen) R.drawable.event_arrow_down else R.drawable.event_arrow_right)
        holder?.tv_item_course_event_chapter_NO?.text = directoryNo
        holder?.tv_item_course_event_chapter_name?.text = directoryName
        // Teachers see the add icon and students never do; its click handler at the end of this
        // method is attached in both cases.
        holder?.iv_item_course_event_add?.visibility = if (MyApp.isStudent()) View.GONE else View.VISIBLE

        // The holder may be reused for a different chapter, so old section views must be removed
        // before new ones are added; without this each rebind would append another copy of every
        // section.
        holder?.ll_item_course_event_section_content_container?.removeAllViews()

        val subjects = item.subjects
        // With no subjects the container stays empty after the clear above, and an expanded
        // chapter shows nothing beneath its header.
        if (!subjects.isEmpty()) {
            subjects.forEachIndexed { subIndex, subItem ->
                val sectionView = ViewUtil.inflate(R.layout.item_course_package_list_section, null)
                // Each section and content view is inflated fresh on every pass, so any view not
                // touched below keeps its layout default rather than a value from an earlier bind.
                val ll_item_course_package_list_section = sectionView.findViewById<LinearLayout>(R.id.ll_item_course_package_list_section)
                val iv_item_course_package_list_section_arrow = sectionView.findViewById<ImageView>(R.id.iv_item_course_package_list_section_arrow)
                val tv_item_course_package_list_section_Name = sectionView.findViewById<TextView>(R.id.tv_item_course_package_list_section_Name)
                val ll_item_course_package_list_sideslid_container = sectionView.findViewById<LinearLayout>(R.id.ll_item_course_package_list_sideslid_container)
                val subjectName = subItem.subjectName

                // The section header row is hidden and its content container forced visible, so
                // every content row is shown whatever subItem.isOpen holds; that flag only picks
                // the arrow image further down.
                ll_item_course_package_list_section.visibility = View.GONE
                ll_item_course_package_list_sideslid_container.visibility = View.VISIBLE
                //section 点击事件
                ll_item_course_package_list_section.setOnClickListener { v ->
                    v?.findViewById<LinearLayout>(R.id.ll_item_course_package_list_sideslid_container)?.also {
                        // The lookups search within the clicked section row. The toggle flips the
                        // container between VISIBLE and GONE, with the arrow down when shown and
                        // right when hidden; a container that is INVISIBLE matches neither branch
                        // and is left unchanged.
                        val sectionArrow = v.findViewById<ImageView>(R.id.iv_item_course_package_list_section_arrow)
                        when (it.visibility) {
                            View.VISIBLE -> {
                                sectionArrow.setImageResource(R.drawable.event_arrow_right)
                                it.visibility = View.GONE
                            }
                            View.GONE -> {
                                it.visibility = View.VISIBLE
                                sectionArrow.setImageResource(R.drawable.event_arrow_down)
                            }
                        }
                    }
                }
                // The subject's isOpen flag only selects this arrow image; this adapter does not
                // change it.
                iv_item_course_package_list_section_arrow.setImageResource(if (subItem.isOpen) R.drawable.event_arrow_down else R.drawable.event_arrow_right)
                tv_item_course_package_list_section_Name.text = subjectName

                //清空滑动列表数据
                ll_item_course_package_list_sideslid_container.removeAllViews()
                // sourceIndex is the position inside this subject's subjectSource list, not in the
                // chapter or adapter, and it is the index every callback for the row receives.
                val subjectSource = subItem.subjectSource
                subjectSource.forEachIndexed { sourceIndex, sourceItem ->
                    val contentView = ViewUtil.inflate(R.layout.item_course_package_list_sideslip, null)
                    // The swipe layout wraps the row; its swipe flag is set by each status branch
                    // and may be turned off again for students further down.
                    val sml_item_course_event_content_container = contentView.findViewById<SwipeMenuLayout>(R.id.sml_item_course_event_content_container)
                    val ll_item_course_event_content = contentView.findViewById<LinearLayout>(R.id.ll_item_course_event_content)
                    val iv_item_course_event_content_type = contentView.findViewById<ImageView>(R.id.iv_item_course_event_content_type)
                    val tv_item_course_event_content_name = contentView.findViewById<TextView>(R.id.tv_item_course_event_content_name)
                    val iv_item_course_event_content_state = contentView.findViewById<ImageView>(R.id.iv_item_course_event_content_state)
                    val iv_item_course_event_content_first = contentView.findViewById<ImageView>(R.id.iv_item_course_event_content_first)
                    val iv_item_course_event_content_second = contentView.findViewById<ImageView>(R.id.iv_item_course_event_content_second)
                    val iv_item_course_event_content_third = contentView.findViewById<ImageView>(R.id.iv_item_course_event_content_third)
                    val iv_item_course_event_content_forth = contentView.findViewById<ImageView>(R.id.iv_item_course_event_content_forth)
                    val tv_item_course_end_time = contentView.findViewById<TextView>(R.id.tv_item_course_end_time)

                    // The fourth action button is hidden for every type and status, so at most
                    // three buttons can show per row.
                    gone(iv_item_course_event_content_forth)
                    // pushStatus selects the branch inside each type, and any code a type does not
                    // list falls to that type's else case; for example, a null status on type
                    // "1140301" is treated as not started and shows the settings button.
                    val status = sourceItem.pushStatus //消息推送状态（‎ 20901:未发布（未开始）、20902:已发布（进行中）、20903:已结束）
                    // Branches that never assign viewResId keep this default, so the in-progress
                    // vote row shows the same badge as the other in-progress rows.
                    var viewResId = R.drawable.status_yks
                    // The type code selects the icon and the per-status button set; any code other
                    // than the four listed, including null, is handled as a vote.
                    when (sourceItem.sourceTypeCode) {
                        "1140301" -> {
                            iv_item_course_event_content_type.setImageResource(R.drawable.tab_tl)
                            // This type has three outcomes: "20902" shows a stop button, "20903"
                            // blocks swiping, and every other status shows a settings button.
                            when (status) {
                                "20902" -> { //已发布（进行中）
                                    show(iv_item_course_event_content_first)
                                    gone(iv_item_course_event_content_second, iv_item_course_event_content_third)
                                    iv_item_course_event_content_first.setImageResource(R.drawable.event_stop)
                                    // The stop click calls mListener.stopAnswer with this row's
                                    // index and source item.
                                    sml_item_course_event_content_container.setSwipeEnable(true)
                                    //停止
                                    iv_item_course_event_content_first.setOnClickListener { mListener.stopAnswer(sourceIndex, sourceItem) }
                                    viewResId = R.drawable.status_yks
                                }
                                "20903" -> {      //已结束
                                    // The finished branch calls neither show nor gone, so the
                                    // action buttons keep their inflated defaults while swiping is
                                    // blocked.
                                    sml_item_course_event_content_container.setSwipeEnable(false)
                                    viewResId = R.drawable.status_yjs
                                }
                                else -> {          //未开始
                                    sml_item_course_event_content_container.setSwipeEnable(true)
                                    show(iv_item_course_event_content_first)
                                    gone(iv_item_course_event_content_second, iv_item_course_event_content_third)
                                    // Unlike stop, settings is handled by a separate listener
                                    // object that receives, after the index and item, the sibling
                                    // list, the content container, this adapter, the chapter item
                                    // and the non-null holder.
                                    iv_item_course_event_content_first.setImageResource(R.drawable.event_setting)
                                    // Settings receives the chapter's directoryId with the item.
                                    iv_item_course_event_content_first.setOnClickListener(SettingAnswerClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))  //设置
                                    viewResId = R.drawable.status_wks
                                }
                            }
                        }
                        "1140304" -> {
                            iv_item_course_event_content_type.setImageResource(R.drawable.wenjuan)
                            when (status) {
                                "20902" -> { //已发布（进行中）
                                    sml_item_course_event_content_container.setSwipeEnable(true)
                                    show(iv_item_course_event_content_first)
                                    gone(iv_item_course_event_content_second, iv_item_course_event_content_third)
                                    // Stopping a questionnaire goes through
                                    // StopRecreateClickListener rather than mListener, so it gets
                                    // the same row context as the settings and delete listeners.
                                    iv_item_course_event_content_first.setImageResource(R.drawable.event_stop)
                                    //停止
                                    iv_item_course_event_content_first.setOnClickListener(StopRecreateClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                    viewResId = R.drawable.status_yks
                                }
                                "20903" -> {      //已结束
                                    sml_item_course_event_content_container.setSwipeEnable(false)
                                    viewResId = R.drawable.status_yjs
                                }
                                else -> {          //未开始
                                    // The not-started questionnaire row shows play and delete; the
                                    // settings image is put on the second button, which stays
                                    // hidden and gets no click handler.
                                    show(iv_item_course_event_content_first, iv_item_course_event_content_third)
                                    gone(iv_item_course_event_content_second)
                                    // Play calls mListener.startWenQuan directly, while delete is
                                    // handed to DeleteRecreateClickListener with the row context.
                                    iv_item_course_event_content_first.setImageResource(R.drawable.event_play)    //播放
                                    iv_item_course_event_content_second.setImageResource(R.drawable.event_setting) //设置
                                    iv_item_course_event_content_third.setImageResource(R.drawable.event_deleting) //删除
                                    //播放
                                    iv_item_course_event_content_first.setOnClickListener { mListener.startWenQuan(sourceIndex, sourceItem) }
                                    //删除
                                    iv_item_course_event_content_third.setOnClickListener(DeleteRecreateClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                    viewResId = R.drawable.status_wks
                                }
                            }
                        }
                        "11403" -> {  //互评
                            // Mutual-evaluation rows have five outcomes: in progress ("20902"),
                            // under review ("20904"), finished ("20903"), review finished
                            // ("20905") and not started for anything else.
                            iv_item_course_event_content_type.setImageResource(R.drawable.weianli)
                            when (status) {
                                "20902" -> { //已发布（进行中）
                                    // The shown end time drops its last three characters, so a
                                    // 19-character value keeps its first 16; a null or blank value
                                    // gives an empty label. substring needs any non-blank value to
                                    // have at least three characters.
                                    val endTime = if (sourceItem.endTime.isNullOrBlank()) "" else sourceItem.endTime.substring(0, sourceItem.endTime.length - 3)
                                    tv_item_course_end_time.text = endTime
                                    tv_item_course_end_time.visibility = View.VISIBLE
                                    sml_item_course_event_content_container.setSwipeEnable(true)
                                    show(iv_item_course_event_content_first, iv_item_course_event_content_second)
                                    gone(iv_item_course_event_content_third)
                                    iv_item_course_event_content_first.setImageResource(R.drawable.event_setting) //设置
                                    // Here the first button opens settings through
                                    // SettingRecreateClickListener, and the second, drawn with the
                                    // stop icon, calls mListener.startHuping.
                                    iv_item_course_event_content_second.setImageResource(R.drawable.event_stop)      //停止
                                    //设置
                                    iv_item_course_event_content_first.setOnClickListener(SettingRecreateClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                    //停止
                                    iv_item_course_event_content_second.setOnClickListener { mListener.startHuping(sourceIndex, sourceItem) }

                                    viewResId = R.drawable.status_yks
                                }
                                "20904" -> { //互评评阅中
                                    show(iv_item_course_event_content_first, iv_item_course_event_content_second)
                                    gone(iv_item_course_event_content_third)
                                    // During review the label shows mutualEvaluationEndTime,
                                    // trimmed the same way, instead of endTime, and the stop
                                    // button calls mListener.finishMutualEvaluation.
                                    val endTime = if (sourceItem.mutualEvaluationEndTime.isNullOrBlank()) "" else sourceItem.mutualEvaluationEndTime.substring(0, sourceItem.mutualEvaluationEndTime.length - 3)
                                    tv_item_course_end_time.text = endTime
                                    tv_item_course_end_time.visibility = View.VISIBLE
                                    sml_item_course_event_content_container.setSwipeEnable(true)
                                    iv_item_course_event_content_first.setImageResource(R.drawable.event_setting)   //设置
                                    iv_item_course_event_content_second.setImageResource(R.drawable.event_stop)       //停止
                                    //设置
                                    iv_item_course_event_content_first.setOnClickListener(SettingRecreateClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                    //停止
                                    iv_item_course_event_content_second.setOnClickListener { mListener.finishMutualEvaluation(sourceIndex, sourceItem) }
                                    viewResId = R.drawable.status_hpz
                                }
                                "20903", "20905" -> {
                                    sml_item_course_event_content_container.setSwipeEnable(false)
                                    // endTime is assigned once in each arm below, so the shared
                                    // text assignment after the if can use it.
                                    val endTime: String
                                    // "20903" hides all three buttons and blocks swiping. "20905"
                                    // keeps settings and stop with swiping allowed, so a row whose
                                    // review has ended can still call finishMutualEvaluation.
                                    if (status == "20903") {      //已结束 互评结束
                                        endTime = if (sourceItem.endTime.isNullOrBlank()) "" else sourceItem.endTime.substring(0, sourceItem.endTime.length - 3)
                                        sml_item_course_event_content_container.setSwipeEnable(false)
                                        gone(iv_item_course_event_content_first, iv_item_course_event_content_second, iv_item_course_event_content_third)
                                        viewResId = R.drawable.status_yjs
                                    } else {
                                        endTime = if (sourceItem.mutualEvaluationEndTime.isNullOrBlank()) "" else sourceItem.mutualEvaluationEndTime.substring(0, sourceItem.mutualEvaluationEndTime.length - 3)
                                        sml_item_course_event_content_container.setSwipeEnable(true)
                                        show(iv_item_course_event_content_first, iv_item_course_event_content_second)
                                        gone(iv_item_course_event_content_third)
                                        iv_item_course_event_content_first.setImageResource(R.drawable.event_setting) //设置
                                        iv_item_course_event_content_second.setImageResource(R.drawable.event_stop)      //停止
                                        //设置
                                        iv_item_course_event_content_first.setOnClickListener(SettingRecreateClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                        //停止
                                        iv_item_course_event_content_second.setOnClickListener { mListener.finishMutualEvaluation(sourceIndex, sourceItem) }
                                        viewResId = R.drawable.status_hpjs
                                    }
                                    // For both finished states the trimmed time is written, but
                                    // the label is hidden, so it never appears for them.
                                    tv_item_course_end_time.text = endTime
                                    tv_item_course_end_time.visibility = View.GONE
                                }
                                else -> {          //未开始
                                    // Not started shows only play, handled by
                                    // StartRecreateClickListener with the row context, and hides
                                    // the end-time label.
                                    sml_item_course_event_content_container.setSwipeEnable(true)
                                    show(iv_item_course_event_content_first)
                                    gone(iv_item_course_event_content_second, iv_item_course_event_content_third)
                                    tv_item_course_end_time.visibility = View.GONE
                                    iv_item_course_event_content_first.setImageResource(R.drawable.event_play)
                                    //播放
                                    iv_item_course_event_content_first.setOnClickListener(StartRecreateClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                    viewResId = R.drawable.status_wks
                                }
                            }
                        }
                        "1140306" -> {
                            // Interactive topic rows: in progress shows stop, and finished shows
                            // play and settings. "20904" shows stop routed to
                            // FinishMutualEvaluationClickListener with its own badge, "20905" only
                            // blocks swiping, and anything else shows play, settings and delete.
                            iv_item_course_event_content_type.setImageResource(R.drawable.hdhuati)
                            when (status) {
                                "20902" -> { //已发布（进行中）
                                    sml_item_course_event_content_container.setSwipeEnable(true)
                                    show(iv_item_course_event_content_first)
                                    gone(iv_item_course_event_content_second, iv_item_course_event_content_third)
                                    iv_item_course_event_content_first.setImageResource(R.drawable.event_stop)
                                    //停止
                                    iv_item_course_event_content_first.setOnClickListener(StopInteractiveTopicClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                    viewResId = R.drawable.status_yks
                                }
                                "20903" -> {      //已结束
                                    // A finished topic can be started again and configured from
                                    // its buttons, yet swiping is disabled for the row.
                                    show(iv_item_course_event_content_first, iv_item_course_event_content_second)
                                    gone(iv_item_course_event_content_third)
                                    sml_item_course_event_content_container.setSwipeEnable(false)
                                    iv_item_course_event_content_first.setImageResource(R.drawable.event_play)
                                    iv_item_course_event_content_second.setImageResource(R.drawable.event_setting)
                                    //播放
                                    iv_item_course_event_content_first.setOnClickListener(StartInteractiveTopicClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                    //设置
                                    iv_item_course_event_content_second.setOnClickListener(SettingInteractiveTopicClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                    viewResId = R.drawable.status_yjs
                                }
                                "20904" -> {
                                    sml_item_course_event_content_container.setSwipeEnable(true)
                                    show(iv_item_course_event_content_first)
                                    gone(iv_item_course_event_content_second, iv_item_course_event_content_third)
                                    iv_item_course_event_content_first.setImageResource(R.drawable.event_stop)
                                    //停止
                                    iv_item_course_event_content_first.setOnClickListener(FinishMutualEvaluationClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                    viewResId = R.drawable.assessment_start
                                }
                                "20905" -> {
                                    sml_item_course_event_content_container.setSwipeEnable(false)
                                    viewResId = R.drawable.assessment_end
                                }
                                else -> {          //未开始
                                    sml_item_course_event_content_container.setSwipeEnable(true)
                                    // All three action buttons are shown, each handed to its own
                                    // topic listener object with the same row context.
                                    show(iv_item_course_event_content_first, iv_item_course_event_content_second, iv_item_course_event_content_third)
                                    iv_item_course_event_content_first.setImageResource(R.drawable.event_play)
                                    iv_item_course_event_content_second.setImageResource(R.drawable.event_setting) //设置
                                    iv_item_course_event_content_third.setImageResource(R.drawable.event_deleting) //删除
                                    //播放
                                    iv_item_course_event_content_first.setOnClickListener(StartInteractiveTopicClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                    //设置
                                    iv_item_course_event_content_second.setOnClickListener(SettingInteractiveTopicClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                    //删除
                                    iv_item_course_event_content_third.setOnClickListener(DeleteInteractiveTopicClickListener(sourceIndex, sourceItem, subjectSource, ll_item_course_package_list_sideslid_container, this, item, holder!!))
                                    viewResId = R.drawable.status_wks
                                }
                            }
                        }
                        else -> {
                            // Any other type code renders as a vote. Only "20902" shows the data
                            // and stop buttons, both calling mListener directly, and every other
                            // status is treated as finished.
                            iv_item_course_event_content_type.setImageResource(R.drawable.tab_tp)
                            when (status) {
                                "20902" -> {
                                    sml_item_course_event_content_container.setSwipeEnable(true)
                                    show(iv_item_course_event_content_first, iv_item_course_event_content_second)
                                    gone(iv_item_course_event_content_third)
                                    iv_item_course_event_content_first.setImageResource(R.drawable.event_data)      //数据
                                    iv_item_course_event_content_second.setImageResource(R.drawable.event_stop)   //停止
                                    //数据
                                    iv_item_course_event_content_first.setOnClickListener { mListener.statisticsVote(sourceIndex, sourceItem) }
                                    //停止
                                    iv_item_course_event_content_second.setOnClickListener { mListener.stopVote(sourceIndex, sourceItem) }
                                }
                                else -> {
                                    // Votes in any status other than "20902", including null,
                                    // block swiping and get the finished badge.
                                    sml_item_course_event_content_container.setSwipeEnable(false)
                                    viewResId = R.drawable.status_yjs
                                }
                            }
                        }
                    }
                    // The badge is set once after the branches, so each branch only has to choose
                    // viewResId.
                    iv_item_course_event_content_state.setImageResource(viewResId)
                    tv_item_course_event_content_name.text = sourceItem.sourceTitle

                    //内容点击
                    ll_item_course_event_content.setOnClickListener {
                        // Tapping a row opens it only when it is in progress and either the review
                        // push status is "2" or the user is a student. For example, a teacher
                        // tapping an in-progress row whose mutualEvaluationPushStatus is "1" gets
                        // no action.
                        if (sourceItem.pushStatus == "20902"
                                && (sourceItem.mutualEvaluationPushStatus == "2" || MyApp.isStudent())) {
                            // A bldData of "1" blocks the open action even when the checks above
                            // pass. Otherwise the type code picks toAnswer, startTopic, toRecreate
                            // for "11403" and "1140304", or toVote for any other code, matching
                            // the type branches above.
                            if (sourceItem.bldData != "1")
                                when (sourceItem.sourceTypeCode) { "1140301" -> mListener.toAnswer(sourceIndex, sourceItem); "1140306" -> mListener.startTopic(sourceIndex, sourceItem); "11403", "1140304" -> mListener.toRecreate(sourceIndex, sourceItem); else -> mListener.toVote(sourceIndex, sourceItem) }
                        }
                    }

                    // This runs after every type branch, so for students it overrides any
                    // setSwipeEnable(true) chosen above and no row can be swiped.
                    if (MyApp.isStudent()) {
                        sml_item_course_event_content_container.setSwipeEnable(false)
                    }

                    // Rows are added in subjectSource order, so their on-screen order matches
                    // sourceIndex.
                    ll_item_course_package_list_sideslid_container.addView(contentView)
                }
                // Sections are added in subjects order, into a container that was cleared earlier
                // in this bind.
                holder?.ll_item_course_event_section_content_container?.addView(sectionView)
            }
        }

        // The listener captures this bind's item, so a click acts on the chapter bound at that
        // time.
        holder?.ll_item_course_event_chapter_container?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                //标记章
                MyApp.hadOpenChapter = item.directoryName
                //折叠其他
                if (!item.isOpen) {
                    // Opening a chapter closes every other chapter with a non-empty directoryNo,
                    // so at most one numbered chapter stays open. Rows with a null or empty
                    // directoryNo keep their state, and closing a chapter leaves the others
                    // unchanged.
                    list.forEach {
                        if (item != it) {
                            if (!TextUtils.isEmpty(it.directoryNo)) {
                                it.isOpen = false
                            }
                        }
                    }
                }
                // The toggle comes after the loop, so the loop never closes the clicked chapter.
                // With chapter A open and B closed, clicking B closes A and then opens B.
                item.isOpen = !item.isOpen
                // A full rebind is needed because other chapters' isOpen flags may have changed;
                // it rebuilds the nested rows of every chapter it binds.
                notifyDataSetChanged()
            }
        })

        // The add listener is attached for every user, although the icon is hidden for students.
        holder?.iv_item_course_event_add?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Passes the adapter position captured at bind time together with the chapter
                // model.
                mListener.addRecreate(position, item)
            }
        })
    }

    /**
     * Supplies the callbacks used by the play, settings, stop, delete, content and add actions.
     */
    fun setOnRecreateItemClickListener(onRecreateItemClickListener: OnRecreateItemClickListener) {
        // The lambdas in onBindViewHolder read mListener when a click happens, not at bind time,
        // so replacing it later also affects rows already on screen.
        mListener = onRecreateItemClickListener
    }

    /**
     * A click that reaches mListener before the setter has run throws
     * UninitializedPropertyAccessException; the binding code itself only reads it inside click
     * lambdas.
     */
    lateinit var mListener: OnRecreateItemClickListener

    /**
     * Looks up the chapter-level views once per inflated chapter layout. Section and row views are
     * looked up in onBindViewHolder instead, because they are inflated anew on each bind.
     */
    class RecreateChildViewHolder(view: View) : BaseListAdapter.ViewHolder(view) {
        /**
         * This outer container takes the expand and collapse click, while
         * ll_item_course_event_chapter below is the part hidden when directoryId is "0".
         */
        val ll_item_course_event_chapter_container = view.findViewById<LinearLayout>(R.id.ll_item_course_event_chapter_container)
        val ll_item_course_event_chapter = view.findViewById<LinearLayout>(R.id.ll_item_course_event_chapter)
        val view_item_course_event_divide = view.findViewById<View>(R.id.view_item_course_event_divide)
        val iv_item_course_event_arrow = view.findViewById<ImageView>(R.id.iv_item_course_event_arrow)
        val tv_item_course_event_chapter_NO = view.findViewById<TextView>(R.id.tv_item_course_event_chapter_NO)
        val tv_item_course_event_chapter_name = view.findViewById<TextView>(R.id.tv_item_course_event_chapter_name)
        val iv_item_course_event_add = view.findViewById<ImageView>(R.id.iv_item_course_event_add)
        val ll_item_course_event_section_content_container = view.findViewById<LinearLayout>(R.id.ll_item_course_event_section_content_container)
    }
}
