package com.lanlalia.frame.view.state

import android.view.View
import android.view.ViewGroup

/**
 * Builds the loading, empty and error views that SimpleViewControl lays over a view.
 */
interface ViewHttpState {
    fun loadingView(parentView: ViewGroup): View
    fun emptyView(parentView: ViewGroup, emptyText: String, buttonText: String, onClick: OnEmptyClick?): View
    fun errorView(parentView: ViewGroup, errorText: String, onClick: OnErrorClick?): View
}
