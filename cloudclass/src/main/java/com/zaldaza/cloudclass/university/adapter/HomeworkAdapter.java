/*
 * Flattens a class → chapter → knowledge-point tree from HomeworkActivity into one list and draws
 * it with three view types. setData builds that list, and getDefItemViewType and
 * onCreateDefViewHolder map each element's runtime class to a layout. convert sends each holder to
 * the matching init method. Chapter and knowledge rows style themselves by looking up their
 * neighbours in the flat list, so drawing depends on the order setData produces.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.ui.classroom.exam.HomeworkActivity;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Reused on every setData and passed to setNewData itself, so the adapter's data is this same
     * list object.
     */
    private List<Object> datas = new ArrayList<>();
    /**
     * View-type ids; getDefItemViewType, onCreateDefViewHolder and convert must agree on them.
     */
    private final int TYPE_CLASS = 0;
    private final int TYPE_CHAPTER = 1;
    private final int TYPE_KNOW = 2;

    public HomeworkAdapter() {
        super(R.layout.item_homework_know, new ArrayList<Object>());
    }

    /**
     * 设置数据
     */
    public void setData(List<HomeworkActivity.ClassItem> list) {
        // Cleared first so a second call replaces rather than appends; a null list or null child
        // lists throw here.
        datas.clear();
        for (HomeworkActivity.ClassItem item : list) {
            datas.add(item);
            for (HomeworkActivity.ChapterItem chapterItem : item.getChapters()) {
                datas.add(chapterItem);
                for (HomeworkActivity.KnowItem knowItem : chapterItem.getKnows()) {
                    datas.add(knowItem);
                }
            }
        }
        setNewData(datas);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Any element that is neither a KnowItem nor a ChapterItem is treated as a class row.
        Object item = getData().get(position);
        if (item instanceof HomeworkActivity.KnowItem)
            return TYPE_KNOW;
        else if (item instanceof HomeworkActivity.ChapterItem)
            return TYPE_CHAPTER;
        else
            return TYPE_CLASS;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_CLASS: {
                holder = new ClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_homework_class, parent, false));
                break;
            }
            case TYPE_CHAPTER: {
                holder = new ChapterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_homework_chapter, parent, false));
                break;
            }
            case TYPE_KNOW: {
                holder = new KnowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_homework_know, parent, false));
                break;
            }
            // Unknown view types fall back to the knowledge layout.
            default:
                holder = new KnowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_homework_know, parent, false));
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Dispatches on the holder's view type, which was chosen from the element's class, so each
        // init method's cast matches the item.
        switch (holder.getItemViewType()) {
            case TYPE_CLASS: {
                initClass(holder, item);
                break;
            }
            case TYPE_CHAPTER: {
                initChapter(holder, item);
                break;
            }
            case TYPE_KNOW: {
                initKnow(holder, item);
                break;
            }
        }
    }


    private class ClassViewHolder extends BaseViewHolder {
        protected ClassViewHolder(View view) {
            super(view);
        }
    }

    private class ChapterViewHolder extends BaseViewHolder {
        protected ChapterViewHolder(View view) {
            super(view);
        }
    }

    private class KnowViewHolder extends BaseViewHolder {
        protected KnowViewHolder(View view) {
            super(view);
        }
    }

    private void initClass(BaseViewHolder holder, Object item) {
        HomeworkActivity.ClassItem classItem = (HomeworkActivity.ClassItem) item;
        holder.setText(R.id.tvClassName, DialogUtil.display(classItem.getClassName()));
    }

    private void initChapter(BaseViewHolder holder, Object item) {
        // indexOf uses equals and returns the first match, so an item equal to an earlier element
        // takes that element's neighbours.
        int position = getData().indexOf(item);
        Object lastItem = (position - 1 < 0) ? null : getData().get(position - 1);
        // The top line shows only when a chapter directly follows its class; in [A, C1, k1, C2] C1
        // shows it and C2 does not.
        holder.setVisible(R.id.chapter_top_line, (lastItem instanceof HomeworkActivity.ClassItem));
        holder.setText(R.id.tvChapterName, DialogUtil.display(((HomeworkActivity.ChapterItem) item).getChapterName()));
    }

    private void initKnow(BaseViewHolder holder, Object item) {
        // Registers llKnow for the adapter's child-click callback.
        holder.addOnClickListener(R.id.llKnow);
        int position = getData().indexOf(item);
        HomeworkActivity.KnowItem knowItem = (HomeworkActivity.KnowItem) item;
        ExamInfo data = knowItem.getExamInfo();
        Object nextItem;
        Object lastItem;
        int lastIndex = position - 1;
        int nextIndex = position + 1;
        int size = getData().size();
        lastItem = (lastIndex < 0) ? null : getData().get(lastIndex);
        if (nextIndex == size) {
            nextItem = null;
        } else {
            nextItem = getData().get(nextIndex);
        }
        // The previous and next rows select the card shape. In [A, C1, k1, k2, C2]: k1 follows a
        // chapter and precedes a know, giving bg_radius_top and a divider. k2 precedes a chapter,
        // giving bg_radius_bottom without one. A know that is alone under its chapter gets
        // bg_radius.
        if (lastItem instanceof HomeworkActivity.ChapterItem) {
            if (nextItem instanceof HomeworkActivity.KnowItem) {
                holder.setVisible(R.id.vDivider, true);
                holder.setBackgroundRes(R.id.llContainer, R.drawable.bg_radius_top);
            } else {
                holder.setVisible(R.id.vDivider, false);
                holder.setBackgroundRes(R.id.llContainer, R.drawable.bg_radius);
            }
        } else {
            if (nextItem instanceof HomeworkActivity.KnowItem) {
                holder.setVisible(R.id.vDivider, true);
                holder.setBackgroundRes(R.id.llContainer, R.drawable.bg_stroke_left_right);
            } else {
                holder.setVisible(R.id.vDivider, false);
                holder.setBackgroundRes(R.id.llContainer, R.drawable.bg_radius_bottom);
            }
        }

        // The bottom dot marks the last knowledge row of a run: the list ends or the next row is
        // not a KnowItem.
        if (nextItem == null || !(nextItem instanceof HomeworkActivity.KnowItem)){
            holder.setVisible(R.id.vBttomDot,true);
        }else {
            holder.setVisible(R.id.vBttomDot,false);
        }
        // vBottom shows only at the end of the list or when the next row starts a new class.
        if (nextItem == null || (nextItem instanceof HomeworkActivity.ClassItem)){
            holder.setVisible(R.id.vBottom,true);
        }else {
            holder.setVisible(R.id.vBottom,false);
        }
        String state = knowItem.getExamInfo().getStatus();
        String content;
        int color;
        int stateId;
        // Status "0" shows 未完成 in red with the undone icon, and "1" shows 已完成 in green with the
        // done icon. Any other value also shows the red 未完成 state.
        if ("0".equals(state)) {
            content = "未完成";
            color = R.color.md_red_400;
            stateId = R.drawable.ic_homework_undone;
        } else if ("1".equals(state)) {
            content = "已完成";
            color = R.color.md_green_400;
            stateId = R.drawable.ic_homework_done;
        } else if ("0".equals(state)) {
            content = "未开始";
            color = R.color.blue_alpha_50;
            stateId = R.drawable.ic_homework_undone;
        } else {
            content = "未完成";
            color = R.color.md_red_400;
            stateId = R.drawable.ic_homework_undone;
        }
        // The colour resource id is turned into a colour value before it is applied.
        holder.setTextColor(R.id.tvFinshState, mContext.getResources().getColor(color));
        holder.setText(R.id.tvFinshState, content);
        holder.setImageResource(R.id.ivState, stateId);
        // Type "1" is drawn as an in-class item with the limit row visible; every other type is
        // drawn as after-class with it hidden.
        if ("1".equals(data.getType())) {//课堂
            holder.setImageResource(R.id.ivIcon, R.drawable.ic_inclass);
            holder.setText(R.id.tvType, "课堂");
            holder.setVisible(R.id.llLimit, true);
        } else {//课后
            holder.setImageResource(R.id.ivIcon, R.drawable.ic_afterclass);
            holder.setText(R.id.tvType, "课后");
            holder.setVisible(R.id.llLimit, false);
        }
        holder.setText(R.id.tvknowName, DialogUtil.display(data.getTitle()));
        // ":00" is appended to the displayed test time, so "30" shows as "30:00".
        holder.setText(R.id.tvTestTime, DialogUtil.display(data.getTestTime()) + ":00");
    }
}
