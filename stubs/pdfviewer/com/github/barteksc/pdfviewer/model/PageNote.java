// Stand-in for AndroidPdfViewer, the app's fork (its page-note class, obfuscated in the app as
// com.github.barteksc.pdfviewer.a.a): a note marker bitmap and where on the page it is drawn.
package com.github.barteksc.pdfviewer.model;

import android.graphics.Bitmap;

public class PageNote {
    private final Bitmap bitmap;
    private float x;
    private float y;

    public PageNote(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
