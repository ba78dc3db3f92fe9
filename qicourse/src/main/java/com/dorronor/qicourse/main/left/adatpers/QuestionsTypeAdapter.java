/*
 * Shows question categories in a RecyclerView, each row displaying a QuestionTypeData name and
 * reporting taps to an optional OnRecyclerViewItemClickListener with the row view, the category
 * name and its id. upData swaps the backing list and redraws all rows, while the listener may be
 * set at any time.
 */
package com.dorronor.qicourse.main.left.adatpers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.service.model.QuestionTypeModel;

import java.util.List;

public class QuestionsTypeAdapter extends RecyclerView.Adapter<QuestionsTypeAdapter.ViewHolder> {

    private List<QuestionTypeModel.QuestionTypeData> mList;
    private Context mContext;

    //创建OnItemClickListener接口对象
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Receives the tapped row's itemView, then qaTypeName, then qaTypeId; the name comes before
     * the id.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , String questionName, String questionId);
    }


    public QuestionsTypeAdapter(List<QuestionTypeModel.QuestionTypeData> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_type, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder,final int position) {

        QuestionTypeModel.QuestionTypeData model = mList.get(position);

        viewHolder.tv_questions_type.setText(model.getQaTypeName());

        // The whole ConstraintLayout row is the tap target, and each bind replaces the listener,
        // so a recycled row does not report the item it showed before.
        viewHolder.cl_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView,mList.get(position).getQaTypeName(),mList.get(position).getQaTypeId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Unlike a plain setter, this redraws every row through notifyDataSetChanged, so it can take
     * an unrelated list.
     */
    public void upData(List<QuestionTypeModel.QuestionTypeData> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout cl_question;
        private AppCompatTextView tv_questions_type;

        public ViewHolder(View view) {
            super(view);
            tv_questions_type = (AppCompatTextView)view.findViewById(R.id.tv_questions_type);
            cl_question = (ConstraintLayout) view.findViewById(R.id.cl_question);
        }
    }
}
