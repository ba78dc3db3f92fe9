/*
 * A full-screen popup with two linked lists, chapters on one side and knowledge points on the
 * other, that builds a filter for the completed-exam list. Taps on either list update the
 * chapterId, knowId and knowIds fields and one shared RequestParams object; picking a chapter
 * rebuilds the knowledge list from that chapter's KnowVO entries. The confirm button posts the
 * RequestParams through NotificationCenter as "complete_show_all" or "complete_screen", depending
 * on whether the all-chapters row was the last tap, then fades the backdrop and dismisses. Callers
 * show it with showAsDropDown and then call initBackGround to fade in the blurred backdrop.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.ChapterVo;
import com.zaldaza.cloudclass.university.model.KnowVO;
import com.zaldaza.cloudclass.university.util.AnimUtil;
import com.zaldaza.cloudclass.university.util.BitmapUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

public class ComChapterKnowWin extends PopupWindow {
    private List<ChapterVo> list = new ArrayList<ChapterVo>();
    private List<String> knowNameList;
    private List<KnowVO> knowVOList;
    private List<String> knowIds;
    private List<String> knowNameId;

    private Bitmap overlay;

    private Context context;

    private ListView lv_parent = null;
    private ListView lv_child = null;
    private ComCateroryAdapter parentAdapter = null;
    private ComCateroryAdapter childAdapter = null;

    private TextView btn_ready;
    private ImageView ivBackground;

    public static final int TYPE_CHAPTER = 1;
    public static final int TYPE_SECTION = 2;

    private String chapterId = "";
    private String knowId = "";
    /**
     * Marker for the all-chapters choice: "全部" after parent row 0 is tapped, "" after any other
     * tap. Because it is static, every instance of this window shares it.
     */
    private static String chapterAll = "";
    /**
     * One object is reused for every confirm, so ids set by earlier taps stay in it unless a later
     * tap overwrites or clears them.
     */
    private RequestParams requestData = new RequestParams();
    private ChapterVo chapterVo;
    List<CollectAndErrorActivity.CourseItem> tempClasses = new ArrayList<>();

    public ComChapterKnowWin(Context mContext,
                             List<ChapterVo> list,
                             List<String> knowNameList, List<String> knowNameId) {

        this.knowNameId = knowNameId;
        this.list = list;
        this.knowNameList = knowNameList;
        context = mContext;
        //通过LayoutInflater获取布局的View
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_cate_complete, null);

        btn_ready = view.findViewById(R.id.btn_ready);
        ivBackground = view.findViewById(R.id.ivBackground);
        //设置视图
        setContentView(view);
        //设置宽高
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        //设置背景，不设置则点击外部无法消失
        setBackgroundDrawable(new BitmapDrawable());

        view.setFocusableInTouchMode(true);
        ivBackground.setOnClickListener(v -> {
                    back(200);
                }
        );
        lv_parent = view.findViewById(R.id.lv_parent_category);
        parentAdapter = new ComCateroryAdapter(mContext, true,
                Color.parseColor("#999999"), Color.parseColor("#fc7d1f"),
                Color.parseColor("#ffffff"), Color.parseColor("#eeeeee"), Color.parseColor("#ff000000")
                , 1);
        parentAdapter.setDatas(list, -1);
        parentAdapter.setSelectItem(0);
        lv_parent.setAdapter(parentAdapter);

        lv_child = view.findViewById(R.id.lv_children_category);
        lv_child.setVisibility(View.VISIBLE);
        childAdapter = new ComCateroryAdapter(mContext, false,
                Color.parseColor("#999999"), Color.parseColor("#fc7d1f"),
                Color.parseColor("#eeeeee"), Color.parseColor("#e1e1e1"), Color.parseColor("#ff000000")
                , 2);
        // The knowledge list starts with every chapter's knowledge points, which matches parent
        // row 0 being the initial selection.
        childAdapter.setKnowDatas(knowNameList, -1);
        childAdapter.setSelectItem(0);
        lv_child.setAdapter(childAdapter);
        bind();
    }

    private void bind() {
        // Starts as the full id list so that child row n maps to knowNameId.get(n - 1), in the
        // same order as knowNameList.
        knowIds = knowNameId;


        lv_parent.setOnItemClickListener((parent, view, position, id) -> {
            // Row 0 is handled as all chapters: it restores the full knowledge list, sets the
            // marker for the show-all event and clears the chapter id.
            if (position == 0) {
                childAdapter.setKnowDatas(knowNameList, -1);
                chapterAll = "全部";
                chapterId = "";
                requestData.setChapterId(chapterId);
                childAdapter.setSelectItem(0);
                knowIds = knowNameId;
                childAdapter.notifyDataSetChanged();
            } else {
                // Rows from 1 map to list index position - 1. For example, tapping row 3 reads
                // list.get(2) and rebuilds names and ids from its KnowVO entries in one loop, so
                // both lists keep the same order.
                List<String> knowName = new ArrayList<>();
                chapterAll = "";
                // A new chapter clears the knowledge id so the request does not keep a knowledge
                // point from the chapter that was selected before.
                requestData.setKnowId("");
                knowIds = new ArrayList<>();
                knowVOList = list.get(position - 1).getList();
                for (KnowVO k : knowVOList) {
                    knowName.add(k.getKnowName());
                    knowIds.add(k.getKnowId());
                }
                childAdapter.setKnowDatas(knowName, -1);
                childAdapter.setSelectItem(0);
                childAdapter.notifyDataSetChanged();
                chapterId = list.get(position - 1).getChapterId();
                requestData.setChapterId(chapterId);
            }
            parentAdapter.setSelectItem(position);
            parentAdapter.notifyDataSetInvalidated();
        });

        lv_child.setOnItemClickListener((parent, view, position, id) -> {
            // Any knowledge tap switches the confirm button to the "complete_screen" event, even
            // after the all-chapters row was chosen.
            chapterAll = "";
            if (position == 0) {
                childAdapter.setSelectItem(0);
                childAdapter.notifyDataSetChanged();
                requestData.setKnowId("");
            } else {
                childAdapter.setSelectItem(position);
                childAdapter.notifyDataSetChanged();
                // 获取知识点ID
                if (knowIds != null) {
                    // Row n reads the id at n - 1. For a chapter whose points are [A, B], tapping
                    // row 2 stores B's id.
                    knowId = knowIds.get(position - 1);
                    requestData.setKnowId(knowId);
                }
            }
        });
        // Both branches reset the page to 1 and mark that more data may be requested; only the
        // show-all branch also sets showAll.
        btn_ready.setOnClickListener(v -> {
            if ("全部".equals(chapterAll)) {
                requestData.setRequestData(true);
                requestData.setPage(1);
                requestData.setShowAll("全部");
                NotificationCenter.getInstance().post("complete_show_all", requestData);
            } else {
                requestData.setRequestData(true);
                requestData.setPage(1);
                NotificationCenter.getInstance().post("complete_screen", requestData);
            }
            // Dismissal waits for a 100 ms fade of the backdrop.
            back(100);
        });
    }


    /**
     * 重写showAsDropDown方法兼容android 7.0 和8.0
     */
    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later the popup is placed in the decor view at the anchor's bottom edge.
        // For an anchor at y = 72 with height 56, it is drawn from y = 128. The context must be an
        // Activity for the cast to work.
        if (Build.VERSION.SDK_INT >= 24) { //Android 7.0开头   通过这个判断
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(((Activity) this.context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        } else {
            super.showAsDropDown(anchor);
        }
    }


    /**
     * Only swaps the lists that the click handlers read on their next tap; it does not call either
     * adapter.
     */
    public void setDatas(List<ChapterVo> list, List<String> knowNameList, List<String> knowNameId) {
        this.list = list;
        this.knowNameList = knowNameList;
        this.knowNameId = knowNameId;
    }

    /**
     * Each call restarts an 800 ms fade of the backdrop from 0.1 to 0.9 alpha.
     */
    public void initBackGround() {
        AnimUtil.alpha(ivBackground, 0.1f, 0.9f, 800);
        // While overlay is null, the backdrop view's drawing cache is captured and replaced with a
        // blurred copy; a null cache leaves the image unchanged.
        if (overlay == null) {
            ivBackground.setDrawingCacheEnabled(true);
            ivBackground.buildDrawingCache(true);
            Bitmap bitmap = ivBackground.getDrawingCache();
            if (null != bitmap) {
                Bitmap blur = BitmapUtil.blur(bitmap);
                ivBackground.setImageBitmap(blur);
            }
        }
    }

    /**
     * Fades from the current alpha rather than a fixed start, so a fade that is still running
     * continues smoothly, and dismiss() runs only in the animation's end callback.
     */
    private void back(long duration) {
        float value = ivBackground.getAlpha();
        AnimUtil.alpha(ivBackground, value, 0.1f, duration, new CB() {
            @Override
            public void callBack() {
                dismiss();
            }
        });
    }

    /**
     * All fields are null until set. getChapterIdOrEmpty turns a null chapter id into "", while
     * getKnowId can still return null.
     */
    static class RequestParams {
        private String chapterId;
        private String knowId;
        private String showAll;
        /**
         * An int, so it starts at 0, not null; both posts in the window set it to 1.
         */
        private int page;
        /**
         * Boxed, so it stays null until setRequestData is called.
         */
        private Boolean isRequestData;

        public String getChapterIdOrEmpty() {
            return chapterId == null ? "" : chapterId;
        }

        public void setChapterId(String s) {
            chapterId = s;
        }

        public String getKnowId() {
            return knowId;
        }

        public void setKnowId(String s) {
            knowId = s;
        }

        public String getShowAll() {
            return showAll;
        }

        public void setShowAll(String s) {
            showAll = s;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int p) {
            page = p;
        }

        public Boolean getRequestData() {
            return isRequestData;
        }

        public void setRequestData(Boolean s) {
            isRequestData = s;
        }
    }

}
