/*
 * Binds the five RankActivity view fields. The constructor looks each view up by id in source and
 * assigns it to the target. unbind later sets those fields to null and drops the target, so a
 * binding can be cleared only once.
 */
package com.zaldaza.cloudclass.university.ui.classroom.rank;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zaldaza.cloudclass.university.R;
import com.github.mikephil.charting.charts.PieChart;

public class RankActivityBinding<T extends RankActivity> implements Unbinder {

    protected T target;

    /**
     * Each lookup is a required one. A missing id or a view of the wrong type makes Butter Knife
     * throw, with the quoted field name in the message.
     */
    protected RankActivityBinding(T target, Finder finder, Object source) {
        this.target = target;


        target.textQuesNum = finder.findRequiredViewAsType(source, R.id.text_ques_num, "field 'textQuesNum'", TextView.class);
        target.pieChart = finder.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
        target.textRight = finder.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
        target.textError = finder.findRequiredViewAsType(source, R.id.text_error, "field 'textError'", TextView.class);
        target.textUndone = finder.findRequiredViewAsType(source, R.id.text_undone, "field 'textUndone'", TextView.class);
    }

    @Override public void unbind() {
        RankActivity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textQuesNum = null;
        target.pieChart = null;
        target.textRight = null;
        target.textError = null;
        target.textUndone = null;

        // Clearing the target is what makes any later unbind call throw.
        this.target = null;
    }
}
