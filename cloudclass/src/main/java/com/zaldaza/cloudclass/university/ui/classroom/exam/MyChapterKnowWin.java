/*
 * Shows a full-screen pop-up with two lists that let the user pick a chapter and then a knowledge
 * point, showing the pick in tvbar and reporting it through OnSelectListener. initData fills the
 * left list with each course's header followed by its chapters and fills the right list with every
 * knowledge point; it rebuilds only when the class id changes. A chapter click narrows the right
 * list to that chapter's knowledge points, without duplicate ids, and reports the chapter. A
 * knowledge click reports both ids and closes the window. chapterId and knowId carry the current
 * pick between these calls.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CollectAndErrorActivity.ChapterItem;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CollectAndErrorActivity.CourseItem;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CollectAndErrorActivity.ExamItem;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CollectAndErrorActivity.KnowledgeItem;
import com.zaldaza.cloudclass.university.util.AnimUtil;
import com.zaldaza.cloudclass.university.util.BitmapUtil;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.callback.CB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyChapterKnowWin extends PopupWindow {
    private ListView lv_parent = null;
    private ListView lv_child = null;
    private Bitmap overlay;
    private Context context;
    private ImageView ivBackground;
    private MyCateroryAdapter parentAdapter = null;
    private MyCateroryAdapter childAdapter = null;
    /**
     * Headers and chapters in list order, so a left-list position is also an index into this list.
     */
    private List<ExamItem> chapterDatas = new ArrayList<>();
    /**
     * Every knowledge point of every chapter, with duplicates kept; the right list shows these
     * until a chapter is chosen.
     */
    private List<ExamItem> knowDatas = new ArrayList<>();
    private OnSelectListener selectListener;
    private TextView tvbar;
    private String chapterId = "";
    private String knowId= "";
    /**
     * Starts null, so the first initData always builds the lists, as a String never equals null.
     */
    private String classesId = null;
    List<CourseItem> tempClasses = new ArrayList<>();

    public MyChapterKnowWin(final Context context, final TextView tvbar, final OnSelectListener selectListener) {
        this.selectListener=selectListener;
        this.tvbar = tvbar;
        this.context = context;

        //外层View
        View view = LayoutInflater.from(context).inflate(R.layout.view_cate_pop,null);
        ivBackground = (ImageView) view.findViewById(R.id.ivBackground);

        //设置pop 的外层view
        setContentView(view);

        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置外部可点击
        setOutsideTouchable(true);

        //设置触摸
        this.setTouchable(true);
        this.setFocusable(true);

        //设置pop背景,点击外面消失
        setBackgroundDrawable(new BitmapDrawable());

        //设置有焦点
        view.setFocusableInTouchMode(true);

        //点击背景关闭
        ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back(200L);
            }
        });

        //设置父层listview及适配器
        lv_parent = (ListView) view.findViewById(R.id.lv_parent_category);
        parentAdapter = new MyCateroryAdapter(context,true,Color.parseColor("#999999"), Color.parseColor("#fc7d1f"), Color.parseColor("#ffffff"),Color.parseColor("#eeeeee"),Color.parseColor("#ff000000"));
        lv_parent.setAdapter(parentAdapter);

        //设置子层listview及适配器
        lv_child = (ListView) view.findViewById(R.id.lv_children_category);
        lv_child.setVisibility(View.VISIBLE);
        childAdapter = new MyCateroryAdapter(context,false,Color.parseColor("#999999"), Color.parseColor("#fc7d1f"), Color.parseColor("#eeeeee"),Color.parseColor("#e1e1e1"),Color.parseColor("#ff000000"));
        lv_child.setAdapter(childAdapter);

        //设置点击事件
        lv_parent.setOnItemClickListener(ChapterItemClickListener);
        lv_child.setOnItemClickListener(KnowItemClickListener);
    }

    public void initData(Object tempCourses,String cls_id,String chpter_id){
        // With the same class id the lists are kept. If the chapter id passed in differs from the
        // chosen one, for example "" after "c1" was picked, the right list goes back to all
        // knowledge points with nothing selected, and both ids are cleared.
        if (DialogUtil.nullToEmpty(cls_id).equals(classesId)){
            //同一班级且章节变化时，重置知识点列表
            if (!DialogUtil.nullToEmpty(chpter_id).equals(chapterId)){
                childAdapter.setDatas(knowDatas,-1);
                this.chapterId = "";
                this.knowId = "";
            }
        }else {

            classesId = DialogUtil.nullToEmpty(cls_id);
            tempClasses.clear();
            // tempCourses may be a list of courses or one course; any other value leaves both
            // lists empty.
            if (tempCourses instanceof ArrayList){
                ArrayList courseItems = (ArrayList) tempCourses;
                tempClasses.addAll(courseItems);
            }else if (tempCourses instanceof CourseItem){
                CourseItem courseItem = (CourseItem) tempCourses;
                tempClasses.add(courseItem);
            }

            //设置第一级列表项
            chapterDatas.clear();
            knowDatas.clear();

            // Example: one course with header H, chapter C1 holding k1 and k2, and chapter C2
            // holding k3 gives chapterDatas [H, C1, C2] and knowDatas [k1, k2, k3].
            for (int i = 0; i < tempClasses.size(); i++) {
                CourseItem item = tempClasses.get(i);
                ExamItem header = item.getHeader();
                chapterDatas.add(header);

                List<ChapterItem> chapters = item.getChapters();
                for (int j = 0; j < chapters.size(); j++) {
                    ChapterItem chapter = chapters.get(j);
                    chapterDatas.add(chapter);


                    for (KnowledgeItem knowledge:chapter.getKnowledges()) {
                        knowDatas.add(knowledge);
                    }
                }
            }

            parentAdapter.setDatas(chapterDatas, -1);
            childAdapter.setDatas(knowDatas,-1);
        }



    }

    public void initBackGround(){
        //设置动画
        AnimUtil.fadeAlpha(ivBackground,0.1f,0.9f,800);

        if (overlay == null){
            ivBackground.setDrawingCacheEnabled(true);
            ivBackground.buildDrawingCache(true);
            Bitmap bmp = ivBackground.getDrawingCache();
            if (bmp != null){
                Bitmap blurred = BitmapUtil.blur(bmp);
                ivBackground.setImageBitmap(blurred);
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor){
        //7.0弹出位置处理
        if (Build.VERSION.SDK_INT>=24){
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            this.showAtLocation(((Activity)context).getWindow().getDecorView(),
                    Gravity.NO_GRAVITY,0,location[1]+anchor.getHeight());
        }else {
            super.showAsDropDown(anchor);
        }
    }

    private AdapterView.OnItemClickListener ChapterItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Positions match chapterDatas because that is the list given to parentAdapter; header
            // rows are not ChapterItems and are ignored.
            ExamItem chapterItem = chapterDatas.get(i);

            if (chapterItem instanceof ChapterItem) {
                ChapterItem item = (ChapterItem) chapterItem;
                List<KnowledgeItem> knowledges = item.getKnowledges();

                //去重
                knowsTemp.clear();
                knowMap.clear();
                for (KnowledgeItem itemKnow : knowledges){

                    if (!knowMap.containsKey(itemKnow.getId())){
                        knowsTemp.add(itemKnow);
                        knowMap.put(itemKnow.getId(),"");
                    }
                }

                // The parent row does not bounce. knowId is reset so that the callback reports a
                // chapter with no knowledge point.
                parentAdapter.setSelectedPosition(i, false);
                childAdapter.setDatas(knowsTemp,-1);
                tvbar.setText(DialogUtil.nullToEmpty(item.getName()));
                chapterId = DialogUtil.nullToEmpty(item.getId());
                knowId = "";

                //回调
                if (selectListener != null){
                    selectListener.selectCategory(chapterId,knowId);
                }
            }else if (chapterItem instanceof ExamItem){

            }
        }
    };
    /**
     * Scratch state for the chapter click only; after such a click, childAdapter shows knowsTemp
     * itself.
     */
    Map<String,String> knowMap = new HashMap<>();
    List<KnowledgeItem> knowsTemp = new ArrayList<>();

    private AdapterView.OnItemClickListener KnowItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Reads from the adapter rather than knowDatas because the right list may be the full
            // list or the chapter's filtered one.
            ExamItem knowItem = (ExamItem) childAdapter.getDatas().get(i);

            // A knowledge row without an id just closes the window, with no callback and no change
            // of selection.
            if (DialogUtil.isEmpty((Object) knowItem.getId())){
                back(100L);
            }else {
                childAdapter.setSelectedPosition(i, true);
                tvbar.setText(DialogUtil.nullToEmpty(knowItem.getName()));
                knowId = DialogUtil.nullToEmpty(knowItem.getId());
                if (selectListener != null){
                    // chapterId is still "" here if no chapter was clicked since the last reset.
                    selectListener.selectCategory(chapterId,knowId);
                }
                back(100L);
            }

        }
    };


    /**
     * Fades the backdrop from its current alpha to 0.1, passing delay where initBackGround passes
     * 800, and dismisses only from the animation callback.
     */
    private void back(long delay) {
        float alpha = ivBackground.getAlpha();
        AnimUtil.fadeAlpha(ivBackground, alpha,  0.1f, delay, new CB() {
            @Override
            public void callBack() {
                dismiss();
            }
        });
    }

    public interface OnSelectListener{
        /**
         * KnowId is "" when only a chapter was picked.
         */
        void selectCategory(String chapterId, String KnowId);
    }

}
