/*
 * List adapter that shows one StudentScoreTotal per row: its name, four score texts and a circular
 * avatar. Rows are inflated from item_course_package_member and wrapped in a MemberHolder, whose
 * fields ButterKnife fills when it is built. onBindViewHolder then copies the bean's fields into
 * those views. The context passed to the constructor is kept for Glide image loading.
 */
package com.dorronor.qicourse.main.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.GlideApp;
import com.dorronor.qicourse.service.model.StudentScoreTotal;
import com.dorronor.qicourse.utils.ViewUtil;
import com.zwyl.my.BaseListAdapter;

public class MemberAdapter extends com.zwyl.my.BaseListAdapter<StudentScoreTotal, MemberAdapter.MemberHolder> {
    private Context mContext;

    public MemberAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(ViewUtil.inflate(R.layout.item_course_package_member, parent));
    }


    @Override
    protected void onBindViewHolder(MemberHolder holder, int position) {
        StudentScoreTotal bean = getItem(position);
        holder.tvItemCourseName.setText(bean.name);

        holder.tvItemCourseBehavior.setText(bean.behaviour);
        holder.tvItemCourseJob.setText(bean.work);
        holder.tvItemCourseActivity.setText(bean.activity);
        holder.tvItemCourseTotal.setText(bean.total);

        // The circle crop is applied on every bind, and portrait_80 shows while the avatar loads.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        GlideApp.with(mContext).load(bean.logo)
                .apply(requestOptions)
                .placeholder(R.drawable.portrait_80)
                .into(holder.ivItemCourseHead);
    }

    class MemberHolder extends ViewHolder {
        @BindView(R.id.iv_item_course_head)
        ImageView ivItemCourseHead;
        @BindView(R.id.tv_item_course_name)
        TextView tvItemCourseName;
        @BindView(R.id.tv_item_course_behavior)
        TextView tvItemCourseBehavior;
        @BindView(R.id.tv_item_course_job)
        TextView tvItemCourseJob;
        @BindView(R.id.tv_item_course_activity)
        TextView tvItemCourseActivity;
        @BindView(R.id.tv_item_course_total)
        TextView tvItemCourseTotal;

        MemberHolder(View itemView) {
            super(itemView);
            // This fills the @BindView fields through MemberAdapter$MemberHolder_ViewBinding;
            // until it runs they are null, and onBindViewHolder would fail on them.
            ButterKnife.bind(this, itemView);
        }
    }
}
