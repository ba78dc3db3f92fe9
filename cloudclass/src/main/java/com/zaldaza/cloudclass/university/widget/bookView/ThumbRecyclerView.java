/*
 * Shows a thumbnail strip for a PDFView: a horizontal list by default that switches to a
 * three-column grid below the toolbar. bindBookView takes the PdfiumCore, document and page count
 * from the PDFView and builds a ThumbAdapter. Tapping a thumbnail returns to the strip if the grid
 * is showing, selects that page and makes the PDFView jump to it. Every scroll to a position also
 * moves the adapter's highlight and updates an optional current/total label. setNotes must be
 * called before bindBookView, because the adapter receives the notes map when it is built.
 */
package com.zaldaza.cloudclass.university.widget.bookView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.model.BookNoteVO;
import com.zaldaza.zybaseandroid.callback.CallBack;
import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.util.List;

/**
 * 缩略图
 */
public class ThumbRecyclerView extends RecyclerView {

    private Context context;
    private ThumbAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private boolean isGrid;
    private PDFView bookView;
    private TextView textView;
    private int size;
    private SparseArray<List<BookNoteVO>> notes;
    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;

    public ThumbRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public ThumbRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThumbRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Padding is in raw pixels, not dp.
        this.setPadding(20, 20, 20, 20);

        setLinear();
    }

    private void setLinear() {
        if (linearLayoutManager == null) {
            // Each layout manager is built once and reused on every mode switch.
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        }
        this.setLayoutManager(linearLayoutManager);
        isGrid = false;
    }

    private void setGrid() {
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(context, 3);
        }
        this.setLayoutManager(gridLayoutManager);
        isGrid = true;
    }

    public void load() {
        // Nothing happens until bindBookView supplies a document; the adapter stays null (a book with
        // audio only, or a PDF that failed to open), and the methods that use it need load() to have run.
        if (pdfiumCore == null || pdfDocument == null) {
            return;
        }

        adapter = new ThumbAdapter(context, pdfiumCore, pdfDocument, notes);
        adapter.setOnThumbSelect(new CallBack<Integer>() {
            @Override
            public void callBack(Integer pageNum) {
                if (isGrid) {
                    // Passing null is enough here because the grid-to-strip branch of switchMode
                    // never reads the toolbar.
                    switchMode(null);
                }
                // The list scroll also moves the highlight and label before the PDF view jumps to
                // the same zero-based page.
                scrollToPosition(pageNum);
                bookView.jumpTo(pageNum);
            }
        });
        this.setAdapter(adapter);
        // Opens with the highlight on the page the reader currently shows.
        this.setSelect(bookView.getCurrentPage());
        setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setSelect(int position) {
        scrollToPosition(position);
    }

    /**
     * Overridden so any scroll to a position also moves the highlight. The label is 1-based:
     * position 4 in a 120-page book reads 5/120.
     */
    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        adapter.setSelect(position);
        if (textView != null) {
            textView.setText(String.format("%d/%d", position + 1, size));
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        adapter.setSelect(position);
        if (textView != null) {
            textView.setText(String.format("%d/%d", position + 1, size));
        }
    }

    /**
     * The layout params are cast to RelativeLayout.LayoutParams, so the view must sit in a
     * RelativeLayout. appbar must be non-null when entering grid mode, where the view is anchored
     * below it; leaving grid mode removes that rule.
     */
    public void switchMode(Toolbar appbar) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        if (isGrid) {
            params.removeRule(RelativeLayout.BELOW);
            setLinear();
        } else {
            params.addRule(RelativeLayout.BELOW, appbar.getId());
            setGrid();
        }
        // Syncs the adapter's mode and redraws all cells, then scrolls the selected page back into
        // view in the new layout.
        adapter.setIsGrid(isGrid);
        adapter.notifyDataSetChanged();
        setSelect(adapter.getSelect());

    }

    @Override
    public void setVisibility(int visibility) {
        // Keeps the page label's visibility in step with the list.
        super.setVisibility(visibility);
        if (textView != null) {
            textView.setVisibility(visibility);
        }
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public boolean isGrid() {
        return isGrid;
    }

    public void bindBookView(PDFView bookView) {
        this.bookView = bookView;
        this.pdfiumCore = bookView.getPdfiumCore();
        this.pdfDocument = bookView.getPdfDocument();
        this.size = bookView.getPageCount();
        load();
    }

    public void setNotes(SparseArray<List<BookNoteVO>> notes) {
        this.notes = notes;
    }

    /**
     * Rebinds one cell after the notes for that page changed in the shared map, so its mark
     * appears or disappears.
     */
    public void notifyNoteChange(int pageNum){
        if (adapter != null) adapter.notifyItemChanged(pageNum);
    }

    public void recycle(){
        // Cancels all pending thumbnail loads; a no-op before load() has built an adapter.
        if (adapter != null) adapter.cancelAll();
    }
}
