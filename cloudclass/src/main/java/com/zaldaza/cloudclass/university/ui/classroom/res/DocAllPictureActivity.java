/*
 * Shows every page of a document resource as a three-column grid and opens DocGalleryActivity at
 * the tapped position. start puts the resource and a copy of the page list into the intent.
 * setupView reads them back, titles the toolbar with the resource name and hands the list to
 * DocAllPictureAdapter.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.DocAllPictureAdapter;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.ResDocVo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DocAllPictureActivity extends BaseActivity {


    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private DocAllPictureAdapter adapter;
    private ResData resVO;
    private List<ResDocVo> list = new ArrayList<>();

    int initialPage = 1;


    public static void start(Context ctx, ResData resVO, List<ResDocVo> list) {
        Intent intent = new Intent(ctx, DocAllPictureActivity.class);
        intent.putExtra("resVo", resVO);
        // The caller's list is copied into a new ArrayList before it goes into the intent.
        intent.putExtra("resDocVo", new ArrayList(list));
        ctx.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_all_picture);
    }

    @Override protected void setupView() {
        super.setupView();
        resVO = getIntent().getParcelableExtra("resVo");
        // Replaces the empty initial list with the pages that start stored under "resDocVo".
        list = getIntent().getParcelableArrayListExtra("resDocVo");
        toolbar.setTitle(resVO.getName());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DocAllPictureAdapter(list);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the adapter's current data and the tapped position, so the gallery opens
                // on the same page as the tapped cell.
                DocGalleryActivity.start(mContext, resVO, DocAllPictureActivity.this.adapter.getData(), position);
            }
        });

    }

}
