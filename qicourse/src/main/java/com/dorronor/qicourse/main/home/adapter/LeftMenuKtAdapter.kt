/*
 * Binds each left-menu row from its LeftMenuKtModel: the icon goes through Glide, the label is
 * set, the background follows the selection flag, and a notice badge shows the count. Only the row
 * labelled "护眼模式" shows a SwitchButton in place of the arrow. The switch's checked state comes
 * from the shared "PROTECT_EYE" preference, and toggling it writes that preference and changes the
 * activity window brightness. Call setActivity and setOnItemBtnClickListener before rows are
 * toggled or clicked, because both fields are lateinit.
 */
package com.dorronor.qicourse.main.home.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.main.left.model.LeftMenuKtModel
import com.dorronor.qicourse.utils.BrightnessUtils
import com.dorronor.qicourse.utils.SharedPrefsUtil
import com.dorronor.qicourse.utils.ViewUtil
import com.dorronor.qicourse.views.SwitchButton
import com.zwyl.my.BaseListAdapter

class LeftMenuKtAdapter : BaseListAdapter<LeftMenuKtModel, LeftMenuKtAdapter.LeftMenuViewHolder>() {
    /**
     * Target window for brightness changes. If the switch is toggled before setActivity runs,
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var activity1: Activity
    /**
     * Receives row clicks. It must be set through setOnItemBtnClickListener before any row is
     * tapped, or the lateinit access throws.
     */
    private lateinit var mListener: OnItemBtnClickListener
    fun setActivity(activity: Activity) {
        activity1 = activity
    }

    override fun onCreateViewHolder(parent: ViewGroup?, position: Int): LeftMenuViewHolder {
        return LeftMenuViewHolder(ViewUtil.inflate(R.layout.item_left_menu, parent))
    }

    override fun onBindViewHolder(holder: LeftMenuViewHolder?, position: Int) {
        val t = getItem(position)
        Glide.with(MyApp.getContext())
                .load(t.icon)
                .into(holder?.iv_item_left_menu_avatar!!)
        holder?.tv_item_left_menu_item_name?.text = t.item
        // Selected rows get the f3f3f3 background and all others get ebebeb, so recycled rows
        // never keep a stale colour.
        holder?.ll_item_left_menu_item_container?.setBackgroundResource(if (t.isSelected) {
            R.color.c_white_f3f3f3
        } else {
            R.color.c_white_ebebeb
        })
        // The lambda captures the position and item from this bind, and both are passed to the
        // listener unchanged.
        holder?.ll_item_left_menu_item_container?.setOnClickListener {
            mListener.onItemListener(position, t)
        }
        holder?.tv_left_menu_notice_num?.text = t.noticeNum.toString()
        // The badge appears only for student items with a positive count. For example, noticeNum 3
        // shows "3", while 0, or any count on a non-student item, hides it.
        holder?.tv_left_menu_notice_num?.visibility = if (t.isStudent && t.noticeNum > 0) View.VISIBLE else View.GONE
        if (t.item == "护眼模式") {
            holder?.sb_compensation_insurance?.visibility = View.VISIBLE
            holder?.iv_right?.visibility = View.GONE
        } else {
            holder?.sb_compensation_insurance?.visibility = View.GONE
            holder?.iv_right?.visibility = View.VISIBLE
        }
        // Every row, including those whose switch is hidden, restores the checked state from
        // "PROTECT_EYE", which defaults to false when the key is absent.
        if (SharedPrefsUtil.getValue(holder?.sb_compensation_insurance?.context, "PROTECT_EYE", false)) {
            holder?.sb_compensation_insurance!!.setChecked(true)
        } else {
            holder?.sb_compensation_insurance!!.setChecked(false)
        }
        // The new state is saved first, then the window brightness is set to 20 when checked and
        // 80 when unchecked.
        holder?.sb_compensation_insurance!!.setOnCheckedChangeListener { button, isChecked ->
            SharedPrefsUtil.putValue(holder?.sb_compensation_insurance?.context, "PROTECT_EYE", isChecked)
            if (isChecked) {
                BrightnessUtils.setWindowBrightness(activity1, 20)
            } else {
                BrightnessUtils.setWindowBrightness(activity1, 80)
            }
        }
    }

    /**
     * 实例化按钮点击监听接口
     * @param onItemBtnClickListener
     */
    fun setOnItemBtnClickListener(onItemBtnClickListener: OnItemBtnClickListener) {
        this.mListener = onItemBtnClickListener
    }

    /**
     * Looks up each child view once per inflated row, so binding only reads these fields.
     */
    class LeftMenuViewHolder(view: View) : BaseListAdapter.ViewHolder(view) {
        val ll_item_left_menu_item_container: RelativeLayout = view.findViewById(R.id.ll_item_left_menu_item_container)
        val iv_item_left_menu_avatar: ImageView = view.findViewById(R.id.iv_item_left_menu_avatar)
        val tv_item_left_menu_item_name: TextView = view.findViewById(R.id.tv_item_left_menu_item_name)
        val tv_left_menu_notice_num: TextView = view.findViewById(R.id.tv_left_menu_notice_num)
        val sb_compensation_insurance:SwitchButton =view.findViewById(R.id.sb_compensation_insurance)
        val iv_right:ImageView =view.findViewById(R.id.iv_right)
    }

}
