/*
 * Renders student notices as RecyclerView rows from item_notification, writing each
 * StudentNoticeModel's noticeTime, teacherName and noticeContent into three text views. The list
 * is held by reference; the constructor or setList supplies it, and getItemCount and
 * onBindViewHolder read it by position.
 */
package com.dorronor.qicourse.main.left.adatpers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.service.model.StudentNoticeModel;
import com.dorronor.qicourse.utils.ViewUtil;

import java.util.List;

public class NotificationStuAdapter extends RecyclerView.Adapter<NotificationStuAdapter.ViewHolder>{

    private List<StudentNoticeModel> mList;

    public NotificationStuAdapter(List<StudentNoticeModel> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtil.inflate(R.layout.item_notification,parent);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        StudentNoticeModel model = mList.get(position);

        // Rows are recycled, so each bind overwrites all three views rather than only the ones
        // whose fields are non-empty.
        holder.tv_titme.setText(model.noticeTime);
        holder.tv_tit.setText(model.teacherName);
        holder.tv_content.setText(model.noticeContent);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the reference without notifying; pair it with notifyDataSetChanged.
     */
    public void setList(List<StudentNoticeModel> mList) {
        this.mList = mList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_titme;
        private TextView tv_tit;
        private TextView tv_content;
        public ViewHolder(View view) {
            super(view);
            tv_titme=(TextView)view.findViewById(R.id.tv_notification_time);
            tv_tit=(TextView)view.findViewById(R.id.tv_notification_title);
            tv_content=(TextView)view.findViewById(R.id.tv_notification_content);
        }
    }
}
