/*
 * Callback through which a page title is handed back as a non-null String.
 */
package com.dorronor.qicourse.main

interface WebChromClientCallback {

    fun titleCallBack(title: String)

}
