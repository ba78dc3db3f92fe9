/*
 * Binds RankingInfoActivity. It looks up five required views and assigns them to the target's
 * fields. On the two header text views it adds debouncing click listeners that call
 * target.onClick. Those two views are kept in fields so that unbind can remove their listeners,
 * clear the target's fields and drop the target, after which another unbind throws.
 */
package com.zaldaza.cloudclass.university.ui.classroom.rank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.widget.XListView.XListView;

public class RankingInfoActivityBinding<T extends RankingInfoActivity> implements Unbinder {
    protected T target;

    private View rightNumView;
    private View completeNumView;

    /**
     * target is final so the anonymous click listeners can capture it.
     */
    protected RankingInfoActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;


        target.lvRankList = finder.findRequiredViewAsType(source, R.id.lvRanking, "field 'lvRankList'", XListView.class);
        View view_right_num;
        // The view is first found as a plain View, which gets the listener, and then cast
        // separately for the TextView field. The quoted text names both the field and the method
        // for Butter Knife's error messages.
        target.tvRightNum = (TextView) finder.castView(view_right_num = finder.findRequiredView(source, R.id.tv_rightNum, "field 'tvRightNum' and method 'onClick'"), R.id.tv_rightNum, "field 'tvRightNum'");
        rightNumView = view_right_num;
        // Butter Knife's debouncing listener ignores further taps until the main thread re-enables
        // clicks. A fast double tap therefore flips the mode only once.
        view_right_num.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });

        View view_complete_num;
        target.tvCompleteNum = (TextView) finder.castView(view_complete_num = finder.findRequiredView(source, R.id.tv_completeNum, "field 'tvCompleteNum' and method 'onClick'"), R.id.tv_completeNum, "field 'tvCompleteNum'");
        completeNumView = view_complete_num;
        view_complete_num.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
        target.layoutEmptyRootView = finder.findRequiredViewAsType(source, R.id.layout_empty_rootView, "field 'layoutEmptyRootView'", LinearLayout.class);
        target.rlTip = finder.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvRankList = null;
        target.tvRightNum = null;
        target.tvCompleteNum = null;
        target.layoutEmptyRootView = null;
        target.rlTip = null;

        // Removing the listeners drops the anonymous listeners, which hold the captured target.
        // The stored views are then released.
        rightNumView.setOnClickListener(null);
        rightNumView = null;
        completeNumView.setOnClickListener(null);
        completeNumView = null;
        this.target = null;
    }
}
