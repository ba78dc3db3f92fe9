/*
 * Single-method callback that receives a file path string from its caller.
 */
package com.dorronor.qicourse.listener;

public interface OnDialogAppointButtonListener {
    void onAppointClickListener(String filePath);
}
