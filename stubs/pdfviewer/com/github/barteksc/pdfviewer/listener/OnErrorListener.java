// Stand-in for AndroidPdfViewer, the app's fork (com.github.barteksc.pdfviewer.listener.OnErrorListener): told when a document cannot be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
