/*
 * Lists QuestionModel entries through BaseListAdapter, showing each question's content in one text
 * view. Rows whose isCount() is true are drawn at 12sp and ignore taps; the rest are drawn at 16sp
 * and, when a listener is set through setmOnItemClickListener, report the question id and content
 * on tap.
 */
package com.dorronor.qicourse.main.left.adatpers;

import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.service.model.QuestionModel;
import com.dorronor.qicourse.utils.ViewUtil;
import com.zwyl.my.BaseListAdapter;

public class QuestionsChildAdapter extends BaseListAdapter<QuestionModel, QuestionsChildAdapter.ViewHolder> {

    //创建OnItemClickListener接口对象
    private OnListViewItemClickListener mOnItemClickListener = null;


    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(ViewUtil.inflate(R.layout.item_question_child,parent));
    }

    public void setmOnItemClickListener(OnListViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final int position) {


        // Both branches set the size and the click listener because rows are reused: without
        // clearing the listener, a count row could keep the tap handler of the question it showed
        // before.
        if (getItem(position).isCount()){
            holder.tv_questions_type.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            holder.tv_questions_type.setOnClickListener(null);
        }else {
            holder.tv_questions_type.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            holder.tv_questions_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at tap time, so one set after binding still
                    // receives clicks; getItem(position) is also looked up then.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getItem(position).getQuestionId(),getItem(position).getQuestionContent());
                    }
                }
            });
        }

        holder.tv_questions_type.setText(getItem(position).getQuestionContent());

    }



    public interface OnListViewItemClickListener {
        void onItemClick(String questionId,String questionContent);
    }

    class ViewHolder extends BaseListAdapter.ViewHolder {
        private AppCompatTextView tv_questions_type;

        public ViewHolder(View view) {
            super(view);
            tv_questions_type = (AppCompatTextView)view.findViewById(R.id.tv_questions_type);
        }
    }
}
