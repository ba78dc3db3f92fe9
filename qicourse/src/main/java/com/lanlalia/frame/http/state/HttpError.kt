package com.lanlalia.frame.http.state

interface HttpError {

    /**
     * e is the failure: a network error, or for a reply whose code is not "200" an error carrying the server's message.
     */
    fun onError(e: Throwable)

}
