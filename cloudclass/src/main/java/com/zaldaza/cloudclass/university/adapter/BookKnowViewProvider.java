/*
 * Displays one EBook as a row in a multi-type list, showing its formatted name with either a
 * status icon or a circular download progress, and forwards taps to two listeners given at
 * construction. onCreateViewHolder inflates the row, and the ViewHolder binds its widgets and
 * installs its click handlers once. onBindViewHolder then stores the book in the holder and sets
 * the icon, visibility and progress from the download status. The handlers read the holder's
 * current item, so they report whichever book was bound last.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.listener.ViewProviderListener;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.model.EBook;
import com.github.lzyzsd.circleprogress.DonutProgress;

import me.drakeet.multitype.ItemViewProvider;

public class BookKnowViewProvider extends ItemViewProvider<EBook, BookKnowViewProvider.ViewHolder> {
    private ViewProviderListener<EBook> downloadListener;
    private ViewProviderListener<EBook> itemClickListener;

    public BookKnowViewProvider(ViewProviderListener<EBook> downloadListener, ViewProviderListener<EBook> itemClickListener) {
        this.downloadListener = downloadListener;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_book_section, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EBook item) {
        holder.item = item;
        holder.knowName.setText(DialogUtil.formatText(item.getName()));
        // The download icon is the fallback for status 0 and for any status not listed below.
        int srcResId = R.drawable.ic_download;
        // Statuses that match no case change only the icon. Both views keep whatever visibility
        // the recycled holder last had.
        switch (item.getDownloadStatus()) {
            case 1: {
                srcResId = R.drawable.ic_right_arrow_black;
                holder.donutProgress.setVisibility(View.GONE);
                holder.imageStatus.setVisibility(View.VISIBLE);
            }
            break;
            case 4:
            case 5: {
                holder.donutProgress.setVisibility(View.VISIBLE);
                // status 4 downloads the pdf (bytes 0/1), status 5 the mp3 (bytes 2/3)
                boolean isMp3 = (4 != item.getDownloadStatus());
                long cur = item.getDownloadBytes()[isMp3 ? 2 : 0];
                long max = item.getDownloadBytes()[isMp3 ? 3 : 1];
                // With cur 300 and max 1200 the ratio is 0.25, giving progress 25. Flooring means
                // the ring shows 100 only once cur reaches max.
                int p = (int) Math.floor(((float) cur / max) * 100);
                holder.donutProgress.setDonut_progress(p + "");
                holder.donutProgress.setText(isMp3 ? "mp3" : "pdf");
                holder.imageStatus.setVisibility(View.GONE);
                srcResId = R.drawable.ic_stop_download;
            }
            break;
            case 0: {
                holder.donutProgress.setVisibility(View.GONE);
                holder.imageStatus.setVisibility(View.VISIBLE);
            }
            break;
            case 2: {
                holder.donutProgress.setVisibility(View.GONE);
                holder.imageStatus.setVisibility(View.VISIBLE);
                srcResId = R.drawable.ic_stop_download;
            }
            break;
        }
        // The image is set after the switch so every status ends with exactly one icon applied.
        holder.imageStatus.setImageResource(srcResId);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageStatus)
        ImageView imageStatus;
        @BindView(R.id.textSectionName)
        TextView knowName;
        @BindView(R.id.donut_progress)
        DonutProgress donutProgress;
        @BindView(R.id.layoutDownload)
        RelativeLayout layoutDownload;
        /**
         * Set on each bind and read by both click handlers, so a reused holder reports its newest
         * book.
         */
        private EBook item;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first because the listener setup below uses layoutDownload.
            ButterKnife.bind(this, itemView);
            // Taps on the download area go to downloadListener, and taps elsewhere on the row go
            // to itemClickListener. A null listener makes that tap do nothing.
            layoutDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadListener != null) downloadListener.onItemClick(item);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onItemClick(item);
                }
            });
        }
    }

}
