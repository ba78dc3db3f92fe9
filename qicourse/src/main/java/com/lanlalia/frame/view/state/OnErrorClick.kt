/*
 * Called by SimpleToastViewControl after an error's toast; ViewHttpState.errorView takes one too.
 */
package com.lanlalia.frame.view.state

interface OnErrorClick {
    fun onErrorClick()
}
