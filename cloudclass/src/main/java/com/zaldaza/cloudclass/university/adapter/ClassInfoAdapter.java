/*
 * Shows a course's chapters and their knowledge points in one RecyclerView list. setDatas flattens
 * the chapters into a single list of chapter headers, each followed by its knowledge points.
 * getItemViewType picks the chapter or knowledge layout by the runtime class of each entry, and
 * onBindViewHolder fills the matching holder. Tapping a knowledge row opens AllResourceActivity
 * for that point, with extra arguments when the class is a trial class.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.ChapterVo;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.model.KnowVO;
import com.zaldaza.cloudclass.university.ui.classroom.res.AllResourceActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed ChapterVo and KnowVO entries in display order; the casts in onBindViewHolder rely on
     * it holding no other types.
     */
    private List<Object> datas = new ArrayList<>();
    private ClassVO classVO;
    /**
     * Read only for trial classes, where it is forwarded to AllResourceActivity.start. The
     * constructor unboxes a Boolean into it, so that argument must not be null.
     */
    private boolean isOrdinaryClass;

    public ClassInfoAdapter(ClassVO classVO, Boolean isOrdinaryClass) {
        this.classVO = classVO;
        this.isOrdinaryClass = isOrdinaryClass;
    }

    /**
     * Replaces the whole list: chapters A (two points) and B (one point) become [A, a1, a2, B,
     * b1], five rows. Each chapter's list must be non-null, since addAll throws on null.
     */
    public void setDatas(List<ChapterVo> chapterVoList) {
        datas.clear();
        for (ChapterVo vo : chapterVoList) {
            datas.add(vo);
            datas.addAll(vo.getList());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = datas.get(position);
        // Only CHAPTER and KNOW come back from here; every entry that is not a chapter is treated
        // as a knowledge point.
        return object instanceof ChapterVo ? ITEM_TYPE.CHAPTER.ordinal() : ITEM_TYPE.KNOW
                .ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.CHAPTER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_chapter_name, parent, false);
            return new ChapterHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_know_detail, parent, false);
            return new KnowHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChapterHolder) {
            ChapterHolder chapterHolder = (ChapterHolder) holder;
            ChapterVo chapterVo = (ChapterVo) datas.get(position);
            chapterHolder.tvChapterName.setText(chapterVo.getChapterName());
            // The first row hides the divider above it so the list does not open with a line, and
            // later chapter headers show it to separate them from the previous chapter's points.
            if (position == 0) {
                chapterHolder.vDividerTop.setVisibility(View.INVISIBLE);
            } else {
                chapterHolder.vDividerTop.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof KnowHolder) {
            KnowHolder knowHolder = (KnowHolder) holder;
            final KnowVO knowVO = (KnowVO) datas.get(position);
            int iconRes = R.color.transparent;
            // 知识点图标
            if ("1".equals(knowVO.getStatus()) || "2".equals(knowVO.getStatus()) || "3".equals
                    (knowVO.getStatus())) {
                iconRes = R.drawable.ic_class_status_now;
                knowHolder.ivStatus.setClickable(true);
            } else if ("4".equals(knowVO.getStatus())) {
                iconRes = R.drawable.ic_class_status_done;
                knowHolder.ivStatus.setClickable(true);
            } else {
                knowHolder.ivStatus.setClickable(false);
            }
            knowHolder.ivStatus.setImageResource(iconRes);
            //知识点名称
            knowHolder.tvKnowName.setText(knowVO.getKnowName());
            // The name is made non-clickable so taps on it reach the row listener set next.
            knowHolder.tvKnowName.setClickable(false);
            // The listener is replaced on every bind and captures this bind's knowledge point and
            // position.
            knowHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trial classes pass the knowledge id, true, isOrdinaryClass and the row
                    // position, while non-trial classes pass only the class and the knowledge id.
                    if (classVO.isTrialClass()) {
                        if (isOrdinaryClass) {
                            AllResourceActivity.start(v.getContext(), classVO, knowVO.getKnowId
                                    (), true, true, position);
                        } else {
                            AllResourceActivity.start(v.getContext(), classVO, knowVO.getKnowId
                                    (), true, false, position);
                        }
                    } else {
                        AllResourceActivity.start(v.getContext(), classVO, knowVO.getKnowId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // datas is created at declaration and only ever cleared, so the count is simply its size.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holder for a chapter header row: the chapter name and a divider line above it.
     */
    class ChapterHolder extends RecyclerView.ViewHolder {
        View vDividerTop;
        TextView tvChapterName;

        public ChapterHolder(View itemView) {
            super(itemView);
            vDividerTop = itemView.findViewById(R.id.divider_line_top);
            tvChapterName = (TextView) itemView.findViewById(R.id.text_chapter_name);
        }
    }

    /**
     * Holder for a knowledge-point row; onBindViewHolder uses only its name text and status icon.
     */
    class KnowHolder extends RecyclerView.ViewHolder {

        TextView tvKnowName;
        Button btDoc;
        Button btVideo;
        Button btWork;
        Button btTopic;
        ImageView ivStatus;

        public KnowHolder(View itemView) {
            super(itemView);
            tvKnowName = (TextView) itemView.findViewById(R.id.text_know_name);
            btDoc = (Button) itemView.findViewById(R.id.button_doc);
            btVideo = (Button) itemView.findViewById(R.id.button_video);
            btWork = (Button) itemView.findViewById(R.id.button_work);
            btTopic = (Button) itemView.findViewById(R.id.button_topic);
            ivStatus = (ImageView) itemView.findViewById(R.id.image_know_status);
        }
    }

    public enum ITEM_TYPE {
        TYPE_HEAD, CHAPTER,
        KNOW
    }
}
