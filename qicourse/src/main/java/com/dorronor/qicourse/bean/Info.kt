/*
 * Holds one optional, mutable name that stays null until a caller assigns it.
 */
package com.dorronor.qicourse.bean

class Info {
    var name: String? = null
}
