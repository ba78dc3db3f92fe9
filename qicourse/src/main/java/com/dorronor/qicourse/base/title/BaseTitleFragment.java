/*
 * Builds the fragment's view as a vertical column: the subclass's header bar goes first, then the
 * content fills the rest. Once the view is the fragment's own, bindView and then init run, in that
 * order.
 */
package com.dorronor.qicourse.base.title;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 带标题栏的Fragment基类: 标题栏在内容上方; 视图建好后 bindView, 再 init.
 */
public abstract class BaseTitleFragment<H extends BaseHeaderBar> extends Fragment {

    /**
     * Set in onCreateView; it is null before that, or when initHeadBar returns null.
     */
    private H headBar;

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract H initHeadBar(ViewGroup root);

    public abstract void bindView(View view);

    public abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // The header is built before the content is added, so it sits on top. This method never
        // adds the header's view itself, so initHeadBar has to place it in root.
        headBar = initHeadBar(root);
        // The returned view must have no parent, because addView below would throw for a view
        // already attached.
        View content = onCreateContentView(inflater, root, savedInstanceState);
        // MATCH_PARENT height in a vertical column gives the content the space left under the
        // header.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * Runs once the view is this fragment's view, so synthetic view lookups work in init().
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindView runs first, so init can use the views it found.
        bindView(view);
        init();
    }

    public H getHeadBar() {
        return headBar;
    }

    /**
     * Uses getActivity(), so call it only while the fragment is attached.
     */
    public Intent createIntent(Class<?> cls) {
        return new Intent(getActivity(), cls);
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
