/*
 * Fills TitleHeaderBar's twelve view fields from the inflated header and clears them again on
 * unbind. The constructor looks up each id inside source and fails as soon as a view is missing or
 * has the wrong type, naming the field in the error. unbind nulls every field and can succeed only
 * once per binding.
 */
package com.dorronor.qicourse.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;

public class TitleHeaderBar_ViewBinding implements Unbinder {
  private TitleHeaderBar target;

  @UiThread
  public TitleHeaderBar_ViewBinding(TitleHeaderBar target, View source) {
    // The target is kept so that unbind can later clear the same object's fields.
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is absent from source or the view is not the
    // given class, so a layout lacking any of these ids fails here rather than later with a null
    // field.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.leftFl = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'leftFl'", FrameLayout.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.centerImg = Utils.findRequiredViewAsType(source, R.id.center_img, "field 'centerImg'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightImage2 = Utils.findRequiredViewAsType(source, R.id.right_image2, "field 'rightImage2'", ImageView.class);
    target.rightFl = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'rightFl'", FrameLayout.class);
    target.rightFl2 = Utils.findRequiredViewAsType(source, R.id.fl_right2, "field 'rightFl2'", FrameLayout.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", FrameLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleHeaderBar target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any header method that touches these views would find them null, so unbind must
    // come after the last use of the header.
    target.leftImage = null;
    target.leftFl = null;
    target.leftText = null;
    target.titleText = null;
    target.centerImg = null;
    target.rightText = null;
    target.rightImage = null;
    target.rightImage2 = null;
    target.rightFl = null;
    target.rightFl2 = null;
    target.mTitleContainer = null;
    target.llHeader = null;
  }
}
