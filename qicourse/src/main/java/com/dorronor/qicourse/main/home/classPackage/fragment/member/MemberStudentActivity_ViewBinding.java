/*
 * Binds the activity's annotated view fields to views under a given root, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root, so the content
 * view must be set before it runs. The two-argument constructor looks up each id and assigns the
 * view to the matching field. unbind may run at most once per binding: it drops the stored target,
 * then nulls every field the constructor assigned, and a second call throws.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.dorronor.qicourse.R;

public class MemberStudentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private MemberStudentActivity target;

    @UiThread
    public MemberStudentActivity_ViewBinding(MemberStudentActivity target) {
        // The decor view contains the whole window, so every id in the activity layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberStudentActivity_ViewBinding(MemberStudentActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is not in the layout or
        // the view has another type. A layout change that drops or retypes one of these views
        // therefore breaks binding at construction, not later.
        target.tv_member_student_guize = Utils.findRequiredViewAsType(source, R.id.tv_member_student_guize, "field 'tv_member_student_guize'", TextView.class);
        target.tvMemberStudentGrade = Utils.findRequiredViewAsType(source, R.id.tv_member_student_grade, "field 'tvMemberStudentGrade'", TextView.class);
        target.tvMemberStudentAverage = Utils.findRequiredViewAsType(source, R.id.tv_member_student_average, "field 'tvMemberStudentAverage'", TextView.class);
        target.tvMemberStudentFailRatio = Utils.findRequiredViewAsType(source, R.id.tv_member_student_fail_ratio, "field 'tvMemberStudentFailRatio'", TextView.class);
        target.tvMemberStudentPassRatio = Utils.findRequiredViewAsType(source, R.id.tv_member_student_pass_ratio, "field 'tvMemberStudentPassRatio'", TextView.class);
        target.tvMemberStudentGoodRatio = Utils.findRequiredViewAsType(source, R.id.tv_member_student_good_ratio, "field 'tvMemberStudentGoodRatio'", TextView.class);
        target.tvMemberStudentExcellentRatio = Utils.findRequiredViewAsType(source, R.id.tv_member_student_excellent_ratio, "field 'tvMemberStudentExcellentRatio'", TextView.class);
        target.tvMemberStudentBehavior = Utils.findRequiredViewAsType(source, R.id.tv_member_student_behavior, "field 'tvMemberStudentBehavior'", TextView.class);
        target.llMemberStudentBehavior = Utils.findRequiredViewAsType(source, R.id.ll_member_student_behavior, "field 'llMemberStudentBehavior'", LinearLayout.class);
        target.tvMemberStudentJob = Utils.findRequiredViewAsType(source, R.id.tv_member_student_job, "field 'tvMemberStudentJob'", TextView.class);
        target.llMemberStudentJob = Utils.findRequiredViewAsType(source, R.id.ll_member_student_job, "field 'llMemberStudentJob'", LinearLayout.class);
        target.tvMemberStudentActivity = Utils.findRequiredViewAsType(source, R.id.tv_member_student_activity, "field 'tvMemberStudentActivity'", TextView.class);
        target.llMemberStudentActivity = Utils.findRequiredViewAsType(source, R.id.ll_member_student_activity, "field 'llMemberStudentActivity'", LinearLayout.class);
        target.tvMemberStudentTotal = Utils.findRequiredViewAsType(source, R.id.tv_member_student_total, "field 'tvMemberStudentTotal'", TextView.class);
        target.llMemberStudentTotal = Utils.findRequiredViewAsType(source, R.id.ll_member_student_total, "field 'llMemberStudentTotal'", LinearLayout.class);
        // The four indicator fields are plain Views, so these lookups check only that the view
        // exists, not its type.
        target.viewMemberStudentIndicatorBehavior = Utils.findRequiredView(source, R.id.view_member_student_indicator_behavior, "field 'viewMemberStudentIndicatorBehavior'");
        target.viewMemberStudentIndicatorJob = Utils.findRequiredView(source, R.id.view_member_student_indicator_job, "field 'viewMemberStudentIndicatorJob'");
        target.viewMemberStudentIndicatorActivity = Utils.findRequiredView(source, R.id.view_member_student_indicator_activity, "field 'viewMemberStudentIndicatorActivity'");
        target.viewMemberStudentIndicatorTotal = Utils.findRequiredView(source, R.id.view_member_student_indicator_total, "field 'viewMemberStudentIndicatorTotal'");
        target.lvMemberStudent = Utils.findRequiredViewAsType(source, R.id.lv_member_student, "field 'lvMemberStudent'", RecyclerView.class);

        // This is the refresh layout that getStudentDetail hands to each NestRefreshManager it
        // builds.
        target.nestRefreshLayoutMemberStudent = Utils.findRequiredViewAsType(source, R.id.nestRefreshLayout_member_student, "field 'nestRefreshLayoutMemberStudent'", NestRefreshLayout.class);

        target.tvMemberStudentSign = Utils.findRequiredViewAsType(source, R.id.tv_member_student_sign, "field 'tvMemberStudentSign'", TextView.class);
        target.llMemberStudentSign = Utils.findRequiredViewAsType(source, R.id.ll_member_student_sign, "field 'llMemberStudentSign'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MemberStudentActivity target = this.target;
        // A second unbind finds the target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its reference to the activity so that it no longer keeps the activity
        // reachable.
        this.target = null;

        // Only the fields assigned in the constructor are nulled; the activity's other fields,
        // such as the adapter and the views found with findViewById, are left as they are.
        target.tv_member_student_guize = null;
        target.tvMemberStudentGrade = null;
        target.tvMemberStudentAverage = null;
        target.tvMemberStudentFailRatio = null;
        target.tvMemberStudentPassRatio = null;
        target.tvMemberStudentGoodRatio = null;
        target.tvMemberStudentExcellentRatio = null;
        target.tvMemberStudentBehavior = null;
        target.llMemberStudentBehavior = null;
        target.tvMemberStudentJob = null;
        target.llMemberStudentJob = null;
        target.tvMemberStudentActivity = null;
        target.llMemberStudentActivity = null;
        target.tvMemberStudentTotal = null;
        target.llMemberStudentTotal = null;
        target.viewMemberStudentIndicatorBehavior = null;
        target.viewMemberStudentIndicatorJob = null;
        target.viewMemberStudentIndicatorActivity = null;
        target.viewMemberStudentIndicatorTotal = null;
        target.lvMemberStudent = null;
        target.nestRefreshLayoutMemberStudent = null;


        // The sign-in banner fields are cleared too, so no code may touch tvMemberStudentSign or
        // llMemberStudentSign after unbind.
        target.tvMemberStudentSign =null;
        target.llMemberStudentSign =null;
    }
}
