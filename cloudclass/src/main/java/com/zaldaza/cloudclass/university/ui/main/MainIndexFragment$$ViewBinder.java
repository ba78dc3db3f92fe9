/*
 * Sets MainIndexFragment's ten view fields from views found by id in the source, and wires the org
 * name text and the message icon to the fragment's onClick. The constructor performs every lookup
 * at once; all are required, so a missing view or wrong type fails during bind. The fragment
 * fields are cleared on unbind, so the two clickable views are also kept here to let their
 * listeners be removed afterward. A binding is released once; a second unbind throws
 * IllegalStateException.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.widget.BannerViewPage;
import com.zaldaza.cloudclass.university.widget.IndexGridViewPager;
import com.zaldaza.zybaseandroid.webview.ZYWebView;

public class MainIndexFragment$$ViewBinder<T extends com.zaldaza.cloudclass.university.ui.main.MainIndexFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MainIndexBinding<>(target, finder, source);
  }

  protected static class MainIndexBinding<T extends com.zaldaza.cloudclass.university.ui.main.MainIndexFragment> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can detach the click listener after the fragment's field has been
     * nulled.
     */
    private View orgNameView;
    private View messageView;

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    protected MainIndexBinding(final T target, Finder finder, Object source) {
      this.target = target;
      target.viewPageAd = finder.findRequiredViewAsType(source, R.id.view_page_ad, "field 'viewPageAd'", BannerViewPage.class);
      target.gridViewPager = finder.findRequiredViewAsType(source, R.id.grid_view_pager, "field 'gridViewPager'", IndexGridViewPager.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
      View view;
      // The same view serves as both a field and a click source, so it is fetched once untyped and
      // then cast to the field's type.
      view = finder.findRequiredView(source, R.id.text_org_name, "field 'textSchoolName' and method 'onClick'");
      target.textSchoolName = finder.castView(view, R.id.text_org_name, "field 'textSchoolName'");
      orgNameView = view;
      // The debouncing listener drops further taps until it re-enables itself, so a quick double
      // tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ZYWebView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.layoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      view = finder.findRequiredView(source, R.id.image_message, "field 'imageMessage' and method 'onClick'");
      target.imageMessage = finder.castView(view, R.id.image_message, "field 'imageMessage'");
      messageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.orgBadge = finder.findRequiredViewAsType(source, R.id.org_badge, "field 'orgBadge'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.viewPageAd = null;
      target.gridViewPager = null;
      target.scrollView = null;
      target.textSchoolName = null;
      target.webView = null;
      target.swipeRefreshLayout = null;
      target.layoutTop = null;
      target.toolbar = null;
      target.imageMessage = null;
      target.orgBadge = null;

      // Listeners are removed before the references are dropped; nulling first would leave no way
      // to reach these views.
      orgNameView.setOnClickListener(null);
      orgNameView = null;
      messageView.setOnClickListener(null);
      messageView = null;

      this.target = null;
    }
  }
}
