/*
 * Connects a MainMyFragment to the views of its inflated layout and later releases them. bind
 * passes the fragment, a Finder and the view source to a Holder. The Holder constructor looks up
 * each required view by id, stores it in the fragment's fields and attaches click listeners that
 * all call the fragment's single onClick(View). The Holder keeps the clickable views so that
 * unbind can later null the fragment's view fields and detach every listener; unbind may run only
 * once per Holder.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.widget.StretchScrollView;

public class MainMyFragment$$ViewBinder<T extends com.zaldaza.cloudclass.university.ui.main.MainMyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookup and listener work happens in the Holder constructor, so a failed lookup surfaces
    // here, before any Unbinder is returned.
    return new Holder<T>(target, finder, source);
  }

  /**
   * Holds the bound fragment and the eleven views that were given click listeners; a non-null
   * target marks the bindings as still live.
   */
  protected static class Holder<T extends com.zaldaza.cloudclass.university.ui.main.MainMyFragment> implements Unbinder {
    protected T target;

    /**
     * These view fields exist so unbind can remove the listeners; the views for rlMyError,
     * rlMyFav, rlClearCache, rlAdvice, rlModifyPass, rlAlertSetting, rlAbout and ivLogout are kept
     * only here and never stored on the fragment.
     */
    private View viewUserIcon;

    private View viewModifyPass;

    private View viewMyError;

    private View viewNickName;

    private View viewClearCache;

    private View viewClearData;

    private View viewAdvice;

    private View viewAlertSetting;

    private View viewAbout;

    private View viewLogout;

    private View viewMyFav;

    protected Holder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The lookup fails, quoting the description string, when the id is absent from source or the
      // view is not the given class. A layout that drops any one of these ids therefore stops
      // binding for the whole fragment.
      target.background = finder.findRequiredViewAsType(source, R.id.image_background, "field 'background'", ImageView.class);
      target.background_blur = finder.findRequiredViewAsType(source, R.id.image_background_blur, "field 'background_blur'", ImageView.class);
      // Views that are both fields and click targets are looked up once, cast into the field, kept
      // in the holder and then given a listener.
      view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
      target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
      viewUserIcon = view;
      // Each debounced listener filters rapid repeat clicks and forwards to the fragment's shared
      // onClick, which tells the sources apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.textViewStuName = finder.findRequiredViewAsType(source, R.id.textView_stuName, "field 'textViewStuName'", TextView.class);
      target.tvSummary = finder.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.textView_nickName, "field 'tvNickName'", TextView.class);
      target.stretchScrollView = finder.findRequiredViewAsType(source, R.id.stretchScrollView, "field 'stretchScrollView'", StretchScrollView.class);
      target.rlTopView = finder.findRequiredViewAsType(source, R.id.rlTopView, "field 'rlTopView'", RelativeLayout.class);
      // vCircle and vClearDataDivider stay plain View because the fragment only changes their
      // visibility.
      target.vCircle = finder.findRequiredView(source, R.id.vCircle, "field 'vCircle'");
      target.rlBackContainer = finder.findRequiredViewAsType(source, R.id.rlBackContainer, "field 'rlBackContainer'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.rlClearData, "field 'rlClearData' and method 'onClick'");
      target.rlClearData = finder.castView(view, R.id.rlClearData, "field 'rlClearData'");
      viewClearData = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.li_nickName, "field 'li_nickName' and method 'onClick'");
      target.li_nickName = finder.castView(view, R.id.li_nickName, "field 'li_nickName'");
      viewNickName = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.vClearDataDivider = finder.findRequiredView(source, R.id.vClearDataDivider, "field 'vClearDataDivider'");
      target.imageNickEdit = finder.findRequiredViewAsType(source, R.id.image_nick_edit, "field 'imageNickEdit'", ImageView.class);
      // From here on the views are click targets only: the description names just the method, and
      // nothing is written to the fragment.
      view = finder.findRequiredView(source, R.id.rlMyError, "method 'onClick'");
      viewMyError = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rlMyFav, "method 'onClick'");
      viewMyFav = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rlClearCache, "method 'onClick'");
      viewClearCache = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rlAdvice, "method 'onClick'");
      viewAdvice = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rlModifyPass, "method 'onClick'");
      viewModifyPass = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rlAlertSetting, "method 'onClick'");
      viewAlertSetting = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rlAbout, "method 'onClick'");
      viewAbout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ivLogout, "method 'onClick'");
      viewLogout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of
      // dereferencing the already nulled holder fields below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fragment's view fields releases its references to the layout, and any later
      // use of them fails with a null dereference.
      target.background = null;
      target.background_blur = null;
      target.userIcon = null;
      target.textViewStuName = null;
      target.tvSummary = null;
      target.tvNickName = null;
      target.stretchScrollView = null;
      target.rlTopView = null;
      target.vCircle = null;
      target.rlBackContainer = null;
      target.rlClearData = null;
      target.li_nickName = null;
      target.vClearDataDivider = null;
      target.imageNickEdit = null;

      // Each anonymous listener captured target when the holder was built, so detaching it drops
      // that reference from the view.
      viewUserIcon.setOnClickListener(null);
      viewUserIcon = null;
      viewClearData.setOnClickListener(null);
      viewClearData = null;
      viewNickName.setOnClickListener(null);
      viewNickName = null;
      viewMyError.setOnClickListener(null);
      viewMyError = null;
      viewMyFav.setOnClickListener(null);
      viewMyFav = null;
      viewClearCache.setOnClickListener(null);
      viewClearCache = null;
      viewAdvice.setOnClickListener(null);
      viewAdvice = null;
      viewModifyPass.setOnClickListener(null);
      viewModifyPass = null;
      viewAlertSetting.setOnClickListener(null);
      viewAlertSetting = null;
      viewAbout.setOnClickListener(null);
      viewAbout = null;
      viewLogout.setOnClickListener(null);
      viewLogout = null;

      // Cleared last, so the guard above only trips once all fields and listeners have been
      // released.
      this.target = null;
    }
  }
}
