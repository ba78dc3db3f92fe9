/*
 * Fills the chart, root layout and list fields of an AnalyseActivity from a view source, and
 * clears them again later. bind only creates the nested unbinder, whose constructor does all three
 * lookups at once. unbind sets those fields to null and drops its own activity reference, so
 * calling it a second time throws IllegalStateException.
 */
package com.zaldaza.cloudclass.university.ui.classroom.classinfo;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.github.mikephil.charting.charts.BarChart;

public class AnalyseActivity$$ViewBinder<T extends AnalyseActivity>  implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new AnalyseActivityUnbinder<>(target, finder, source);
  }

  protected static class AnalyseActivityUnbinder<T extends AnalyseActivity> implements Unbinder {
    protected T activity;

    protected AnalyseActivityUnbinder(T activity, Finder finder, Object source) {
      this.activity = activity;

      // The quoted field name goes into the error Butter Knife raises when a required view with
      // that id is not found in the source.
      activity.chart = finder.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
      activity.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
      activity.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override public void unbind() {
      T activity = this.activity;
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");


      activity.chart = null;
      activity.rootView = null;
      activity.recycleView = null;

      this.activity = null;
    }
  }
}
