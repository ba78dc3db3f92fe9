package com.dorronor.qicourse.base.title;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zwyl.my.BaseActivity;

/**
 * 带标题栏的Activity基类: setContentView 把标题栏放在布局上方. initHeadBar 可返回 null (无标题栏).
 */
public abstract class BaseTitleActivity<H extends BaseHeaderBar> extends BaseActivity {

    private H headBar;

    /**
     * Builds the header inside root (the header adds its own view); null means no header.
     */
    public abstract H initHeadBar(ViewGroup root);

    public H getHeadBar() {
        return headBar;
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        headBar = initHeadBar(root);
        getLayoutInflater().inflate(layoutResID, root);
        super.setContentView(root);
    }

    public TextView getCenterTextView() {
        return headBar.getCenterViewContainer();
    }

    public void setTitleOnClickListener(View.OnClickListener listener) {
        headBar.setCenterOnClickListner(listener);
    }
}
