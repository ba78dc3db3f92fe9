/*
 * Backs a grid of up to nine image URLs, followed by an empty-string entry that acts as the add
 * button. updateData replaces the list and removeData deletes one entry. Both keep the add entry
 * and then refresh every row. Taps go to the OnItem2BtnClickListener: the add cell calls
 * onFirstListener, and a delete icon calls onSecondListener with the position and URL. The
 * listener has to be set before rows can be tapped.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.GlideApp;
import com.dorronor.qicourse.listener.OnItem2BtnClickListener;

import java.util.ArrayList;
import java.util.List;

public class CompileOrAddCaseImageAdapter extends RecyclerView.Adapter<CompileOrAddCaseImageAdapter.ViewHolder> {
    private List<String> mList=new ArrayList<>();
	private Context context;
	private OnItem2BtnClickListener mListener=null;
	public CompileOrAddCaseImageAdapter(Context context){
		this.context=context;
	}
	public void setOnItem2BtnClickListener(OnItem2BtnClickListener listener) {
		this.mListener = listener;
	}
	@Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compileoraddcase_image, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String url = mList.get(position);
        // The empty string marks the add cell, which shows the add image, hides the delete icon
        // and is clickable as a whole.
        if ("".equals(url)){
            holder.iv_item_compileoraddcase_del.setVisibility(View.GONE);
            holder.iv_item_img.setImageResource(R.drawable.add_image);
            holder.rl_item_compileoraddcase_container.setOnClickListener(v -> mListener.onFirstListener(position,url));
        }else {
            holder.iv_item_compileoraddcase_del.setVisibility(View.VISIBLE);
            // A recycled row may still carry the add cell's click handler, so image cells clear
            // it.
            holder.rl_item_compileoraddcase_container.setOnClickListener(null);
			GlideApp.with(context).load(mList.get(position)).into(holder.iv_item_img);
        }
        // The delete handler is attached on every row, but the icon is hidden on the add cell, so
        // only image cells can fire it.
        holder.iv_item_compileoraddcase_del.setOnClickListener(v -> mListener.onSecondListener(position,url));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout rl_item_compileoraddcase_container;
        ImageView iv_item_img, iv_item_compileoraddcase_del;
        public ViewHolder(View view) {
            super(view);
			rl_item_compileoraddcase_container=view.findViewById(R.id.rl_item_compileoraddcase_container);
            iv_item_img = view.findViewById(R.id.iv_item_compileoraddcase_image);
            iv_item_compileoraddcase_del = view.findViewById(R.id.iv_item_compileoraddcase_del);
        }
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
	/**
	 * Example: 3 URLs become 4 entries, the last one empty. 12 URLs are cut to the first 9, with
	 * no add cell.
	 */
	public synchronized void updateData(List<String> list){
    	mList.clear();
    	mList.addAll(list);
    	// at most 9 images; below that an empty entry is shown as the add button
    	if (mList.size()>=9){
    		mList=mList.subList(0,9);
		}else {
			mList.add("");
		}
		notifyDataSetChanged();
	}
	public synchronized void removeData(int position){
    	mList.remove(position);
    	// Removing from a full list of 9 leaves 8 without an add cell, so one is appended. When
    	// the add cell is already present, no second one is added.
    	if (!mList.contains("")){
    		mList.add("");
		}
    	notifyDataSetChanged();
	}
}
