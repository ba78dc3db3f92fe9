// Stand-in for AndroidPdfViewer, the app's fork (com.github.barteksc.pdfviewer.listener.OnPageChangeListener): told when the shown page changes (0-based).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
