/*
 * Wraps a content view in a FrameLayout stacked with loading, error and empty views from a
 * ViewHttpState, then exposes a ViewControl that switches their visibility through a request's
 * lifecycle. The constructor does the swap at once, so the view must already have a ViewGroup
 * parent or the cast fails. onStart hides everything but the loading view, and onFinish hides
 * loading. onComplete, onError and onEmpty then reveal the content or the matching state view.
 */
package com.lanlalia.frame.view.state

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class SimpleViewControl(private val view: View, viewHttpState: ViewHttpState, errorText: String, emptyText: String, emptyBtn: String, private var needError: Boolean = true, onErrorClick: OnErrorClick?, private var needEmpty: Boolean = true, private val onEmptyClick: OnEmptyClick?) {
    private val loadingView: View
    private val errorView: View
    private val emptyView: View

    init {
        // Swap the view for a FrameLayout that holds it together with the loading, error and empty views
        val context = view.context
        val frameLayout = FrameLayout(context)

        val layoutParams = view.layoutParams
        val viewGroup = view.parent as ViewGroup
        val index = viewGroup.indexOfChild(view)
        viewGroup.removeView(view)
        // The frame takes the view's place and size (a weighted 0dp height among them); the view fills the frame.
        frameLayout.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        loadingView = viewHttpState.loadingView(frameLayout)
        errorView = viewHttpState.errorView(frameLayout, errorText, onErrorClick)
        emptyView = viewHttpState.emptyView(frameLayout, emptyText, emptyBtn, onEmptyClick)

        frameLayout.addView(errorView)
        frameLayout.addView(emptyView)
        // The loading view is added last, so it draws above the error and empty views.
        frameLayout.addView(loadingView)

        viewGroup.addView(frameLayout, index, layoutParams)


    }


    fun build(): ViewControl {
        return object : ViewControl {
            override fun onEmpty() {
                // Nothing here hides the content view: onStart already hid it, and onFinish clears
                // the loading view.
                if (needEmpty) {
                    emptyView.visibility = View.VISIBLE
                } else {
                    view.visibility = View.VISIBLE
                }
            }

            override fun onStart() {
                view.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
                errorView.visibility = View.GONE
                emptyView.visibility = View.GONE
            }

            override fun onComplete() {
                // Only the content view is revealed, so an error or empty view made visible
                // earlier stays visible until the next onStart.
                view.visibility = View.VISIBLE
            }

            override fun onError() {
                if (needError) {
                    errorView.visibility = View.VISIBLE
                } else {
                    view.visibility = View.VISIBLE
                }
            }

            override fun onFinish() {
                loadingView.visibility = View.GONE
            }
        }
    }
}
