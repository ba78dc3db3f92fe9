package com.lanlalia.frame.view.state

/**
 * What a screen shows while a request runs: started, got data, got nothing, failed, finished.
 */
interface ViewControl {
    fun onStart()
    fun onEmpty()
    fun onComplete()
    fun onError()
    fun onFinish()
}
