/*
 * Binds TopicVO items to topic rows in a multitype RecyclerView list and decides what a tap on a
 * row does. onBindViewHolder stores the item in the holder, so the click handler acts on the row's
 * current topic. Taps go to the listener when one was given. Otherwise the restrictView, allowView
 * and courseType values from the other constructor decide between opening TopicDetailActivity and
 * showing a message.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.listener.ViewProviderListener;
import com.zaldaza.cloudclass.university.ui.classroom.topic.TopicDetailActivity;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.zaldaza.zybaseandroid.util.DateUtil;

import me.drakeet.multitype.ItemViewProvider;

public class TopicViewProvider extends ItemViewProvider<TopicVO, TopicViewProvider.ViewHolder> {

    private ViewProviderListener<TopicVO> listener;
    private boolean restrictView;
    private boolean allowView;
    private int courseType;

    /**
     * Used when taps should open the detail screen directly; the listener stays null.
     */
    public TopicViewProvider(boolean restrictView, boolean allowView, int courseType) {
        super();
        this.restrictView = restrictView;
        this.allowView = allowView;
        this.courseType = courseType;
    }

    /**
     * Used when the caller handles taps; the restriction flags stay false, and every tap goes to
     * the listener.
     */
    public TopicViewProvider(ViewProviderListener<TopicVO> listener) {
        super();
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_resource_topic, parent, false);
        return new ViewHolder(root, listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TopicVO item) {
        holder.topic = item;
        holder.textTitle.setText(item.getTitle());
        // The publish date goes into textDescribe; textTime and imageIcon are not set here and
        // stay as the layout defines them.
        holder.textDescribe.setText(DateUtil.formatDate(item.getPublishDate()));
        holder.textCommentNum.setText(item.getCommentNum() + "");
        holder.textPraiseNum.setText(item.getZanNum() + "");
    }

    /**
     * Inner rather than static, so the click handler can read the provider's restriction flags.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.text_describe)
        TextView textDescribe;
        @BindView(R.id.text_commentNum)
        TextView textCommentNum;
        @BindView(R.id.text_praiseNum)
        TextView textPraiseNum;
        /**
         * Set on every bind, so a recycled holder opens the topic it was bound to last.
         */
        private TopicVO topic;

        ViewHolder(final View itemView, final ViewProviderListener<TopicVO> listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Decision when there is no listener: restrictView false opens the detail, and
                    // restrictView with allowView opens it too. restrictView without allowView
                    // opens it only when courseType is 1 and otherwise shows the trial course
                    // notice. Example: restrictView true, allowView false and courseType 2 show
                    // the message.
                    if (listener == null) {
                        if (restrictView) {
                            if (allowView) {
                                TopicDetailActivity.start(itemView.getContext(), topic);
                            } else {
                                if (TopicViewProvider.this.courseType == 1) {
                                    TopicDetailActivity.start(itemView.getContext(), topic);
                                } else {
                                    MessageUtil.showMessage("提示", "体验课程，不允许查看");
                                }
                            }
                        } else {
                            TopicDetailActivity.start(itemView.getContext(), topic);
                        }
                    } else {
                        listener.onItemClick(topic);
                    }
                }
            });
        }
    }
}
