package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.ResDocVo;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.widget.docView.DocPagerView;

import java.util.ArrayList;
import java.util.List;

public class DocGalleryActivity extends BaseActivity {
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    private DocPagerView docView;
    private ResData resVO;

    public static void start(Context context, ResData resVO, List<ResDocVo> docVos, int index) {
        Intent starter = new Intent(context, DocGalleryActivity.class);
        // The list is copied into an ArrayList because the Intent extra must be a parcelable
        // ArrayList, which getParcelableArrayListExtra reads back in onCreate.
        starter.putExtra("docVos", new ArrayList<>(docVos));
        starter.putExtra("index", index);
        starter.putExtra("resVO", resVO);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_gallery);
        ButterKnife.bind(this);
        List<ResDocVo> docVos = getIntent().getParcelableArrayListExtra("docVos");
        int index = getIntent().getIntExtra("index", 0);
        resVO = getIntent().getParcelableExtra("resVO");
        // With no current session, the second watermark text stays empty rather than null.
        String orgName = "";
        if (UserSession.getCurrent() != null) {
            orgName = UserSession.getCurrent().getShortName();
        }
        docView = new DocPagerView(this)
                .setWaterText("示例学堂", orgName)
                .setUseGravitySensor(false)
                .showTitleView(true)
                .showAutoScollIcon(true)
                .showCopyRightText(true)
                .showFullScreenIcon(false)
                .setAlwaysFullScreen(true)
                .setData(resVO == null ? "" : resVO.getName(), docVos)
                .setPageIndex(index);
        DensityUtil.setFullScreen(this, true);
        // -1 for both width and height is MATCH_PARENT, so the pager fills the root layout.
        rootView.addView(docView, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public void onBackPressed() {
        // Without a resource record there is nothing to persist, so back only closes the activity.
        if (resVO != null) {
            resVO.setLastPage(docView.getPageIndex());
            // DateUtil.now() is boxed into a Long and narrowed by intValue, which keeps only its
            // low 32 bits.
            resVO.setModTime(new Long(DateUtil.now()).intValue());
            DatabaseManager.getInstance().save(resVO);
            NotificationCenter.getInstance().post("update_res", resVO);
        }
        super.onBackPressed();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        DensityUtil.setTransparentStatusBar(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // docView is always created in onCreate, so it is set here. Stopping it keeps pages from
        // turning while the activity is not visible.
        docView.stopAutoScroll();
    }
}
