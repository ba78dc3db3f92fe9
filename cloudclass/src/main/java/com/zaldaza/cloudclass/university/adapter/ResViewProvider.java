/*
 * Renders ResData items, either documents or videos, as RecyclerView rows for a multitype list and
 * handles taps. The multitype hooks forward to createViewHolder and bindViewHolder. Binding sets
 * the title, icon, time and description by type and highlights the item that is playing. The two
 * constructors give two click modes. With a ViewProviderListener, each tap goes to the listener.
 * Otherwise the provider keeps the resource, exam and topic lists, the class ids, the trial and
 * enrolment flags and the open mode, and opens DocActivity or VideoActivity itself. Unenrolled
 * trial users are gated by the open mode.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.listener.ViewProviderListener;
import com.zaldaza.cloudclass.university.model.VideoAllRes;
import com.zaldaza.cloudclass.university.ui.classroom.res.DocActivity;
import com.zaldaza.cloudclass.university.ui.classroom.res.VideoActivity;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.zaldaza.zybaseandroid.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewProvider;

public class ResViewProvider extends ItemViewProvider {
    /**
     * With the listener-only constructor these stay empty lists, and the flags, ids and openMode
     * keep their defaults (false, null, 0).
     */
    private List<ExamInfo> examInfos = new ArrayList<>();
    private List<TopicVO> topics = new ArrayList<>();
    private List<ResData> resList = new ArrayList<>();
    private boolean isTrial;
    private String planclassesId;
    private String classesId;
    private boolean isEnrolled;
    private int openMode;
    /**
     * The listener is null only after the second constructor; the holder then handles clicks
     * itself.
     */
    private ViewProviderListener<ResData> listener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the item is a ResData and the holder came from createViewHolder.
        bindViewHolder((ViewHolder) holder, (ResData) item);
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    public ResViewProvider(ViewProviderListener<ResData> listener) {
        this.listener = listener;
    }

    public ResViewProvider(List<ResData> resList, List<ExamInfo> examInfos, List<TopicVO> topics,
                           boolean isTrial, String planclassesId, String classesId, boolean isEnrolled,
                           int openMode) {
        this.resList = resList;
        this.examInfos = examInfos;
        this.topics = topics;
        this.isTrial = isTrial;
        this.planclassesId = planclassesId;
        this.classesId = classesId;
        this.isEnrolled = isEnrolled;
        this.openMode = openMode;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated against the parent but not attached, so the RecyclerView can attach the row
        // itself.
        View root = inflater.inflate(R.layout.item_resource_res, parent, false);
        // The listener is given once at creation, and the holder uses it for every item it later
        // shows.
        return new ViewHolder(root, listener);
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull ResData data) {
        // The item is stored on the holder so the click handler acts on the item shown now, not
        // the one shown when the holder was created.
        holder.resData = data;
        String resTitle = data.getName();
        holder.textTitle.setText(resTitle);
        // Rows are reused, so the non-playing branch must reset the colour back to black_de.
        if (data.isPlaying()) {
            holder.textTitle.setTextColor(Color.parseColor("#29bffe"));
        } else {
            holder.textTitle.setTextColor(ContextCompat.getColor(holder.context, R.color.black_de));
        }
        if (data.isDoc()) {
            holder.imageIcon.setImageResource(R.drawable.icon_preview_doc);
            // For a document, the time row is visible only when modTime > 0 and otherwise stays
            // INVISIBLE, keeping its space. The last page is shown 1-based: lastPage 0 gives page
            // 1.
            holder.textTime.setVisibility(data.getModTime() > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.textTime.setText("最近阅读时间：" + DateUtil.formatDateTime(data.getModTime()));
            if (data.getModTime() > 0) {
                holder.textDescribe.setVisibility(View.VISIBLE);
                holder.textDescribe.setText("最近阅读页面：" + (data.getLastPage() + 1));
            } else {
                holder.textDescribe.setVisibility(View.GONE);
            }
        } else {
            holder.imageIcon.setImageResource(R.drawable.icon_preview_video);
            // For a video, the duration is a string. Empty or "0" hides the time; any other value
            // is parsed with Double.valueOf, so non-numeric text throws NumberFormatException.
            if (TextUtils.isEmpty(data.getDuration()) || "0".equals(data.getDuration())) {
                holder.textTime.setVisibility(View.INVISIBLE);

            } else {
                holder.textTime.setVisibility(View.VISIBLE);
                holder.textTime.setText("时长：" + DateUtil.formatDuration(Double.valueOf(data.getDuration())));
            }
            holder.textDescribe.setVisibility(View.GONE);
        }
    }


    /**
     * Non-static inner class, so the click handler reads the provider's fields at the moment of
     * the tap.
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
        private ResData resData;
        private Context context;

        ViewHolder(View itemView, final ViewProviderListener<ResData> listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener: if not a trial, the item opens directly. If a trial and
                    // enrolled, it opens. If a trial and not enrolled, openMode 1 opens it and any
                    // other value only shows a message. Opening a video bundles the provider's
                    // lists into a VideoAllRes and passes "2" and isTrial to startVod.
                    if (listener == null) {
                        if (isTrial) {
                            if (isEnrolled) {
                                // 已报名
                                if (resData.isDoc()) {
                                    DocActivity.start(context, resData);
                                } else {
                                    VideoAllRes videoAllRes = new VideoAllRes();
                                    videoAllRes.setResList(resList);
                                    videoAllRes.setExamInfoList(examInfos);
                                    videoAllRes.setTopicList(topics);
                                    // The class ids are written onto the ResData object itself
                                    // before it is handed to VideoActivity.
                                    resData.setPlanclassesId(planclassesId);
                                    resData.setClassesId(classesId);
                                    VideoActivity.startVod(context, resData, videoAllRes, "2", isTrial);
                                }
                            } else {
                                // 未报名
                                switch (openMode) {
                                    // default is written first, but a switch matches by value, so
                                    // openMode 1 still reaches case 1.
                                    default://不开放
                                        MessageUtil.showMessage("提示", "体验课程，不允许查看");
                                        break;
                                    case 1://全部开放
                                        if (resData.isDoc()) {
                                            DocActivity.start(context, resData);
                                        } else {
                                            VideoAllRes videoAllRes = new VideoAllRes();
                                            videoAllRes.setResList(resList);
                                            videoAllRes.setExamInfoList(examInfos);
                                            videoAllRes.setTopicList(topics);
                                            resData.setPlanclassesId(planclassesId);
                                            resData.setClassesId(classesId);
                                            VideoActivity.startVod(context, resData, videoAllRes, "2", isTrial);
                                        }
                                        break;
                                }
                            }
                        } else {
                            if (resData.isDoc()) {
                                DocActivity.start(context, resData);
                            } else {
                                VideoAllRes videoAllRes = new VideoAllRes();
                                videoAllRes.setResList(resList);
                                videoAllRes.setExamInfoList(examInfos);
                                videoAllRes.setTopicList(topics);
                                resData.setPlanclassesId(planclassesId);
                                resData.setClassesId(classesId);
                                VideoActivity.startVod(context, resData, videoAllRes, "2", isTrial);
                            }
                        }

                    } else {
                        listener.onItemClick(resData);
                    }
                }
            });
        }
    }
}
