/*
 * Binds SavedQueActivity's four view fields from the source when constructed and nulls them again
 * in unbind. Each lookup is required, so a missing or wrongly typed view fails at bind time with
 * the quoted field name in its message. unbind works once: it clears target, so a second call
 * throws IllegalStateException.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zaldaza.cloudclass.university.R;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class SavedQueViewBinding<T extends SavedQueActivity> implements Unbinder {
  protected T target;

  protected SavedQueViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", RecyclerViewPager.class);
    target.answerInfo = finder.findRequiredViewAsType(source, R.id.answerInfo, "field 'answerInfo'", TextView.class);
    target.reAnswerInfo = finder.findRequiredViewAsType(source, R.id.reAnswerInfo, "field 'reAnswerInfo'", RelativeLayout.class);
    target.llLeft = finder.findRequiredViewAsType(source, R.id.llLeft, "field 'llLeft'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.answerInfo = null;
    target.reAnswerInfo = null;
    target.llLeft = null;

    this.target = null;
  }
}
