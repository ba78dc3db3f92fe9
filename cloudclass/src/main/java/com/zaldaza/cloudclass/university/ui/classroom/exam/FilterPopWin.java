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
import com.zaldaza.cloudclass.university.util.AnimUtil;
import com.zaldaza.cloudclass.university.util.BitmapUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.util.DensityUtil;

import java.util.List;

/**
 * Single-list filter pop-up of the homework screen (MyFilterPopWin's counterpart for
 * HomeworkActivity's rows). Rows are Strings, which are their own id and name, or
 * HomeworkActivity.SelectableItems; the chosen row goes to the listener with filterType, and the
 * pop-up closes after a short fade.
 */
public class FilterPopWin extends PopupWindow {

    public interface OnSelectListener {
        void select(String id, String name, int type);
    }

    private final Context mContext;
    private final OnSelectListener onSelectListener;
    private final int filterType;
    private final CateroryAdapter adapter;
    private final ImageView ivBackground;

    public FilterPopWin(Context context, OnSelectListener listener, List datas, int filterType) {
        this.mContext = context;
        this.onSelectListener = listener;
        this.filterType = filterType;

        View view = LayoutInflater.from(mContext).inflate(R.layout.view_popup_filter, null);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        setWidth(metrics.widthPixels);
        setHeight(metrics.heightPixels);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setContentView(view);
        setBackgroundDrawable(new BitmapDrawable());

        ivBackground = (ImageView) view.findViewById(R.id.ivBackground);
        ListView lvFilter = (ListView) view.findViewById(R.id.lv_filter);
        adapter = new CateroryAdapter(mContext, true, Color.parseColor("#999999"), Color.parseColor("#FF8C2E"),
                Color.parseColor("#fefefe"), Color.parseColor("#efefef"), Color.parseColor("#ff000000"));
        adapter.setDatas(datas, 0);
        // more than 7 rows scroll inside 250dp
        ViewGroup.LayoutParams layoutParams = lvFilter.getLayoutParams();
        layoutParams.height = datas.size() > 7 ? DensityUtil.dp2px(mContext, 250f) : ViewGroup.LayoutParams.WRAP_CONTENT;
        lvFilter.setLayoutParams(layoutParams);
        lvFilter.setAdapter(adapter);

        ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        lvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = adapter.getDatas().get(position);
                adapter.setSelectedPosition(position, false);
                if (item instanceof String) {
                    onSelectListener.select((String) item, (String) item, FilterPopWin.this.filterType);
                } else if (item instanceof HomeworkActivity.SelectableItem) {
                    HomeworkActivity.SelectableItem selectable = (HomeworkActivity.SelectableItem) item;
                    onSelectListener.select(selectable.getId(), selectable.getName(), FilterPopWin.this.filterType);
                }
                back();
            }
        });
    }

    /** Fades the dim background in, blurred once it has been drawn. */
    public void initBackGround() {
        AnimUtil.fadeAlpha(ivBackground, 0.1f, 0.9f, 800);
        ivBackground.setDrawingCacheEnabled(true);
        ivBackground.buildDrawingCache(true);
        Bitmap bmp = ivBackground.getDrawingCache();
        if (bmp != null) {
            ivBackground.setImageBitmap(BitmapUtil.blur(bmp));
        }
    }

    private void back() {
        AnimUtil.fadeAlpha(ivBackground, ivBackground.getAlpha(), 0.1f, 150, new CB() {
            @Override
            public void callBack() {
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // from Android 7 a full-height pop-up is placed below the anchor by hand
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,
                    location[1] + anchor.getHeight());
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
