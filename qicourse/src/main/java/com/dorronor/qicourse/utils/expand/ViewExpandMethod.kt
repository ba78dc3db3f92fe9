package com.dorronor.qicourse.utils.expand

import com.dorronor.qicourse.views.MyWheelView

/**
 * Selected text of the wheel without its two-character unit suffix.
 */
val MyWheelView.selectNoUnit :String
    get() = selectedText.substring(0, selectedText.length - 2)
