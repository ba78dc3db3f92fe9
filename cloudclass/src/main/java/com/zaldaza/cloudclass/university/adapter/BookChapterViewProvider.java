/*
 * Renders chapter names for a multi-type RecyclerView list. onCreateViewHolder inflates
 * item_book_chapter and lets ButterKnife fill the holder's fields. onBindViewHolder casts the item
 * to String, shows it through DialogUtil.formatName, and hides the top divider only on the first
 * row.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.util.DialogUtil;

import me.drakeet.multitype.ItemViewProvider;

public class BookChapterViewProvider extends ItemViewProvider {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Items of this type must be Strings and holders must come from createViewHolder, or the
        // casts throw ClassCastException.
        bindViewHolder((ViewHolder) holder, (String) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The view is inflated against the parent without attaching it, which leaves attaching to
        // the RecyclerView.
        View view = inflater.inflate(R.layout.item_book_chapter, parent, false);
        return new ViewHolder(view);
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {

        // The divider is set in both branches because holders are recycled: a holder reused at
        // position 0 must hide a line it showed elsewhere. getAdapterPosition can return
        // NO_POSITION, which falls into the visible branch.
        if (holder.getAdapterPosition() == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        holder.textChapterName.setText(DialogUtil.formatName(item));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_chapter_name)
        TextView textChapterName;
        @BindView(R.id.divider_line_top)
        View topLine;

        ViewHolder(View view) {
            super(view);
            // Binding runs through the generated ViewBinder, which assigns textChapterName and
            // topLine before any bind call reads them.
            ButterKnife.bind(this, view);
        }

    }
}
