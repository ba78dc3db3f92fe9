/*
 * Fills the rows of a list of QueryModel comments with the author's avatar and name, the time, the
 * text, like and reply counts, attached image thumbnails, and a delete or grade control. The type
 * string, given to the constructor or to setType, is read on every bind and decides which controls
 * are shown. Taps on delete, reply, like and grade go to four optional listeners that callers
 * register through setters, and each tap first checks that its listener is set. A tap on a
 * thumbnail starts ImagePreViewActivity with all of the comment's image paths and the index of the
 * tapped image.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.GlideApp;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.ImagePreViewActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.QueryModel;
import com.dorronor.qicourse.utils.ViewUtil;
import com.dorronor.qicourse.views.FlowLayout;
import com.zwyl.my.BaseListAdapter;
import com.zwyl.my.litesuits.common.utils.ScreenUtils;

import java.util.ArrayList;

public class QueryAdapter extends BaseListAdapter<QueryModel, QueryAdapter.ViewHolder> {

    /**
     * The adapter needs an Activity because it loads images with Glide, reads drawables and
     * colors, and starts the preview activity.
     */
    private Activity mContext;

    //0=评论数/赞/删除 1=仅赞 2=评论数/赞/评分 其他=评论数/赞
    private String type = "0";

    public QueryAdapter(Activity context, String type) {
        this.mContext = context;
        this.type = type;
    }

    /**
     * Only rows bound after this call see the new type, because this method does not refresh rows
     * already on screen.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ButterKnife fills the holder's view fields inside the holder's constructor, so they are
        // ready before the first bind.
        return new ViewHolder(ViewUtil.inflate(R.layout.item_query, parent));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final int position) {
        final QueryModel queryModel = getItem(position);
        holder.tvItemQueryName.setText(queryModel.name);
        GlideApp.with(mContext).load(queryModel.logo).placeholder(R.drawable.portrait_80).circleCrop().into(holder.ivItemQueryHead);
        holder.tvItemQueryTime.setText(queryModel.commentTime);
        // Both time views get the same text, and type decides which one is visible; for example,
        // type "1" hides the first and shows the second.
        holder.tvitemquerytime2.setText(queryModel.commentTime);
        holder.tvItemQueryContent.setText(queryModel.commentsContent);
        holder.tvItemQueryZan.setText(queryModel.doLikeTotal);
        holder.tvItemQueryDiscyss.setText(queryModel.childrenCommentsTotal);
        // The listener is attached before the type "2" branch because setOnClickListener makes the
        // view clickable; the later setClickable(false) call then wins when the row cannot be
        // graded.
        holder.tvitemquery_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemGradeClickListener != null) {
                    mOnItemGradeClickListener.onItemClick(queryModel, v, position);
                }
            }
        });

        // The like icon goes at the left of the count and is chosen on each bind, so a reused
        // holder never keeps the previous row's state.
        if (queryModel.isDoLike) {
            holder.tvItemQueryZan.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.zan_lan), null, null, null);
        } else {
            holder.tvItemQueryZan.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.zan), null, null, null);
        }

        if ("1".equals(type)) {//隐藏评论按钮
            holder.tvitemquery_grade.setVisibility(View.GONE);
            holder.tvItemQueryDiscyss.setVisibility(View.GONE);
            holder.tvItemQueryZan.setVisibility(View.VISIBLE);
            holder.tvitemquerytime2.setVisibility(View.VISIBLE);
            holder.tvItemQueryDel.setVisibility(View.GONE);
            holder.tvItemQueryTime.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            holder.tvitemquery_grade.setVisibility(View.VISIBLE);
            holder.tvItemQueryZan.setVisibility(View.VISIBLE);
            holder.tvItemQueryDiscyss.setVisibility(View.VISIBLE);

            // When grading is not allowed, the average score is shown in a gray circle that cannot
            // be clicked. When it is allowed, a prompt with a scoring icon and a clickable control
            // is shown.
            if (!queryModel.canEvaluation) {//圆圈形式
                holder.tvitemquery_grade.setText(queryModel.avgCommentsScore);
                holder.tvitemquery_grade.setBackgroundResource(R.drawable.shap_circle_gray_6b6b6b);
                // This clears any scoring icon left by an earlier bind of the same reused holder.
                holder.tvitemquery_grade.setCompoundDrawables(null, null, null, null);
                holder.tvitemquery_grade.setTextColor(mContext.getResources().getColor(R.color.c_white));
                holder.tvitemquery_grade.setClickable(false);
            } else {//评分
                holder.tvitemquery_grade.setText("评分");
                holder.tvitemquery_grade.setBackgroundResource(R.color.c_white);
                holder.tvitemquery_grade.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.scoring), null, null, null);
                holder.tvitemquery_grade.setTextColor(mContext.getResources().getColor(R.color.c_gray_666666));
                holder.tvitemquery_grade.setClickable(true);
            }
        } else {//显示评论按钮
            holder.tvItemQueryZan.setVisibility(View.VISIBLE);
            holder.tvItemQueryDiscyss.setVisibility(View.VISIBLE);
        }

        // Holders are reused, so the old thumbnails must be removed first; without this step,
        // images from earlier rows would pile up in the flow layout.
        holder.flitemquery.removeAllViews();
        if (queryModel.commentsImages != null) {
            for (int i = 0; i < queryModel.commentsImages.size(); i++) {
                View mView = ViewUtil.inflate(R.layout.item_queryimage, null);
                ImageView mImageView = (ImageView) mView.findViewById(R.id.iv_item_queryimage);
                ViewGroup.LayoutParams mLayoutParams = mImageView.getLayoutParams();
                // Width and height are set to the same value, so every thumbnail is square, and
                // CENTER_CROP fills it without distortion.
                mLayoutParams.height = mLayoutParams.width = ScreenUtils.dpToPxInt(90);
                mImageView.setLayoutParams(mLayoutParams);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The loop index is copied into a final variable so that each listener keeps the
                // index of its own image.
                final int imgPosition = i;
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ImagePreViewActivity.class);
                        // The cast needs commentsImages to be an ArrayList at runtime; any other
                        // List type throws ClassCastException when the image is tapped.
                        intent.putStringArrayListExtra("paths", (ArrayList<String>) queryModel.commentsImages);
                        intent.putExtra("position", imgPosition);
                        mContext.startActivity(intent);
                    }
                });
                GlideApp.with(mContext).load(queryModel.commentsImages.get(i)).placeholder(R.drawable.portrait_80).into(mImageView);

                holder.flitemquery.addView(mView);
            }
        }

        // The delete control appears only when both conditions hold; for example, canDelete true
        // with type "2" still hides it.
        holder.tvItemQueryDel.setVisibility(queryModel.canDelete && "0".equals(type) ? View.VISIBLE : View.GONE);
        // Each listener captures the position and model from bind time, so it reports the row as
        // it was when last bound.
        holder.tvItemQueryDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDelClickListener != null) {
                    mOnItemDelClickListener.onItemClick(queryModel, position);
                }
            }
        });

        holder.tvItemQueryDiscyss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemCommentClickListener != null) {
                    mOnItemCommentClickListener.onItemClick(v, position);
                }
            }
        });

        holder.tvItemQueryZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a comment that is already liked is ignored. Nothing here sets isDoLike,
                // so the caller must update the model and rebind the row for the icon and the
                // guard to change.
                if (mOnItemZanClickListener != null && !queryModel.isDoLike) {
                    mOnItemZanClickListener.onItemClick(queryModel, position);
                }
            }
        });

    }


    /**
     * ButterKnife fills the fields through the companion binding class, and each field name must
     * match the one that class assigns.
     */
    class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.ll_item_query)
        LinearLayout llitemquery;

        @BindView(R.id.iv_item_query_head)
        ImageView ivItemQueryHead;
        @BindView(R.id.tv_item_query_name)
        TextView tvItemQueryName;
        @BindView(R.id.tv_item_query_time)
        TextView tvItemQueryTime;
        @BindView(R.id.tv_item_query_del)
        TextView tvItemQueryDel;
        @BindView(R.id.tv_item_query_content)
        TextView tvItemQueryContent;
        @BindView(R.id.rv_item_query)
        RecyclerView rvItemQuery;
        @BindView(R.id.fl_item_query)
        FlowLayout flitemquery;
        @BindView(R.id.tv_item_query_zan)
        TextView tvItemQueryZan;
        @BindView(R.id.tv_item_query_discyss)
        TextView tvItemQueryDiscyss;
        @BindView(R.id.tv_item_query_grade)
        TextView tvitemquery_grade;

        @BindView(R.id.tv_item_query_time2)
        TextView tvitemquerytime2;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemDelClickListener(OnItemDelClickListener mOnItemDelClickListener) {
        this.mOnItemDelClickListener = mOnItemDelClickListener;
    }

    /**
     * Each listener stays null until its setter is called, and the matching tap is ignored while
     * it is null.
     */
    private OnItemDelClickListener mOnItemDelClickListener = null;

    public interface OnItemDelClickListener {
        void onItemClick(QueryModel queryModel, int position);
    }


    public void setOnItemCommentClickListener(OnItemCommentClickListener mOnItemCommentClickListener) {
        this.mOnItemCommentClickListener = mOnItemCommentClickListener;
    }

    private OnItemCommentClickListener mOnItemCommentClickListener = null;

    /**
     * This callback receives the tapped view and the position but not the model, so the receiver
     * must look up the item by position.
     */
    public interface OnItemCommentClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemZanClickListener(OnItemZanClickListener mOnItemZanClickListener) {
        this.mOnItemZanClickListener = mOnItemZanClickListener;
    }

    private OnItemZanClickListener mOnItemZanClickListener = null;

    public interface OnItemZanClickListener {
        void onItemClick(QueryModel queryModel, int position);
    }

    public void setOnItemGradeClickListener(OnItemGradeClickListener mOnItemGradeClickListener) {
        this.mOnItemGradeClickListener = mOnItemGradeClickListener;
    }

    private OnItemGradeClickListener mOnItemGradeClickListener = null;

    /**
     * This callback gets the model, the tapped grade view and the position. It fires only when the
     * grade view is clickable, which in type "2" means the row can be graded.
     */
    public interface OnItemGradeClickListener {
        void onItemClick(QueryModel queryModel, View view, int position);
    }
}
