/*
 * A MultiType item provider that shows a NotifyVO's content in an item_community_notice_layout
 * row. onCreateViewHolder and onBindViewHolder delegate to inflateViewHolder and bindNotice, which
 * subclasses can override. The bind step casts both the holder and the item, so the provider must
 * only receive NotifyVO items with holders it created itself.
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
import com.zaldaza.cloudclass.university.model.NotifyVO;

import me.drakeet.multitype.ItemViewProvider;

public class NoticeViewProvider extends ItemViewProvider {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindNotice((ViewHolder) holder, (NotifyVO) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
        // Passing the parent gives the row the correct layout params, and attachToRoot false
        // leaves adding the view to the RecyclerView.
        View itemView = inflater.inflate(R.layout.item_community_notice_layout, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Only the content is shown; other NotifyVO fields are not bound.
     */
    protected void bindNotice(@NonNull ViewHolder viewHolder, @NonNull NotifyVO item){
        viewHolder.text.setText(item.getContent());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the text field here, so this call must come before text is used on
            // the lines below, or they would hit a null reference.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
