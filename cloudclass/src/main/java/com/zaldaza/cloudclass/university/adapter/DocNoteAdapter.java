/*
 * Lists resource notes in swipeable rows built on BaseSwipeAdapter, showing the creation time, the
 * content, optionally the page, and a divider under every row but the last. Swiping reveals a
 * delete control that drops the note both from the list and, through DatabaseManager, from the
 * database. setNoteType decides whether page numbers appear.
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

public class DocNoteAdapter extends BaseSwipeAdapter<ResNoteVO> {
    /**
     * "0" hides page numbers; any other value, including this initial empty string, shows them.
     */
    private String noteType = "";

    public DocNoteAdapter(List<ResNoteVO> dataList) {
        super(R.layout.item_resource_note, dataList);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ResNoteVO item) {
        TextView textNotePage = (TextView) holder.getView(R.id.text_note_page);
        holder.setText(R.id.text_note_time, DateUtil.formatTime((int) item.getCreateTime()))
                .setText(R.id.text_note_content, item.getContent())
                .setOnClickListener(R.id.layout_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time because earlier
                        // deletions shift rows; a negative value means the holder is detached, so
                        // nothing is removed.
                        int position = holder.getAdapterPosition();
                        if (position < 0) {
                            return;
                        }
                        // The open swipe layout is dropped from the item manager before the row is
                        // removed, and only then is the note deleted from the database by its id.
                        itemManger.removeShownLayouts((SwipeLayout) holder.getView(R.id.swipe));
                        remove(position);
                        DatabaseManager.getInstance().deleteNote(item.getId());
                    }
                });
        // Registers the row with the swipe item manager under its current position so open or
        // closed state is tracked per row.
        itemManger.bind(holder.itemView, holder.getAdapterPosition());

        if (noteType.equals("0")) {
            textNotePage.setVisibility(View.GONE);
        } else {
            textNotePage.setVisibility(View.VISIBLE);
            // Shows the page as "第N页", so page 5 reads "第5页".
            textNotePage.setText("第" + item.getPage() + "页");
        }

        // Only the row at the last index hides its bottom divider.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.setVisible(R.id.view_line, false);
        } else {
            holder.setVisible(R.id.view_line, true);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, whatever its position.
        return R.id.swipe;
    }

    public void setNoteType(String type) {
        this.noteType = type;
    }
}
