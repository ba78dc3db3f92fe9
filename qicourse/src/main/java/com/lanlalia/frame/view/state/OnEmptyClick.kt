/*
 * Callback that ViewHttpState.emptyView takes for its empty view.
 */
package com.lanlalia.frame.view.state

interface OnEmptyClick {
    fun onEmptyClick()
}
