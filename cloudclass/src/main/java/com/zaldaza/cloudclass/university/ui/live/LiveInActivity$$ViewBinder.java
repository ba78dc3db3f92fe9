/*
 * Binds the live-room activity's views by resource id. bind returns a LiveInBinding, whose
 * constructor looks up each required view through the Finder and stores it in the activity's
 * fields. It also attaches debounced click listeners to four of those views, each forwarding to
 * the activity's single onClick. unbind reverses all of this: it nulls the activity fields,
 * detaches the listeners and drops the binding's own references, so each binding can be unbound
 * once.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LiveInActivity$$ViewBinder<T extends LiveInActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T t, Object source) {
        // The binding itself is returned as the Unbinder, so the caller keeps the one handle
        // needed to clear these references later.
        return new LiveInBinding<>(t, finder, source);
    }

    /**
     * Keeps the target and the four clickable views so unbind can remove their listeners. target
     * also serves as the bound/unbound flag.
     */
    protected static class LiveInBinding<T extends LiveInActivity> implements Unbinder {
        protected T target;

        private View layoutBackVideoView;
        private View textShareView;
        private View textAdvisoryView;
        private View textRewardView;

        /**
         * Each required lookup fails when its id is absent from source, so the layout must contain
         * all nine ids. The quoted text only names the field or method in that failure.
         */
        protected LiveInBinding(T target, Finder finder, Object source) {
            this.target = target;

            target.videoContainer = finder.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", RelativeLayout.class);
            target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
            target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

            // A clickable view is fetched once as a plain View, cast for the activity field, and
            // kept in the binding so unbind can clear its listener.
            View view = finder.findRequiredView(source, R.id.layout_back_video, "field 'layoutBackVideo' and method 'onClick'");
            target.layoutBackVideo = (LinearLayout) finder.castView(view, R.id.layout_back_video, "field 'layoutBackVideo'");
            layoutBackVideoView = view;
            // The debouncing listener ignores rapid repeat clicks, then hands the view to the
            // activity's shared onClick, which branches on the view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            // Views without a click handler are fetched and cast in one call, and the binding
            // keeps no reference to them.
            target.auditionTime = finder.findRequiredViewAsType(source, R.id.text_audition_time, "field 'auditionTime'", TextView.class);

            view = finder.findRequiredView(source, R.id.text_share, "field 'textShare' and method 'onClick'");
            target.textShare = (TextView) finder.castView(view, R.id.text_share, "field 'textShare'");
            textShareView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.text_advisory, "field 'textAdvisory' and method 'onClick'");
            target.textAdvisory = (TextView) finder.castView(view, R.id.text_advisory, "field 'textAdvisory'");
            textAdvisoryView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.text_reward, "field 'textReward' and method 'onClick'");
            target.textReward = (TextView) finder.castView(view, R.id.text_reward, "field 'textReward'");
            textRewardView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            target.layoutButton = finder.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);

        }

        @Override
        public void unbind() {
            T target = this.target;
            // this.target is nulled at the end of unbind, so a second call lands here instead of
            // touching cleared fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            // Drops the activity's references to the views so the view hierarchy no longer stays
            // reachable through the activity.
            target.videoContainer = null;
            target.tabLayout = null;
            target.viewPager = null;
            target.layoutBackVideo = null;
            target.auditionTime = null;
            target.textShare = null;
            target.textAdvisory = null;
            target.textReward = null;
            target.layoutButton = null;

            // Each listener is an inner class that holds the target, so it is detached before the
            // saved view is released.
            layoutBackVideoView.setOnClickListener(null);
            layoutBackVideoView = null;

            textShareView.setOnClickListener(null);
            textShareView = null;

            textAdvisoryView.setOnClickListener(null);
            textAdvisoryView = null;

            textRewardView.setOnClickListener(null);
            textRewardView = null;

            this.target = null;
        }
    }
}
