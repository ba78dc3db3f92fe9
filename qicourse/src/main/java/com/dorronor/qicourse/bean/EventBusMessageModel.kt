/*
 * Holds one mutable text message; as a data class, equality and hashing compare msg.
 */
package com.dorronor.qicourse.bean

data class EventBusMessageModel(var msg: String)
