/*
 * Shows a centered dialog with a message, and closes it when its content is tapped. Only the
 * two-argument constructor inflates the layout, sets the text and assigns view; initView needs
 * view to be assigned.
 */
package com.dorronor.qicourse.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.dorronor.qicourse.R

class ImportCourseSuccessDialog : BaseDialog {

    lateinit var view: View

    constructor(context: Context) : super(context, R.style.BaseDialog)

    constructor(context: Context, msg: String) : this(context) {

        initMyDialog(msg)
    }

    private fun initMyDialog(msg: String) {

        view = View.inflate(getContext(), R.layout.dialog_import_course_success, null)

        val dialog_text = view.findViewById<TextView>(R.id.tv_dialog_text)

        // A null-safe empty check; an empty msg leaves the layout's own text in place.
        if (!TextUtils.isEmpty(msg)) {
            dialog_text.text = msg
        }

        setContentView(view)
        val window = this.window

        window.setGravity(Gravity.CENTER)


        initView()
    }


    fun initView() {

        // The listener is on the root view, so a tap anywhere on the content dismisses the dialog.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                dismiss()
            }

        })
    }
}
