/*
 * Renders EBook items in a multitype RecyclerView list. The base create and bind callbacks forward
 * to createViewHolder and bindBook, which inflate item_resource_ebook, bind its views through
 * ButterKnife and set the book title. Each holder remembers its current book, so a tap either
 * reports that book to the listener given at construction or, when there is none, opens
 * BookReadActivity for it.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.listener.ViewProviderListener;
import com.zaldaza.cloudclass.university.ui.book.BookReadActivity;
import com.zaldaza.zybaseandroid.model.EBook;

import me.drakeet.multitype.ItemViewProvider;

public class EBookViewProvider extends ItemViewProvider {
    private ViewProviderListener<EBook> clickListener;

    /**
     * With this constructor clickListener stays null, so taps open BookReadActivity directly.
     */
    public EBookViewProvider() {
    }

    public EBookViewProvider(ViewProviderListener<EBook> clickListener) {
        this.clickListener = clickListener;
    }

    // Base provider's bind callback, forwarded to the typed variant
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume this provider is registered only for EBook items.
        bindBook((ViewHolder) holder, (EBook) item);
    }

    // Base provider's create callback, forwarded to the typed variant
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                          @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_resource_ebook, parent, false);
        // The listener is handed to each holder at creation, so every row made by this provider
        // shares it.
        return new ViewHolder(root, clickListener);
    }

    protected void bindBook(@NonNull ViewHolder holder, @NonNull EBook eBook) {
        // Storing the book on the holder lets the click listener, set once at creation, use
        // whichever book was bound last after the holder is recycled.
        holder.eBook = eBook;
        holder.textTitle.setText(eBook.getName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.text_title)
        TextView  textTitle;

        private Context context;
        private EBook   eBook;

        ViewHolder(View itemView, ViewProviderListener<EBook> listener) {
            super(itemView);
            // Fills imageIcon and textTitle from the layout ids, so it must run before either
            // field is used.
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check runs on each tap against the listener passed at creation.
                    if (listener == null) {
                        BookReadActivity.start(context, eBook);
                    } else {
                        listener.onItemClick(eBook);
                    }
                }
            });
        }
    }
}
