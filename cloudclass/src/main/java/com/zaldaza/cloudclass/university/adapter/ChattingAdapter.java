/*
 * Declares a RecyclerView adapter whose holder looks up a chat row's time header, message
 * container, round avatar, bubble content and loading indicator by id.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.daasuu.bl.BubbleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChattingAdapter extends RecyclerView.Adapter<ChattingAdapter.BaseViewHolder> {


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }



    public class BaseViewHolder extends RecyclerView.ViewHolder {


        private TextView textTimeSection;
        private  LinearLayout layoutMassage;
        private CircleImageView imageAvatar;
        private  BubbleLayout chatItemLayoutContent;
        private ImageView imageLoading;


        /**
         * Each view is found once at construction and cast to its expected class. The row layout
         * must therefore contain these ids with matching widget types, or the cast fails when the
         * holder is created.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
            layoutMassage=(LinearLayout)itemView.findViewById(R.id.layout_massage);
            textTimeSection=(TextView)itemView.findViewById(R.id.text_time_section);
            imageAvatar=(CircleImageView)itemView.findViewById(R.id.image_avatar);
            chatItemLayoutContent = (BubbleLayout)itemView.findViewById(R.id.chat_item_layout_content);
            imageLoading=(ImageView)itemView.findViewById(R.id.image_loading);
        }


    }
}
