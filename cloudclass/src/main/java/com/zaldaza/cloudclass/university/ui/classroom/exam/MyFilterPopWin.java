/*
 * Shows a screen-sized pop-up holding one list of filter choices, either Strings or CourseItems,
 * drawn by MyCateroryAdapter with the first entry selected. A tap on a choice passes its id, its
 * name and the filterType fixed at construction to OnSelectListener, then fades the backdrop and
 * dismisses. A tap on the backdrop only closes the window. Once there are more than 7 choices, the
 * list height is capped at 250dp, both at construction and in initData.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CollectAndErrorActivity.CourseItem;
import com.zaldaza.cloudclass.university.util.AnimUtil;
import com.zaldaza.cloudclass.university.util.BitmapUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFilterPopWin extends PopupWindow {
    private MyCateroryAdapter adapter;
    private ListView lv_filter;
    private List datas = new ArrayList();
    private Context mContext;
    private int filterType = -1;
    private long interval = 0;
    private OnSelectListener onSelectListener;
    private Bitmap overlay = null;
    private ImageView ivBackground;

    public MyFilterPopWin(Context context, OnSelectListener listener, List datas, int filterType) {
        this.onSelectListener = listener;
        this.datas = datas;
        this.filterType = filterType;
        mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.view_popup_filter, null);

        //得到分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.setWidth(metrics.widthPixels);
        ivBackground = (ImageView) view.findViewById(R.id.ivBackground);
        this.setHeight(metrics.heightPixels);

        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);

        this.setContentView(view);
        view.setFocusableInTouchMode(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // setupView runs last because it uses ivBackground and the view inflated above.
        setupView(view);
    }

    /**
     * Only the adapter gets the new list. The click handler reads adapter.getDatas and so sees it,
     * while the datas field keeps the constructor's list.
     */
    public void initData(List datas) {
        if (lv_filter != null) {
            ViewGroup.LayoutParams layoutParams = lv_filter.getLayoutParams();
            // Example: 8 choices give a 250dp list, while 7 choices give a list as tall as its
            // rows.
            if (datas.size() > 7) {
                layoutParams.height = DensityUtil.dp2px(mContext, 250f);
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            lv_filter.setLayoutParams(layoutParams);
        }

        // Position 0 is selected, and the rows bounce on this redraw.
        adapter.setDatas(datas, 0);

    }

    public void initBackGround() {
        // Fades the backdrop in and blurs its drawing cache in the same way as
        // MyChapterKnowWin.initBackGround.
        interval = System.currentTimeMillis();

        //设置动画
        AnimUtil.fadeAlpha(ivBackground, 0.1f, 0.9f, 800);

        if (overlay == null) {
            ivBackground.setDrawingCacheEnabled(true);
            ivBackground.buildDrawingCache(true);
            Bitmap bmp = ivBackground.getDrawingCache();
            if (bmp != null) {
                Bitmap blurred = BitmapUtil.blur(bmp);
                ivBackground.setImageBitmap(blurred);
            }
        }
    }

    private void setupView(View view) {
        lv_filter = (ListView) view.findViewById(R.id.lv_filter);

        //初始化adapter
        adapter = new MyCateroryAdapter(mContext,true,Color.parseColor("#999999"), Color.parseColor("#FF8C2E"), Color.parseColor("#fefefe"),Color.parseColor("#efefef"),Color.parseColor("#ff000000"));
        // The data goes into the adapter before setAdapter, so the first layout already has the
        // rows and the selection.
        adapter.setDatas(datas, 0);

        //动态设置高度
        ViewGroup.LayoutParams layoutParams = lv_filter.getLayoutParams();
        if (datas.size() > 7) {
            layoutParams.height = DensityUtil.dp2px(mContext, 250f);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lv_filter.setLayoutParams(layoutParams);

        lv_filter.setAdapter(adapter);

        ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        lv_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List datas = adapter.getDatas();
                Object item;
                // With no listener, nothing is selected or reported, but the window still closes.
                if (null != onSelectListener) {
                    item = datas.get(i);
                    // For a String, the text serves as both id and name; a CourseItem supplies its
                    // own id and name; any other type is not reported.
                    if (item instanceof String) {
                        String category = (String) item;
                        adapter.setSelectedPosition(i,false);
                        onSelectListener.select(category,category, filterType);
                    } else if (item instanceof CourseItem) {
                        CourseItem category = (CourseItem) item;
                        adapter.setSelectedPosition(i,false);
                        onSelectListener.select(category.getId(),category.getName(), filterType);
                    }
                }
                back();
            }
        });
    }

    private void back() {
        float alpha = ivBackground.getAlpha();
        // Fades to 0.1 with a fixed 150 argument, and dismiss runs from the animation callback.
        AnimUtil.fadeAlpha(ivBackground, alpha,  0.1f, 150, new CB() {
            @Override
            public void callBack() {
                dismiss();

            }
        });
    }

    @Override
    public void showAsDropDown(View anchor){
        //7.0弹出位置处理
        if (Build.VERSION.SDK_INT>=24){
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            this.showAtLocation(((Activity)mContext).getWindow().getDecorView(),
                    Gravity.NO_GRAVITY,0,location[1]+anchor.getHeight());
        }else {
            super.showAsDropDown(anchor);
        }
    }

    public interface OnSelectListener {
        /**
         * filtertype echoes the filterType given to the constructor.
         */
        void select(String objectId,String name, int filtertype);
    }
}
