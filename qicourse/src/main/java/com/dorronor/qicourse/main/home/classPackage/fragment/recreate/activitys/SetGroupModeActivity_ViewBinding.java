/*
 * Connects SetGroupModeActivity's six view fields and three click handlers to its layout, and
 * disconnects them again. The constructor finds each view by id under the source view and casts
 * the row views for their fields. Each of the three rows gets a debounced listener that calls the
 * matching handler, while the two tick images and the group-count label are only looked up. The
 * clicked rows are kept here so unbind can remove their listeners after nulling the activity's
 * fields. A null target marks the binding as released.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class SetGroupModeActivity_ViewBinding implements Unbinder {
  private SetGroupModeActivity target;

  /**
   * Kept only for unbind, which detaches the listeners after the activity's row fields are already
   * null.
   */
  private View nogroupClickView;
  private View yesgroupClickView;
  private View defaultClickView;

  @UiThread
  public SetGroupModeActivity_ViewBinding(SetGroupModeActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGroupModeActivity_ViewBinding(final SetGroupModeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes this throw. The quoted text names the field and
    // handler in the error.
    view = Utils.findRequiredView(source, R.id.rl_activity_setgroupmode_nogroup, "field 'rlActivitySetgroupmodeNogroup' and method 'onRlActivitySetgroupmodeNogroupClicked'");
    target.rlActivitySetgroupmodeNogroup = Utils.castView(view, R.id.rl_activity_setgroupmode_nogroup, "field 'rlActivitySetgroupmodeNogroup'", RelativeLayout.class);
    nogroupClickView = view;
    // Debounced listener: a tap that follows too closely on another is ignored, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlActivitySetgroupmodeNogroupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity_setgroupmode_yesgroup, "field 'rlActivitySetgroupmodeYesgroup' and method 'onRlActivitySetgroupmodeYesgroupClicked'");
    target.rlActivitySetgroupmodeYesgroup = Utils.castView(view, R.id.rl_activity_setgroupmode_yesgroup, "field 'rlActivitySetgroupmodeYesgroup'", RelativeLayout.class);
    yesgroupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlActivitySetgroupmodeYesgroupClicked();
      }
    });
    // The default row's image is bound here, but the yes-group row has no image field. These two
    // tick images are the only ones setGroupSelect changes.
    target.ivActivitySetgroupmodeDefault = Utils.findRequiredViewAsType(source, R.id.iv_activity_setgroupmode_default, "field 'ivActivitySetgroupmodeDefault'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_activity_setgroupmode_default, "field 'rlActivitySetgroupmodeDefault' and method 'onRlActivitySetgroupmodeDefaultClicked'");
    target.rlActivitySetgroupmodeDefault = Utils.castView(view, R.id.rl_activity_setgroupmode_default, "field 'rlActivitySetgroupmodeDefault'", RelativeLayout.class);
    defaultClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlActivitySetgroupmodeDefaultClicked();
      }
    });
    target.tvActivitySetgroupmodeGroupnumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_setgroupmode_groupnumber, "field 'tvActivitySetgroupmodeGroupnumber'", TextView.class);
    target.mIvActivitySetgroupmodeNogroup = Utils.findRequiredViewAsType(source, R.id.iv_activity_setgroupmode_nogroup, "field 'mIvActivitySetgroupmodeNogroup'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGroupModeActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlActivitySetgroupmodeNogroup = null;
    target.rlActivitySetgroupmodeYesgroup = null;
    target.ivActivitySetgroupmodeDefault = null;
    target.rlActivitySetgroupmodeDefault = null;
    target.tvActivitySetgroupmodeGroupnumber = null;
    target.mIvActivitySetgroupmodeNogroup = null;

    // Removing the listeners stops the rows from calling into the released activity.
    nogroupClickView.setOnClickListener(null);
    nogroupClickView = null;
    yesgroupClickView.setOnClickListener(null);
    yesgroupClickView = null;
    defaultClickView.setOnClickListener(null);
    defaultClickView = null;
  }
}
