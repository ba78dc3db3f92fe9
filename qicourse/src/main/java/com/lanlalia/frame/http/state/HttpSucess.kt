/*
 * Callback interface that receives a request's result, which may be null.
 */
package com.lanlalia.frame.http.state

interface HttpSucess<T> {

    fun onSucess(data: T?)

}
