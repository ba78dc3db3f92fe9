/*
 * Binds PerformanceListModel entries to rows that show a user name, a student number and a
 * portrait loaded through Glide. setData replaces the backing list and redraws every row, and
 * getItemCount and onBindViewHolder both read that same list.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.homework.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.GlideApp
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.models.PerformanceListModel
import com.dorronor.qicourse.utils.ViewUtil

class PerformanceListKtAdapter(val mContext: Activity) : RecyclerView.Adapter<PerformanceListKtAdapter.ViewHolder>() {
    /**
     * The list is nullable but starts empty, and only setData assigns it, always to a non-null
     * list; the !! uses in getItemCount and onBindViewHolder depend on this.
     */
    var mList: ArrayList<PerformanceListModel>? = arrayListOf()
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.apply {
            tv_item_performancelist__name.text = mList!![position].userName

            tv_item_performancelist_number.text = mList!![position].studentNumber

            // Loading is tied to mContext, so it follows that activity's lifecycle; portrait_80
            // shows until the image arrives, and centerCrop fills the view.
            GlideApp.with(mContext).load(mList!![position].studentLogo)
                .placeholder(R.drawable.portrait_80)
                .centerCrop()
                .into(iv_item_performancelist__head)
        }
    }

    override fun getItemCount(): Int {
        return mList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtil.inflate(R.layout.item_performancelist, parent))
    }

    fun setData(list: ArrayList<PerformanceListModel>) {
        // The caller's list is kept by reference and not copied, so later changes to it only
        // appear after another notify.
        mList = list
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_item_performancelist__head: ImageView
        val tv_item_performancelist__name: TextView
        val tv_item_performancelist_number: TextView

        init {
            iv_item_performancelist__head = itemView.findViewById(R.id.iv_item_performancelist__head)
            tv_item_performancelist__name = itemView.findViewById(R.id.tv_item_performancelist__name)
            tv_item_performancelist_number = itemView.findViewById(R.id.tv_item_performancelist_number)
        }
    }
}
