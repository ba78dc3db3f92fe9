/*
 * Supplies a GroupMemberViewBinding for each ButterKnife bind of GroupMemberActivity, returned as
 * the Unbinder that clears its views.
 */
package com.zaldaza.cloudclass.university.ui.classroom.group;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class GroupMemberActivity$$ViewBinder<T extends GroupMemberActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new GroupMemberViewBinding<>(target, finder, source);
  }
}
