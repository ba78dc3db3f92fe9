/*
 * Callback contract: implementers receive each incoming push notice as a single string.
 */
package com.dorronor.qicourse.main.jpush

/**
 * 收到推送通知消息时的回调
 */
interface NoticeReceiveListener {
    fun onReceiveNotice(msg: String)
}
