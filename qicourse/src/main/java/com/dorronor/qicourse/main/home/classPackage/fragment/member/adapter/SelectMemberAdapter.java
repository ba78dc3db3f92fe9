/*
 * Shows class students as rows with a round avatar, a name and a check mark, in either a
 * multi-select or a single-select mode. In multi-select, setCheckBox toggles each student's
 * selectType and getCheckedPositions collects those indexes. In single-select, setCheckBoxOnly
 * stores one position in selectOnly, and once set, that position governs every row's check mark.
 * Row taps go to OnRecyclerViewItemClickListener, which decides which setter to call.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.GlideApp;
import com.dorronor.qicourse.service.model.ClassStudents;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请学生
 */
public class SelectMemberAdapter extends RecyclerView.Adapter<SelectMemberAdapter.ViewHolder> {
    private Context mContext;
    private List<ClassStudents> mList;
    /**
     * getCheckedPositions reuses this list, clearing and refilling it on each call.
     */
    private List<Integer> positions = new ArrayList<>();
    /**
     * Empty means multi-select; otherwise it holds the chosen position as decimal text, e.g. "3"
     * after setCheckBoxOnly(3). No method here resets it to empty.
     */
    private String selectOnly = "";


    //声明一个监听对象，接收数据
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //方法让外界传入监听对象
    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public SelectMemberAdapter(List<ClassStudents> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectmember, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        // The listener is attached once per holder, not once per bind. It reads getLayoutPosition
        // at tap time, so it reports the row's current position after items move.
        // mOnItemClickListener must be set before any tap, as it is called without a null check.
        view.setOnClickListener(new View.OnClickListener() {
            //回调内部类按钮点击事件接口的实现方法
            @Override
            public void onClick(View v) {
                int position = vh.getLayoutPosition();
                //将position作为参数传入接口方法
                mOnItemClickListener.onItemClick(vh.itemView, position);
            }
        });
        return vh;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ClassStudents student = mList.get(position);
        // Loads through the application context rather than mContext, so the request follows the
        // application's lifecycle instead of a screen's.
        GlideApp.with(MyApp.getContext()).load(student.logo)
                .placeholder(R.drawable.portrait_80)
                .circleCrop().into(holder.iv_item_selectmember);
        holder.tv_item_selectmember.setText(student.name);
        // Single-select takes precedence: with selectOnly set, only the row whose position equals
        // it is checked. For example, "3" checks row 3 and unchecks the rest, whatever their
        // selectType is.
        if (!("").equals(selectOnly)) {
            if (position == Integer.parseInt(selectOnly)) {
                holder.iv_item_selectmember_select.setBackgroundResource(R.drawable.import_classes_check_on);
            } else {
                holder.iv_item_selectmember_select.setBackgroundResource(R.drawable.import_classes_check_not);
            }
        } else {
            if (mList.get(position).selectType == true) {//选中
                holder.iv_item_selectmember_select.setBackgroundResource(R.drawable.import_classes_check_on);
            } else {
                holder.iv_item_selectmember_select.setBackgroundResource(R.drawable.import_classes_check_not);
            }
            // This check runs after selectType, so a noCheck student shows the red mark whether or
            // not it is selected.
            if (mList.get(position).noCheck == true) {//不能点击
                holder.iv_item_selectmember_select.setBackgroundResource(R.drawable.check_on_red);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //多选
    public void setCheckBox(int position) {
        mList.get(position).selectType = !mList.get(position).selectType;
        notifyDataSetChanged();
    }

    //单选
    public void setCheckBoxOnly(int position) {
        selectOnly = position + "";
        notifyDataSetChanged();
    }

    //选中的成员
    public List<Integer> getCheckedPositions() {
        positions.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).selectType == true) {
                positions.add(i);
            }
        }
        // Indexes come out in ascending order; e.g. selectType true at 0 and 2 gives [0, 2].
        return positions;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_item_selectmember;
        private TextView tv_item_selectmember;
        private ImageView iv_item_selectmember_select;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_item_selectmember = (ImageView) itemView.findViewById(R.id.iv_item_selectmember);
            tv_item_selectmember = (TextView) itemView.findViewById(R.id.tv_item_selectmember);
            iv_item_selectmember_select = (ImageView) itemView.findViewById(R.id.iv_item_selectmember_select);
        }
    }

    /**
     * Replaces the list reference but keeps selectOnly, so a stored single-select position then
     * applies to the new list.
     */
    public void upData(List<ClassStudents> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
