/*
 * Shows a swipeable pager of images. It reads the "paths" list and a starting "position" from the
 * intent, gives the list to a PhotoPagerAdapter, and opens on that position.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters.PhotoPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagePreViewActivity extends Activity {

    private ViewPager vp_imagepreview;
    private List<String> list = new ArrayList<>();
    private PhotoPagerAdapter adapter;
    private int position=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Replaces the empty initial list with the intent's list; this is null when the "paths"
        // extra is absent.
        list = getIntent().getStringArrayListExtra("paths");
        position=getIntent().getIntExtra("position",0);
        Log.e("img", JSON.toJSONString(list));
        // initView must come first because initData uses the pager it looks up.
        initView();
        initData();
    }

    private void initView() {
        vp_imagepreview = (ViewPager) findViewById(R.id.vp_imagepreview);
    }

    private void initData() {
        adapter=new PhotoPagerAdapter(list,this);
        vp_imagepreview.setAdapter(adapter);
        // Runs after setAdapter because the pager can only move to a page once it has an adapter;
        // position defaults to 0.
        vp_imagepreview.setCurrentItem(position);
    }
}
