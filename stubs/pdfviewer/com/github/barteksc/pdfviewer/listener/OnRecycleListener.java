// Stand-in for AndroidPdfViewer, the app's fork (com.github.barteksc.pdfviewer.listener.OnRecycleListener): the app's fork listener, told when the view lets its document go.
package com.github.barteksc.pdfviewer.listener;

public interface OnRecycleListener {
    void onRecycle();
}
