/*
 * Binds UnfinishedPeopleModel entries to rows that show a student name and a round portrait.
 * setData swaps in a new list and redraws every row, and both getItemCount and onBindViewHolder
 * read mDate.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.homework.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.GlideApp
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.models.UnfinishedPeopleModel
import com.dorronor.qicourse.utils.ViewUtil

class UnfinishedPeopleKtAdapter : RecyclerView.Adapter<UnfinishedPeopleKtAdapter.ViewHolder>() {
    /**
     * Nullable but never set to null here; it starts empty, so the list shows nothing until
     * setData is called.
     */
    var mDate: ArrayList<UnfinishedPeopleModel>? = arrayListOf()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.apply {
            tv_item_unfinishedpeople_name.text = mDate!![position].studentName

            // circleCrop draws the portrait as a circle, and portrait_80 shows while it loads.
            GlideApp.with(MyApp.getContext()).load(mDate!![position].studentLogo)
                    .placeholder(R.drawable.portrait_80)
                    .circleCrop()
                    .into(iv_item_unfinishedpeople_head)
        }
    }

    /**
     * The activity passes the manager's allList on every load, so each call replaces the whole
     * list and not just one page.
     */
    fun setData(list: ArrayList<UnfinishedPeopleModel>) {
        mDate = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDate!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtil.inflate(R.layout.item_unfinishedpeople, parent))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_item_unfinishedpeople_head: ImageView = itemView.findViewById(R.id.iv_item_unfinishedpeople_head)
        val tv_item_unfinishedpeople_name: TextView = itemView.findViewById(R.id.tv_item_unfinishedpeople_name)
    }

    var mList: ArrayList<UnfinishedPeopleModel> = arrayListOf()
}
