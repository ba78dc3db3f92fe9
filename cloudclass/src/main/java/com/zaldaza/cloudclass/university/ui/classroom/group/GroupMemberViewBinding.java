/*
 * Binds GroupMemberActivity's four view fields and sends clicks on the join view to target.onClick
 * through a debouncing listener. The join view is also kept in this binding, so unbind can detach
 * its listener after the fields are nulled. Every lookup is required, so a missing view fails at
 * bind time. unbind works once and throws on a second call.
 */
package com.zaldaza.cloudclass.university.ui.classroom.group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zaldaza.cloudclass.university.R;

public class GroupMemberViewBinding<T extends GroupMemberActivity> implements Unbinder {
  protected T target;

  private View joinGroupView;

  protected GroupMemberViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

    // The description names both the field and the click method, so a missing view's error covers
    // both uses.
    View view = finder.findRequiredView(source, R.id.text_join_group, "field 'textJoinGroup' and method 'onClick'");
    target.textJoinGroup = finder.castView(view, R.id.text_join_group, "field 'textJoinGroup'");
    joinGroupView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so one quick double tap
    // does not open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.textJoinGroup = null;
    target.textTitle = null;

    // Removing the listener drops its reference to target, which it captured when bound.
    joinGroupView.setOnClickListener(null);
    joinGroupView = null;

    this.target = null;
  }
}
