/*
 * Binds each model's name into the `TextView` of an `item_exam` row. `setData` replaces the
 * backing list with the caller's instance and requests a full refresh. Each `ViewHolder` looks up
 * its `TextView` once when the row view is created.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.exam.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorronor.qicourse.R
import com.dorronor.qicourse.main.home.classPackage.fragment.exam.models.ExamKtModel

import java.util.ArrayList

class ExamKtAdapter : RecyclerView.Adapter<ExamKtAdapter.ViewHolder>(){

    /**
     * Not a copy after `setData`, so the caller's later changes appear on the next rebind.
     */
    var mList = arrayListOf<ExamKtModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamKtAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_exam,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int{
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // `position` stays within 0 until `mList.size`, as reported by `getItemCount`.
        holder.tv_item_exam.text = mList[position].name

    }

    fun setData(list : ArrayList<ExamKtModel>){
        mList = list
        // Rebinds every visible row, without item animations.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * The cast fails if `item_exam` lacks this id.
         */
        val tv_item_exam = itemView.findViewById(R.id.tv_item_exam) as TextView
    }
}
