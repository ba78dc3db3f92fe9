// Stand-in for AndroidPdfViewer, the app's fork (com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener): told once a document is open, with its page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
