/*
 * Shows a list of StudentNoticeModel items in a RecyclerView, one item_helpcenter_layout row per
 * element, writing each model's noticeTime into the row's text view.
 */
package com.dorronor.qicourse.main.left.adatpers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.service.model.StudentNoticeModel;
import com.dorronor.qicourse.utils.ViewUtil;

import java.util.List;

public class HelpCenterAdapter extends RecyclerView.Adapter<HelpCenterAdapter.ViewHolder>{

    private List<StudentNoticeModel> mList;

    /**
     * Keeps the caller's list by reference, so later changes to it appear after a notify call; a
     * null list makes getItemCount throw.
     */
    public HelpCenterAdapter(List<StudentNoticeModel> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtil.inflate(R.layout.item_helpcenter_layout,parent);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        StudentNoticeModel model = mList.get(position);


        holder.questionName.setText(model.noticeTime);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller has to
     * call notifyDataSetChanged before rows reflect the new list.
     */
    public void setList(List<StudentNoticeModel> mList) {
        this.mList = mList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView questionName;
        private ImageView questionIcon;
        public ViewHolder(View view) {
            super(view);
            questionName=(TextView)view.findViewById(R.id.item_question);
            questionIcon=(ImageView)view.findViewById(R.id.item_icon);
        }
    }
}
