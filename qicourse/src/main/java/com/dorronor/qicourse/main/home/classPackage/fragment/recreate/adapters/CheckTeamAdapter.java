/*
 * Shows teams in a RecyclerView, one row per CheckTeamModel, each with an optional title and a
 * flow layout of member entries, each entry a circular avatar with a name. The constructor keeps
 * the given list itself rather than a copy. That list's size drives getItemCount, and its entries
 * drive onBindViewHolder. ViewHolder binds its two views through ButterKnife when a row is
 * created.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.GlideApp;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.CheckTeamModel;
import com.dorronor.qicourse.utils.ViewUtil;
import com.dorronor.qicourse.views.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckTeamAdapter extends RecyclerView.Adapter<CheckTeamAdapter.ViewHolder> {
	private List<CheckTeamModel> mList = new ArrayList<>();
	private Context mContext;

	public CheckTeamAdapter(List<CheckTeamModel> list, Context context) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkteam, parent, false);
		return new ViewHolder(inflate);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		CheckTeamModel model= mList.get(position);
		// A groupId of "0" hides the title. Any other value, including null, shows groupName.
		if("0".equals(model.groupId)) {
			holder.tvcheckteamtitle.setVisibility(View.GONE);
		}else {
			holder.tvcheckteamtitle.setVisibility(View.VISIBLE);
			holder.tvcheckteamtitle.setText(model.groupName);
		}
		// Rows are recycled, so member views left by an earlier position are removed before this
		// position's members are added.
		holder.flItemCheckteam.removeAllViews();
		holder.flItemCheckteam.setMaxLine(5);
		List<CheckTeamModel.GroupMembersBean> groupMembers =model.groupMembers;
		int size = groupMembers.size();
		// One inflated entry view is added per member, so an empty member list leaves the flow
		// layout empty.
		for (int i = 0; i < size; i++) {
			CheckTeamModel.GroupMembersBean item= groupMembers.get(i);
			View inflate = ViewUtil.inflate(R.layout.item_checkteam_item,null);
			ImageView ivImage= (ImageView) inflate.findViewById(R.id.iv_item_checkteam_item);
			TextView tvItemCheckteamItem= (TextView) inflate.findViewById(R.id.tv_item_checkteam_item);
			tvItemCheckteamItem.setText(item.studentName);
			RequestOptions requestOptions=RequestOptions.circleCropTransform();
			// The avatar is cropped to a circle, and the portrait placeholder shows until the logo
			// loads.
			GlideApp.with(mContext).load(item.logo).apply(requestOptions).placeholder(R.drawable.portrait_80).into(ivImage);
			holder.flItemCheckteam.addView(inflate);
		}
	}


	@Override
	public int getItemCount() {
		return mList.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.fl_item_checkteam)
		FlowLayout flItemCheckteam;
		@BindView(R.id.tv_checkteam_title)
		TextView tvcheckteamtitle;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

}
