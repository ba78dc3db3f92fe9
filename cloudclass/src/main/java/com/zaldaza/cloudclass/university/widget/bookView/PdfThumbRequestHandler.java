/*
 * Picasso asks canHandleRequest about each request and calls load only for the pdfthumb scheme.
 * load reads the page number from the host, opens that page and renders it into a new bitmap on
 * the calling thread. Both methods use the PdfiumCore and PdfDocument given at construction.
 */
package com.zaldaza.cloudclass.university.widget.bookView;

import android.graphics.Bitmap;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

/**
 * Lets Picasso load "pdfthumb://<page>": the zero-based page of the open PDF rendered at the
 * requested size (or the page's own size).
 */
public class PdfThumbRequestHandler extends RequestHandler {

    public static final String SCHEME = "pdfthumb";

    private final PdfiumCore pdfiumCore;
    private final PdfDocument pdfDocument;

    public PdfThumbRequestHandler(PdfiumCore pdfiumCore, PdfDocument pdfDocument) {
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        int page = Integer.parseInt(request.uri.getHost());
        // One lock on the core lets only one page be opened and rendered at a time, since Picasso
        // may call load from several threads.
        synchronized (pdfiumCore) {
            pdfiumCore.openPage(pdfDocument, page);
            int width = request.targetWidth > 0 ? request.targetWidth : pdfiumCore.getPageWidth(pdfDocument, page);
            int height = request.targetHeight > 0 ? request.targetHeight : pdfiumCore.getPageHeight(pdfDocument, page);
            // RGB_565 uses 2 bytes per pixel and has no alpha.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, page, 0, 0, width, height);
            // Reported as DISK because nothing is fetched over the network.
            return new Result(bitmap, Picasso.LoadedFrom.DISK);
        }
    }
}
