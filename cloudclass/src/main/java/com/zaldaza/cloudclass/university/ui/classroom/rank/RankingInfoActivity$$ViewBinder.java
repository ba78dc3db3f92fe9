/*
 * Supplies the binding for RankingInfoActivity: bind returns a new RankingInfoActivityBinding,
 * which wires views and click handlers onto the target.
 */
package com.zaldaza.cloudclass.university.ui.classroom.rank;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RankingInfoActivity$$ViewBinder<T extends RankingInfoActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new RankingInfoActivityBinding<>(target, finder, source);
    }
}
