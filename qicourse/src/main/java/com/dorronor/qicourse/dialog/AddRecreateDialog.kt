/*
 * Shows a screen-wide dialog anchored to the bottom with three options, and reports taps to one
 * listener. The options report codes 1, 2 and 3, each with null data. The overridden initDialog()
 * inflates the layout, wires the options through initDialog(View) and then sizes and places the
 * window. Both setters return the dialog, so calls can be chained. hideAddTopic works only after
 * initDialog(View) has assigned the topic view. A listener must be set before any option is
 * tapped.
 */
package com.dorronor.qicourse.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItem3BtnClickListener
import com.dorronor.qicourse.utils.ViewUtil
import com.zwyl.my.litesuits.common.utils.DisplayUtil

class AddRecreateDialog : BaseDialog {

    /**
     * Must be assigned through setOnItem3BtnClickListener before any option is tapped, or reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var mListener: OnItem3BtnClickListener
    val myContext: Context
    /**
     * Kept as a field so hideAddTopic can reach it; it is assigned only in initDialog(View).
     */
    lateinit var tv_dialog_add_recreate_add_topic: TextView

    constructor(context: Context) : super(context, R.style.BaseDialog) {
        myContext = context
    }

    override fun initDialog() {
        val dialog = ViewUtil.inflate(R.layout.dialog_add_recreate, null)
        initDialog(dialog)
        setContentView(dialog)
        val window = window!!

        val attributes = window.attributes
        val displayMetrics = DisplayUtil.getDisplayMetrics(MyApp.getContext())
        // Matches the screen width in pixels, so a 720-pixel-wide display gives a 720-pixel
        // dialog.
        attributes.width = displayMetrics.widthPixels

        window.attributes = attributes
        window.setGravity(Gravity.BOTTOM)
        window.setGravity(Gravity.BOTTOM)
    }

    fun initDialog(dialog: View) {
        tv_dialog_add_recreate_add_topic = dialog.findViewById(R.id.tv_dialog_add_recreate_add_topic)
        val tv_dialog_add_recreate__add_answer: TextView =
            dialog.findViewById(R.id.tv_dialog_add_recreate_add_answer)
        val tv_dialog_add_recreate__add_vote: TextView =
            dialog.findViewById(R.id.tv_dialog_add_recreate_add_vote)
        tv_dialog_add_recreate_add_topic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mListener.onFirstListener(1, null)
            }

        })
        tv_dialog_add_recreate__add_answer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mListener.onSecondListener(2, null)
            }

        })
        tv_dialog_add_recreate__add_vote.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mListener.onThirdListener(3, null)
            }

        })
    }

    /**
     * Returns this, so it can be chained, for example with hideAddTopic().
     */
    fun setOnItem3BtnClickListener(onItem3BtnClickListener: OnItem3BtnClickListener): AddRecreateDialog {
        mListener = onItem3BtnClickListener
        return this
    }

    fun hideAddTopic(): AddRecreateDialog {
        // GONE also frees the option's space in the layout, so the other options close the gap.
        // This throws if called before initDialog(View) has run.
        tv_dialog_add_recreate_add_topic.visibility = View.GONE
        return this
    }
}
