/*
 * Supplies the binding for RankActivity: bind builds a RankActivityBinding, which fills the
 * target's view fields, and returns it so the caller can clear them later.
 */
package com.zaldaza.cloudclass.university.ui.classroom.rank;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RankActivity$$ViewBinder<T extends RankActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
      return new RankActivityBinding<>(target, finder, source);
    }
}
