/*
 * Lists one thumbnail per PDF page in a RecyclerView, drawing pages through a dedicated Picasso
 * instance whose request handler is built from the same PdfiumCore and document. Each page is
 * requested by a URI made of the handler's scheme and the zero-based page index. Binding sizes the
 * cell for strip or grid mode, highlights the selected page, and shows a mark when the notes map
 * holds notes for that page. Clicking a cell reports its page index through the CallBack. The
 * Picasso instance is shut down on detach from a RecyclerView and rebuilt on reattach.
 */
package com.zaldaza.cloudclass.university.widget.bookView;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.BookNoteVO;
import com.zaldaza.zybaseandroid.callback.CallBack;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * PDF缩略图
 */
public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ViewHolder> {

    /**
     * Tag shared by every thumbnail request so cancelAll can stop them together.
     */
    public static final String PDF_THUMB = "pdfThumb";
    private Context context;
    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    private PdfThumbRequestHandler handler;
    private Picasso picasso;
    /**
     * Set after shutdown so the next attach builds a new instance, because a shut-down Picasso
     * accepts no new requests.
     */
    private boolean picassoShutdown;
    /**
     * Single-size thumbnail dimensions in pixels, converted from 40 x 52 dp; grid mode doubles
     * them.
     */
    private int thumbWidth;
    private int thumbHeight;
    private CallBack<Integer> onThumbSelect;
    private int size;
    /* 当前选择 */
    private int select;
    /**
     * Set only through setIsGrid, which does not redraw by itself.
     */
    private boolean isGrid;
    /**
     * Keyed by zero-based page index; the caller's map is stored by reference, so later changes to
     * it show on the next bind.
     */
    private SparseArray<List<BookNoteVO>> notes;

    public ThumbAdapter(Context context, PdfiumCore pdfiumCore, PdfDocument pdfDocument, SparseArray<List<BookNoteVO>> notes) {
        this.context = context;
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
        this.notes = notes;
        // The page count is read once here and fixes getItemCount for the adapter's lifetime.
        this.size = pdfiumCore.getPageCount(pdfDocument);
        this.thumbWidth = DensityUtil.dp2px(context, 40.0F);
        this.thumbHeight = DensityUtil.dp2px(context, 52.0F);

        this.handler = new PdfThumbRequestHandler(pdfiumCore, pdfDocument);

        this.picasso = buildPicasso();
    }

    private Picasso buildPicasso() {
        // The empty listener means load failures are silent and the placeholder stays in the cell.
        return new Picasso.Builder(context).listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
            }
        }).addRequestHandler(handler).build();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (picassoShutdown) {
            picasso = buildPicasso();
            picassoShutdown = false;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops Picasso's workers while no RecyclerView uses the adapter; the flag tells
        // onAttachedToRecyclerView to rebuild.
        picasso.shutdown();
        picassoShutdown = true;
    }

    public void setOnThumbSelect(CallBack<Integer> onThumbSelect) {
        this.onThumbSelect = onThumbSelect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pdf_thumb, parent, false);
        return new ViewHolder(view, onThumbSelect);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewGroup.LayoutParams imagePageParams = holder.imageThumb.getLayoutParams();
        ViewGroup.LayoutParams parentParams = holder.itemView.getLayoutParams();
        // Grid cells fill their column and show a double-size image, 80 x 104 dp instead of 40 x
        // 52 dp; the strip uses wrapped width and single size.
        if (isGrid) {
            parentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imagePageParams.width = 2 * thumbWidth;
            imagePageParams.height = 2 * thumbHeight;
        } else {
            parentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            imagePageParams.width = thumbWidth;
            imagePageParams.height = thumbHeight;
        }
        holder.itemView.setLayoutParams(parentParams);
        holder.imageThumb.setLayoutParams(imagePageParams);

        // Only the selected page is drawn at full scale with black border and label; every other
        // cell shrinks to 0.9 and turns light gray.
        if (position == select) {
            holder.imageThumb.setBorderColor(Color.BLACK);
            holder.textPage.setTextColor(Color.BLACK);
            holder.itemView.setScaleX(1.0F);
            holder.itemView.setScaleY(1.0F);
        } else {
            holder.imageThumb.setBorderColor(Color.LTGRAY);
            holder.textPage.setTextColor(Color.LTGRAY);
            holder.itemView.setScaleX(0.9F);
            holder.itemView.setScaleY(0.9F);
        }

        // The page is rendered at the cell's pixel size; the fourth page, for example, is
        // requested as the scheme followed by ://3.
        picasso.load(PdfThumbRequestHandler.SCHEME + "://" + position)
                .resize(imagePageParams.width, imagePageParams.height)
                .tag(PDF_THUMB)
                .placeholder(R.drawable.ic_pdf_default)
                .into(holder.imageThumb);
        // Kept on the holder because the click listener is created once per holder and must report
        // whichever page is bound now.
        holder.pageNum = position;
        holder.textPage.setText(String.valueOf(position + 1));
        /* 判断笔记 */
        List<BookNoteVO> noteVOList = notes.get(holder.pageNum);
        if (noteVOList == null || noteVOList.size() == 0) {
            holder.imageMark.setVisibility(View.INVISIBLE);
        } else {
            holder.imageMark.setVisibility(View.VISIBLE);
        }
    }

    public void cancelAll() {
        picasso.cancelTag((Object) PDF_THUMB);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels this cell's pending load so a late result cannot land in the view after it is
        // reused for another page.
        holder.cleanup();
    }

    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * Rebinds every cell because both the old and the new selection change appearance; the value
     * is not range-checked.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    /**
     * Callers must notify the adapter afterwards, as ThumbRecyclerView.switchMode does.
     */
    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RoundedImageView imageThumb;
        ImageView imageMark;
        TextView textPage;
        int pageNum;

        public ViewHolder(View itemView, final CallBack<Integer> callBack) {
            super(itemView);
            this.itemView = itemView;
            this.imageThumb = (RoundedImageView) itemView.findViewById(R.id.image_thumb);
            this.imageMark = (ImageView) itemView.findViewById(R.id.image_mark);
            this.textPage = (TextView) itemView.findViewById(R.id.text_page);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.callBack(pageNum);
                    }
                }
            });
        }

        public void cleanup() {
            // Cancels the pending thumbnail request and clears the image so the reused view starts
            // empty.
            picasso.cancelRequest(imageThumb);
            imageThumb.setImageDrawable(null);
        }
    }
}
