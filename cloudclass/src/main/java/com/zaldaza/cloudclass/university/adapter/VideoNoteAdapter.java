/*
 * Lists video notes as swipeable rows that show the note time and text, with a delete action
 * behind each swipe. Deleting removes the row from the adapter and the note from the local
 * database by id. Swipe state is tracked per position by itemManger from the base class, which
 * gets the swipe container id from getSwipeLayoutResourceId.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ResNoteVO;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public class VideoNoteAdapter extends BaseSwipeAdapter<ResNoteVO> {

    public VideoNoteAdapter(List<ResNoteVO> data) {
        super(R.layout.item_resource_note, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ResNoteVO item) {
        final TextView textPage = holder.getView(R.id.text_note_page);
        // The creation time is cast to int seconds before formatting; the page label is always
        // hidden.
        holder.setText(R.id.text_note_time, DateUtil.formatSeconds((int) item.getCreateTime()))
                .setText(R.id.text_note_content, item.getContent())
                .setVisible(R.id.text_note_page, false)
                .setOnClickListener(R.id.layout_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        // A negative position means the holder is no longer bound to a row, so the
                        // tap is ignored.
                        if (position < 0) {
                            return;
                        }
                        // Closes the open swipe layout before the row is removed, then deletes the
                        // note from storage.
                        itemManger.removeShownLayouts((SwipeLayout) holder.getView(R.id.swipe));
                        remove(position);
                        DatabaseManager.getInstance().deleteNote(item.getId());
                    }
                });
        itemManger.bind(holder.itemView, holder.getAdapterPosition());
        // The last row hides its divider line; every other row shows it.
        if (holder.getAdapterPosition() == (getData().size() - 1)) {
            holder.setVisible(R.id.view_line, false);
        } else {
            holder.setVisible(R.id.view_line, true);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }
}
