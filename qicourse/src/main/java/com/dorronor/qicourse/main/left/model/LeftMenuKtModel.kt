/*
 * Serializable data holder for one menu entry's icon, label, flags and notice count.
 */
package com.dorronor.qicourse.main.left.model

import java.io.Serializable

data class LeftMenuKtModel (
    var icon:Int,
    var item:String,
    var isSelected:Boolean,
    var isStudent:Boolean,
    var noticeNum:Int
        ):Serializable
