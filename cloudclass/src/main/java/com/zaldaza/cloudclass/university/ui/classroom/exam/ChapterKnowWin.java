/*
 * Full-screen popup for choosing a chapter and then a knowledge point from two side-by-side lists.
 * The choice is written into the given TextView and reported through OnSelectListener. initData
 * fills the left list with each class's header followed by its chapters, and the right list with
 * every know item. Tapping a chapter narrows the right list to that chapter's distinct know items
 * and reports the chapter with an empty know id. Tapping a know item reports both ids and closes
 * the popup. The chosen ids and the loaded class id are shared by the two listeners and initData,
 * and closing fades the background before dismissing.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.util.AnimUtil;
import com.zaldaza.cloudclass.university.util.BitmapUtil;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.callback.CB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterKnowWin extends PopupWindow {
    
    private ListView lv_parent = null;
    private ListView lv_child = null;
    private CateroryAdapter parentAdapter = null;
    private CateroryAdapter childAdapter = null;
    private List<HomeworkActivity.SelectableItem> chapterDatas = new ArrayList<>();
    private List<HomeworkActivity.SelectableItem> knowDatas = new ArrayList<>();
    
    private OnSelectListener selectListener;
    /**
     * An empty string means nothing is chosen. initData and chapter taps both reset these ids.
     */
    private String chapterId = "";
    private String knowId = "";
    private ImageView ivBackground;
    private Context context;
    private TextView tvbar;
    /**
     * Id of the class whose data is loaded. initData compares against it to decide whether to
     * rebuild the lists.
     */
    private String classesId = "";
    List<HomeworkActivity.ClassItem> tempClasses = new ArrayList<>();
    private Bitmap overlay;
    
   
    
    /**
     * A know row whose id DialogUtil.isEmpty reports as empty only closes the popup. Any other row
     * is highlighted, its name is shown in the bar, and it is reported together with the current
     * chapterId before the popup closes after a 100 ms fade.
     */
    private AdapterView.OnItemClickListener KnowItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeworkActivity.SelectableItem entity = (HomeworkActivity.SelectableItem) childAdapter.getDatas().get(position);
            if (DialogUtil.isEmpty((Object) entity.getId())) {
                back(100);
            } else {
                childAdapter.setSelectedPosition(position, true);
                tvbar.setText(DialogUtil.safeString(entity.getName()));
                knowId = DialogUtil.safeString(entity.getId());
                if (selectListener != null) {
                    selectListener.selectCategory(chapterId, knowId);
                }
                back(100);
            }
        }
    };
    /**
     * knowMap serves as a set of know ids for removing duplicates. knowsTemp holds the result and
     * becomes the right list's data, so both are cleared and refilled on every chapter tap.
     */
    Map<String, String> knowMap = new HashMap<>();
    List<HomeworkActivity.KnowItem> knowsTemp = new ArrayList<>();
    private AdapterView.OnItemClickListener ChapterItemClickListener = new AdapterView.OnItemClickListener() {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions match chapterDatas because that same list is the left adapter's data.
            HomeworkActivity.SelectableItem select = chapterDatas.get(position);
            // Only chapter rows respond; header rows of other SelectableItem types do nothing.
            if(select instanceof HomeworkActivity.ChapterItem){
                HomeworkActivity.ChapterItem chapterItem = (HomeworkActivity.ChapterItem) select;
                List<HomeworkActivity.KnowItem> knows = chapterItem.getKnows();
                knowsTemp.clear();
                knowMap.clear();
                // 去掉重复的知识点
                for (HomeworkActivity.KnowItem category :knows) {
                    if(!knowMap.containsKey(category.getId())){
                        knowsTemp.add(category);
                        knowMap.put(category.getId(),"");
                    }
                }
                // The left row is reselected without animation, and the right list gets -1, so
                // none of its rows is highlighted.
                parentAdapter.setSelectedPosition(position, false);
                childAdapter.setDatas(knowsTemp, -1);
                tvbar.setText(DialogUtil.safeString(chapterItem.getName()));
                chapterId = DialogUtil.safeString(chapterItem.getId());
                // Clearing knowId means the listener receives the chapter with an empty know id.
                knowId = "";
                if (selectListener != null) {
                    selectListener.selectCategory(chapterId, knowId);
                }
            }else if(select instanceof HomeworkActivity.SelectableItem){
            }
           
        }
    };
    
    
    public ChapterKnowWin(Context context, TextView textview, OnSelectListener selectListener) {
        this.selectListener = selectListener;
        this.tvbar = textview;
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_cate_pop, null);
        ivBackground = (ImageView) view.findViewById(R.id.ivBackground);
        setContentView(view);
        
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        view.setFocusableInTouchMode(true);
        
        // Tapping the dimmed background fades it out over 200 ms, then dismisses the popup.
        ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back(200);
            }
        });
         
         
        lv_parent = (ListView) view.findViewById(R.id.lv_parent_category);
        // Left list: divider shown, grey normal text, orange selected text, white normal
        // background and light grey selected background. The right list below uses darker greys
        // and no divider.
        parentAdapter = new CateroryAdapter(context, true, Color.parseColor("#999999"), Color.parseColor("#fc7d1f"), Color.parseColor("#ffffff"), Color.parseColor("#eeeeee"),Color.parseColor("#ff000000"));
        lv_parent.setAdapter(parentAdapter);
        
        lv_child = (ListView) view.findViewById(R.id.lv_children_category);
        lv_child.setVisibility(View.VISIBLE);
        childAdapter = new CateroryAdapter(context, false, Color.parseColor("#999999"), Color.parseColor("#fc7d1f"), Color.parseColor("#eeeeee"), Color.parseColor("#e1e1e1"),Color.parseColor("#ff000000"));
        lv_child.setAdapter(childAdapter);
        
        lv_parent.setOnItemClickListener(ChapterItemClickListener);
        lv_child.setOnItemClickListener(KnowItemClickListener);
    }
    
    /**
     * classData may be an ArrayList of ClassItem or a single ClassItem. Anything else leaves both lists
     * empty.
     */
    public void initData(Object classData, String classid, String chapterID) {
        // With the same class id the lists are kept. Only a different chapter id restores the full
        // know list and clears both chosen ids. For example, with class "c1" loaded and chapter
        // "ch1" chosen, passing "c1" and "ch2" resets the right list, while "c1" and "ch1" changes
        // nothing.
        String classesIdTemp = DialogUtil.safeString(classid);
        if (classesIdTemp.equals(classesId)) {
            String chapterIdTemp = DialogUtil.safeString(chapterID);
            if (!chapterIdTemp.equals(chapterId)) {
                childAdapter.setDatas(knowDatas, -1);
                chapterId = "";
                knowId = "";
            }
        } else {
            classesId = classid;
            HomeworkActivity.ClassItem tempClass;
            tempClasses.clear();
            if (classData instanceof ArrayList) {
                ArrayList list = (ArrayList) classData;
                // The list is added unchecked, so its elements must be ClassItem; the loop below
                // casts each one.
                tempClasses.addAll(list);
            } else if(classData instanceof HomeworkActivity.ClassItem){
                 tempClass = (HomeworkActivity.ClassItem) classData;
                tempClasses.add(tempClass);
            }

            chapterDatas.clear();
            knowDatas.clear();
            // Each class adds its header, then its chapters, to the left list, and all know items
            // of all its chapters to the right list, duplicates included. For example, class A
            // with chapters A1 (k1, k2) and A2 (k2) gives [A header, A1, A2] and [k1, k2, k2].
            for (int i = 0; i < tempClasses.size(); i++) {
                tempClass = tempClasses.get(i);
                chapterDatas.add(tempClass.getHeader());
                List<HomeworkActivity.ChapterItem> chapters = tempClass.getChapters();
                for (int j = 0; j < chapters.size(); j++) {
                    HomeworkActivity.ChapterItem chapterItem = chapters.get(j);
                    chapterDatas.add(chapterItem);
                    List<HomeworkActivity.KnowItem> knowItems = chapterItem.getKnows();
                    for (HomeworkActivity.KnowItem know :knowItems) {
                        knowDatas.add(know);
                    }
                }
            }
            parentAdapter.setDatas(chapterDatas, -1);
            childAdapter.setDatas(knowDatas, -1);
        }
    }
    
    /**
     * Fades the background in from 0.1 to 0.9 over 800 ms. While overlay is null it captures the
     * image view's drawing cache and, if a bitmap comes back, shows BitmapUtil's transform of it.
     */
    public void initBackGround() {
        AnimUtil.alpha(ivBackground, 0.1f, 0.9f, 800);
        if (overlay == null) {
            ivBackground.setDrawingCacheEnabled(true);
            ivBackground.buildDrawingCache(true);

            Bitmap sBitmap = ivBackground.getDrawingCache();
            if (sBitmap != null) {
                Bitmap srcBmp = BitmapUtil.transform(sBitmap);
                ivBackground.setImageBitmap(srcBmp);
            }
        }
    }
    
    @Override
    public void showAsDropDown(View parent) {
        // On API 24 and later the popup is placed by hand at the anchor's bottom edge in window
        // coordinates, using the decor view. This needs the stored context to be an Activity.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            parent.getLocationInWindow(location);
            
            showAtLocation(((Activity)context).getWindow().getDecorView(),
                    Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight());
        } else {
            super.showAsDropDown(parent);
        }
    }
    
    public interface OnSelectListener {
        void selectCategory(String chapterId, String knowId);
    }

    /**
     * Fades the background from its current alpha to 0.1 over dur milliseconds. dismiss runs from
     * the alphaThen callback, not straight away.
     */
    private void back(long dur) {
        float alpha = ivBackground.getAlpha();
        AnimUtil.alphaThen(ivBackground,alpha,0.1f,dur, new CB() {
            @Override
            public void callBack() {
                dismiss();
            }
        });
    }
}
