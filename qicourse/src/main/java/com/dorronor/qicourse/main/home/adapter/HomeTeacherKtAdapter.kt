/*
 * Binds each TeacherClasseModel to a teacher class row with a nine-grid avatar, class name,
 * new-application dot, member count and either a right arrow or a check mark. The mode is fixed at
 * construction: when the host activity is ImportClassesKtActivity, rows show studentsLogos and a
 * check mark, otherwise they show url and an arrow. onBindViewHolder builds the avatar list
 * through addLogoList, hands it to the grid with a Glide-backed loader, and routes row taps to an
 * OnItemBtnClickListener. That listener must be set before the first tap, and hideCount is read on
 * each bind.
 */
package com.dorronor.qicourse.main.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.main.left.square.ImportClassesKtActivity
import com.dorronor.qicourse.service.model.TeacherClasseModel
import com.dorronor.qicourse.utils.ViewUtil
import com.dorronor.qicourse.views.MyNineGridImageView
import com.dorronor.qicourse.views.nine_grid_image_view.LQRNineGridImageViewAdapter
import com.zwyl.my.BaseListAdapter

class HomeTeacherKtAdapter(var activity: MyBaseTitleActivity) : BaseListAdapter<TeacherClasseModel, HomeTeacherKtAdapter.HomeTeacherViewHolder>() {


    /**
     * Evaluated once from the constructor argument, so the adapter keeps one mode for its
     * lifetime.
     */
    val isImportClass = activity is ImportClassesKtActivity

    private lateinit var mListener: OnItemBtnClickListener
    /**
     * Checked on every bind, so a change only shows on rows bound after it.
     */
    var hideCount=false
    override fun onCreateViewHolder(parent: ViewGroup?, position: Int): HomeTeacherViewHolder {
        val view: View = ViewUtil.inflate(R.layout.item_activity_home_teacher, parent)
        return HomeTeacherViewHolder(view)
    }


    override fun onBindViewHolder(viewHolder: HomeTeacherViewHolder?, position: Int) {
        // A fresh loader is built per bind; it loads each grid address with Glide using the
        // application context and requires a non-null ImageView.
        val lqrAdapter = object : LQRNineGridImageViewAdapter<String>() {
            override fun onDisplayImage(context: Context?, imageView: ImageView?, s: String?) {
                Glide.with(MyApp.getContext())//
                        .load(s)//
                        .into(imageView!!)
            }
        }
        var teacherClasseModel: TeacherClasseModel = getItem(position)
        val imgSrc =
                ArrayList<String>()
        // Import mode shows student logos instead of the class urls.
        if (isImportClass)
            addLogoList(teacherClasseModel.studentsLogos, imgSrc)
        else
            addLogoList(teacherClasseModel.url, imgSrc)


        viewHolder?.mngiv_item_activity_home_avatar?.setAdapter(lqrAdapter)
        viewHolder?.mngiv_item_activity_home_avatar?.setImagesData(imgSrc)


        // The dot appears only when the class has a new application.
        viewHolder?.view_item_activity_home_point?.visibility = if (teacherClasseModel.newApplication) View.VISIBLE else View.GONE
        viewHolder?.tv_item_activity_home_class_name?.text = teacherClasseModel.className
        viewHolder?.iv_item_activity_home_right?.visibility = if (isImportClass) View.GONE else View.VISIBLE

        viewHolder?.iv_item_check?.visibility = if (isImportClass) View.VISIBLE else View.GONE
        // The check mark is selected when the class is already imported into the packet or has
        // been picked, e.g. imported but not picked still shows as selected.
        viewHolder?.iv_item_check?.isSelected = (teacherClasseModel.isImportToPacket || teacherClasseModel.isSelected)
        viewHolder?.rl_item_activity_home_class?.setOnClickListener { mListener.onItemListener(position, teacherClasseModel) }
        viewHolder?.tv_item_count?.text="总人数: "+teacherClasseModel.classMembers.toString()
        // Both branches set visibility explicitly, so a recycled row never keeps the previous
        // item's state.
        if (hideCount){
            viewHolder?.tv_item_count?.visibility=View.GONE
        }else{
            viewHolder?.tv_item_count?.visibility=View.VISIBLE
        }
    }

    /**
     * Fills data from imgSrc; an empty source adds one empty address so the grid still shows one
     * cell, e.g. 0 logos gives [""] while 3 logos give 3 entries.
     */
    private fun addLogoList(imgSrc: List<String>, data: ArrayList<String>) {
        if (imgSrc.size <= 0) {
            data.add("")//无图片时放入一个空地址
        }
        else
            data.addAll(imgSrc)
    }


    class HomeTeacherViewHolder(view: View) : BaseListAdapter.ViewHolder(view) {
        val rl_item_activity_home_class = view.findViewById(R.id.rl_item_activity_home_class) as RelativeLayout
        val mngiv_item_activity_home_avatar = view.findViewById(R.id.mngiv_item_activity_home_avatar) as MyNineGridImageView
        val view_item_activity_home_point = view.findViewById(R.id.view_item_activity_home_point) as View
        val tv_item_activity_home_class_name = view.findViewById(R.id.tv_item_activity_home_class_name) as TextView
        val iv_item_activity_home_right = view.findViewById(R.id.iv_item_activity_home_right) as ImageView
        val iv_item_check = view.findViewById(R.id.iv_item_check) as ImageView
        /**
         * The field is bound to R.id.tv_count, not an id matching its name.
         */
        val tv_item_count = view.findViewById(R.id.tv_count) as TextView
    }

    /**
     * Must be called before any row is tapped, since the click handler reads the lateinit
     * mListener.
     */
    fun setOnItemBtnClickListener(onItemBtnClickListener: OnItemBtnClickListener) {
        mListener = onItemBtnClickListener
    }
}
