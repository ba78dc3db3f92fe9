/*
 * Shows a fixed list of image resource ids, each loaded by Glide into a full-size, stretched
 * ImageView. Only index 2 reacts to taps. onCreateViewHolder builds the ImageView in code, which
 * is why the holder can cast itemView to ImageView. onBindViewHolder then sets or clears the click
 * handler for each position.
 */
package com.dorronor.qicourse.main.login.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dorronor.qicourse.base.GlideApp
import com.dorronor.qicourse.listener.OnItemBtnClickListener

class StartRvpAdapter(var context: Context, var list: List<Int>) : RecyclerView.Adapter<StartRvpAdapter.HeadCoursePPTRvpHolder>() {
    var mListener: OnItemBtnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeadCoursePPTRvpHolder {
        val iv = ImageView(context)
        iv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        iv.scaleType = ImageView.ScaleType.FIT_XY//填充控件
        return HeadCoursePPTRvpHolder(iv)
    }

    override fun onBindViewHolder(holder: HeadCoursePPTRvpHolder, position: Int) {
        val imageRes = list[position]
        GlideApp.with(context).load(imageRes).into(holder.iv)
        // Recycled holders may still carry the index-2 handler, so all other positions clear it
        // and turn clickability back off. For example, in a four-item list only index 2 calls
        // mListener, and if no listener was set, that tap does nothing.
        if (position == 2) {
            holder.iv.setOnClickListener {
                mListener?.onItemListener(position, holder.iv)
            }
        } else {
            holder.iv.setOnClickListener(null)
            holder.iv.isClickable = false
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setOnItemBtnClickListener(listener: OnItemBtnClickListener) {
        this.mListener = listener
    }


    class HeadCoursePPTRvpHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv: ImageView = itemView as ImageView
    }

}
