// Stand-in for AndroidPdfViewer, the app's fork (com.github.barteksc.pdfviewer.listener.OnDragMoreListener):
// told when the user swipes back on the first page or on past the last page.
package com.github.barteksc.pdfviewer.listener;

public interface OnDragMoreListener {
    void onDragFirst();

    void onDragLast();
}
