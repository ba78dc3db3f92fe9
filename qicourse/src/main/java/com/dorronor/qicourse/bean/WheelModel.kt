/*
 * Pairs an id string with content text; as a data class, equality compares both fields.
 */
package com.dorronor.qicourse.bean

data class WheelModel(var id: String, var content: String)
