/*
 * Hands ButterKnife a SavedQueViewBinding on each bind of SavedQueActivity and returns it as the
 * Unbinder that later clears those view fields.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SavedQueActivity$$ViewBinder<T extends SavedQueActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new SavedQueViewBinding<>(target, finder, source);
  }
}
