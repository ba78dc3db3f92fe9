/*
 * Shows a centered, screen-wide dialog with a text field and two buttons, and passes each tap to
 * one listener. The overridden initDialog() inflates the layout, wires the buttons through
 * initDialog(View), sets it as content and then widens the window. The negative button reports
 * code 1 with null. The positive button reports code 2 with the trimmed input. A listener must be
 * set through setOnItem2BtnClickListener before any button is tapped.
 */
package com.dorronor.qicourse.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.listener.OnItem2BtnClickListener
import com.dorronor.qicourse.utils.ViewUtil
import com.zwyl.my.litesuits.common.utils.DisplayUtil

class AddCoursePackageDialog : BaseDialog {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so a tap
     * before setOnItem2BtnClickListener crashes.
     */
    lateinit var mListener: OnItem2BtnClickListener
    val myContext: Context

    constructor(context: Context) : super(context, R.style.BaseDialog) {
        myContext = context
    }

    override fun initDialog() {
        val dialog = ViewUtil.inflate(R.layout.dialog_add_coursepackage, null)
        initDialog(dialog)
        setContentView(dialog)
        // The !! throws if the dialog has no window.
        val window = window!!

        val attributes = window.attributes
        val displayMetrics = DisplayUtil.getDisplayMetrics(MyApp.getContext())
        // The width follows the screen, so a 1080-pixel-wide display gives a 1080-pixel dialog;
        // other attributes keep their values.
        attributes.width = displayMetrics.widthPixels
        // The width change applies to the window only when the attributes are assigned back here.
        window.attributes = attributes
        window.setGravity(Gravity.CENTER)
    }

    fun initDialog(dialog: View) {
        val tv_dialog_negativebutton: TextView =
            dialog.findViewById(R.id.tv_dialog_negativeButton_add_coursepackage)
        val tv_dialog_positivebutton: TextView =
            dialog.findViewById(R.id.tv_dialog_npositiveButton_add_coursepackage)
        val et_add_coursepackage_name: EditText =
            dialog.findViewById(R.id.et_add_coursepackage_name)
        tv_dialog_negativebutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mListener.onFirstListener(1, null)
            }

        })
        tv_dialog_positivebutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Input of "  Math " arrives as "Math", and input of only spaces arrives as an
                // empty string.
                mListener.onSecondListener(2, et_add_coursepackage_name.text.toString().trim())
            }

        })
    }

    fun setOnItem2BtnClickListener(onItem2BtnClickListener: OnItem2BtnClickListener) {
        mListener = onItem2BtnClickListener
    }
}
