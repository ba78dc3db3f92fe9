/*
 * Shows membership applications as rows with an avatar, a name and action buttons.
 * onCreateViewHolder inflates the row, and the ViewHolder binds its views through ButterKnife.
 * onBindViewHolder then fills the row from the ApplyModel at that position and uses its status to
 * pick which buttons show. Agree and reject taps are passed out through the OnClickPass and
 * OnClickRefuse callbacks with the row position, so the host decides what each action does.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.GlideApp;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.model.ApplyModel;
import com.dorronor.qicourse.utils.ViewUtil;
import com.zwyl.my.BaseListAdapter;

/**
 * 邀请适配器
 */
public class ApplyAdapter extends BaseListAdapter<ApplyModel, ApplyAdapter.ViewHolder> {

    /**
     * Both callbacks are called without a null check in the click handlers, so they must be set
     * before a user can tap agree or reject.
     */
    private OnClickPass onClickPass;
    private OnClickRefuse onClickRefuse;
    /**
     * Used only to start the Glide image load for the avatar.
     */
    private Context mContext;

    public ApplyAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtil.inflate(R.layout.item_member_apply, parent));
    }

    public void setOnClickPass(OnClickPass onClickPass) {
        this.onClickPass = onClickPass;
    }

    public interface OnClickPass {
        void onPass(View view, int position);
    }

    public void setOnClickRefuse(OnClickRefuse onClickRefuse) {
        this.onClickRefuse = onClickRefuse;
    }

    public interface OnClickRefuse {
        void onRefuse(View view, int position);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final int position) {
        ApplyModel applyModel = getItem(position);
        holder.tvItemMemberApplyName.setText(applyModel.name);
        // A pending status shows the agree and reject buttons and hides the single result label.
        // The two later statuses do the reverse and write their outcome into that label.
        if ("21001".equals(applyModel.status)) {//未通过
            holder.btnItemMemberApplyAgree.setVisibility(View.VISIBLE);
            holder.btnItemMemberApplyReject.setVisibility(View.VISIBLE);
            holder.btnItemMemberApplyPassed.setVisibility(View.GONE);
        }
        if ("21002".equals(applyModel.status)) {//已通过
            holder.btnItemMemberApplyAgree.setVisibility(View.GONE);
            holder.btnItemMemberApplyReject.setVisibility(View.GONE);
            holder.btnItemMemberApplyPassed.setVisibility(View.VISIBLE);
            holder.btnItemMemberApplyPassed.setText("已通过");
        }
        if ("21003".equals(applyModel.status)) {//已拒绝
            holder.btnItemMemberApplyAgree.setVisibility(View.GONE);
            holder.btnItemMemberApplyReject.setVisibility(View.GONE);
            holder.btnItemMemberApplyPassed.setVisibility(View.VISIBLE);
            holder.btnItemMemberApplyPassed.setText("已拒绝");
        }
        // Listeners are set again on every bind, so the captured position matches the item
        // currently shown in this recycled row.
        holder.btnItemMemberApplyAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickPass.onPass(view, position);
            }
        });
        holder.btnItemMemberApplyReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRefuse.onRefuse(view, position);
            }
        });

        // The placeholder is shown while the logo loads. Glide ties the request to this ImageView,
        // which replaces any earlier load for the recycled row.
        GlideApp.with(mContext).load(applyModel.logo)
                .placeholder(R.drawable.portrait_80).into(holder.ivItemMemberApplyHead);
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.iv_item_member_apply_head)
        ImageView ivItemMemberApplyHead;
        @BindView(R.id.tv_item_member_apply_name)
        TextView tvItemMemberApplyName;
        @BindView(R.id.btn_item_member_apply_passed)
        TextView btnItemMemberApplyPassed;
        @BindView(R.id.btn_item_member_apply_agree)
        TextView btnItemMemberApplyAgree;
        @BindView(R.id.btn_item_member_apply_reject)
        TextView btnItemMemberApplyReject;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
