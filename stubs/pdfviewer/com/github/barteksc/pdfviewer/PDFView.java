// Stand-in for AndroidPdfViewer, the app's fork (com.github.barteksc.pdfviewer.PDFView): shows one page of a
// PDF file at a time, fitted to the view's width, rendered by the served PdfiumCore (pdfium-android). A swipe
// turns the page; a swipe back on the first page or on past the last tells the OnDragMoreListener; a double
// tap (when enabled) toggles a 2x zoom that a drag pans. Listeners hear load, page change, error and recycle.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDragMoreListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRecycleListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;

public class PDFView extends View {
    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    private int pageCount;
    private int currentPage;
    private Bitmap pageBitmap;
    private int renderedPage = -1;
    private float zoom = 1f;
    private float panX, panY;
    private Configurator config;
    private final GestureDetector gestures;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return pdfDocument != null;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!config.doubletap) {
                    return false;
                }
                // A double tap only toggles between 1x and 2x, and this stub has no pinch zoom;
                // AndroidPdfViewer supports pinch zoom and steps a double tap through its mid and
                // max zoom levels before resetting.
                zoom = zoom > 1f ? 1f : 2f;
                panX = zoom > 1f ? -e.getX() : 0;
                panY = zoom > 1f ? -e.getY() : 0;
                invalidate();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > 1f) {
                    panX = Math.max(-getWidth(), Math.min(0, panX - distanceX));
                    panY = Math.max(-getHeight(), Math.min(0, panY - distanceY));
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling turns exactly one page, and only the current page is ever drawn;
                // AndroidPdfViewer instead scrolls through its pages by drag, with several pages
                // visible at once.
                if (!config.swipe || zoom > 1f) {
                    return false;
                }
                float v = Math.abs(velocityX) > Math.abs(velocityY) ? velocityX : velocityY;
                if (v < 0) {
                    if (currentPage < pageCount - 1) {
                        jumpTo(currentPage + 1);
                    } else if (config.onDragMore != null) {
                        config.onDragMore.onDragLast();
                    }
                } else if (currentPage > 0) {
                    jumpTo(currentPage - 1);
                } else if (config.onDragMore != null) {
                    config.onDragMore.onDragFirst();
                }
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public PdfiumCore getPdfiumCore() {
        return pdfiumCore;
    }

    public PdfDocument getPdfDocument() {
        return pdfDocument;
    }

    /** Shows the page (0-based, clamped to the document) and tells the page listener. */
    public void jumpTo(int page) {
        if (pdfDocument == null) {
            return;
        }
        currentPage = Math.max(0, Math.min(pageCount - 1, page));
        zoom = 1f;
        panX = panY = 0;
        invalidate();
        if (config.onPageChange != null) {
            config.onPageChange.onPageChanged(currentPage, pageCount);
        }
    }

    /** Closes the document, frees the page bitmap and tells the recycle listener. */
    public void recycle() {
        if (pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
        }
        pdfDocument = null;
        pageCount = 0;
        renderedPage = -1;
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        invalidate();
        if (config != null && config.onRecycle != null) {
            config.onRecycle.onRecycle();
        }
    }

    /**
     * The document is opened and its pages counted on the calling thread before load() returns,
     * and onLoad and the first onPageChange fire within this call; AndroidPdfViewer instead
     * decodes the file in a background task and calls its listeners later.
     */
    private void load(Configurator configurator) {
        if (pdfDocument != null) {
            recycle();
        }
        config = configurator;
        ParcelFileDescriptor fd = null;
        try {
            PdfiumCore core = new PdfiumCore(getContext());
            fd = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfDocument document = core.newDocument(fd);
            // From here pdfium owns the file descriptor.
            fd = null;
            pdfiumCore = core;
            pdfDocument = document;
            pageCount = core.getPageCount(document);
        } catch (Throwable t) {
            // Also an UnsatisfiedLinkError where pdfium's native libraries are missing (e.g. off-device).
            if (fd != null) {
                // Closing may itself fail off-device; the load has failed either way.
                try {
                    fd.close();
                } catch (Exception ignored) {
                }
            }
            if (pdfDocument != null) {
                recycle();
            }
            if (configurator.onError != null) {
                configurator.onError.onError(t);
            }
            return;
        }
        currentPage = Math.max(0, Math.min(pageCount - 1, configurator.defaultPage));
        if (configurator.onLoad != null) {
            configurator.onLoad.loadComplete(pageCount);
        }
        jumpTo(currentPage);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pdfDocument == null || getWidth() == 0 || pageCount == 0) {
            return;
        }
        // The whole current page is rendered on the UI thread into one bitmap the width of the
        // view; AndroidPdfViewer renders page parts as tiles in a background thread.
        if (renderedPage != currentPage || pageBitmap == null || pageBitmap.getWidth() != getWidth()) {
            pdfiumCore.openPage(pdfDocument, currentPage);
            int width = getWidth();
            int height = Math.max(1, width * pdfiumCore.getPageHeightPoint(pdfDocument, currentPage)
                    / Math.max(1, pdfiumCore.getPageWidthPoint(pdfDocument, currentPage)));
            if (pageBitmap != null) {
                pageBitmap.recycle();
            }
            pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pageBitmap.eraseColor(Color.WHITE);
            pdfiumCore.renderPageBitmap(pdfDocument, pageBitmap, currentPage, 0, 0, width, height);
            renderedPage = currentPage;
        }
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, Math.max(0, (getHeight() - pageBitmap.getHeight()) / 2f));
        matrix.postScale(zoom, zoom);
        matrix.postTranslate(zoom > 1f ? panX : 0, zoom > 1f ? panY : 0);
        canvas.drawBitmap(pageBitmap, matrix, null);
    }

    /** Collects the options and listeners of one document, then opens it with load(). */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean swipe = true;
        private boolean doubletap = true;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private OnPageChangeListener onPageChange;
        private OnDragMoreListener onDragMore;
        private OnRecycleListener onRecycle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.swipe = enableSwipe;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.doubletap = enableDoubletap;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoad = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onError = onErrorListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChange = onPageChangeListener;
            return this;
        }

        public Configurator onDragMore(OnDragMoreListener onDragMoreListener) {
            this.onDragMore = onDragMoreListener;
            return this;
        }

        public Configurator onRecycle(OnRecycleListener onRecycleListener) {
            this.onRecycle = onRecycleListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
