package com.lanlalia.frame.view.state

import android.app.Dialog
import android.text.TextUtils
import android.widget.Toast

/**
 * The dialog twin of SimpleViewControl: the dialog shows while the request runs; an error or an empty reply
 * shows its text (if any) as a toast, and an error also calls onErrorClick.
 */
class SimpleToastViewControl(private val dialog: Dialog, private val onErrorClick: OnErrorClick?, private val errorText: String?, private val emptyText: String?) {

    fun build(): ViewControl {
        return object : ViewControl {
            override fun onStart() {
                dialog.show()
            }

            override fun onEmpty() {
                toast(emptyText)
            }

            override fun onComplete() {
            }

            override fun onError() {
                toast(errorText)
                onErrorClick?.onErrorClick()
            }

            override fun onFinish() {
                if (dialog.isShowing) dialog.dismiss()
            }
        }
    }

    private fun toast(text: String?) {
        if (!TextUtils.isEmpty(text)) Toast.makeText(dialog.context, text, Toast.LENGTH_SHORT).show()
    }
}
