/*
 * Binds the views of a CourseContentListActivity to its fields and sends taps on eight of those
 * views to the activity's onClick. bind creates a CourseContentListBinding, and its constructor
 * does all the work: it looks each id up in source through the Finder, casts the view into the
 * matching target field, and attaches debounced click listeners to the clickable views. The
 * binding keeps its own reference to each clickable view, because unbind clears the target fields
 * first and then detaches the listeners through those references. unbind can run only once, since
 * a second call throws IllegalStateException.
 */
package com.zaldaza.cloudclass.university.ui.classroom;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.widget.VpSwipeRefreshLayout;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Butter Knife calls this with a Finder and a source such as the activity. The returned Unbinder
 * is the only handle that can later release the bindings.
 */
public class CourseContentListActivity$$ViewBinder<T extends CourseContentListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CourseContentListBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the eight views that got click listeners, so unbind can reach them after
   * the target's own fields are nulled.
   */
  protected static class CourseContentListBinding<T extends CourseContentListActivity> implements Unbinder {
    protected T target;

    /**
     * Stored only so unbind can remove the listener from this exact view. The seven View fields
     * below exist for the same reason.
     */
    private View signUpView;

    private View classRankNumView;

    private View layoutClassRankView;

    private View classStuNumView;

    private View signInfoView;

    private View classMoreView;

    private View noticeContentView;

    private View classScheduleTitleView;

    /**
     * Each required lookup fails with the quoted description if source lacks the id or holds a
     * view of another class, so the layout must contain every id used here.
     */
    protected CourseContentListBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for every clickable view: the view is found, cast into the target
      // field, stored for unbind, then given its listener.
      View view;
      target.ivCourseCover = finder.findRequiredViewAsType(source, R.id.ivCourseCover, "field 'ivCourseCover'", ImageView.class);
      target.tvCourseName = finder.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
      target.tvLecturer = finder.findRequiredViewAsType(source, R.id.tvLecturer, "field 'tvLecturer'", TextView.class);
      target.tvClassTime = finder.findRequiredViewAsType(source, R.id.tvClassTime, "field 'tvClassTime'", TextView.class);
      // The description names both the field and the onClick method because this one view serves
      // both, and the text appears in the failure message.
      view = finder.findRequiredView(source, R.id.tvSignUp, "field 'tvSignUp' and method 'onClick'");
      target.tvSignUp = (TextView) finder.castView(view, R.id.tvSignUp, "field 'tvSignUp'");
      signUpView = view;
      // A DebouncingOnClickListener collapses rapid repeat taps into a single call. Every wired
      // view forwards to the same target.onClick, which branches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ivSignUp = finder.findRequiredViewAsType(source, R.id.ivSignUp, "field 'ivSignUp'", ImageView.class);
      target.layoutSign = finder.findRequiredViewAsType(source, R.id.layout_sign, "field 'layoutSign'", RelativeLayout.class);
      target.layoutRight = finder.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
      target.layoutLiveCourseTop = finder.findRequiredViewAsType(source, R.id.layout_live_course_top, "field 'layoutLiveCourseTop'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.text_class_rank_num, "field 'textClassRankNum' and method 'onClick'");
      target.textClassRankNum = (TextView) finder.castView(view, R.id.text_class_rank_num, "field 'textClassRankNum'");
      classRankNumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.layout_class_rank, "field 'layoutClassRank' and method 'onClick'");
      target.layoutClassRank = (LinearLayout) finder.castView(view, R.id.layout_class_rank, "field 'layoutClassRank'");
      layoutClassRankView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.text_class_stuNum, "field 'textClassStuNum' and method 'onClick'");
      target.textClassStuNum = (TextView) finder.castView(view, R.id.text_class_stuNum, "field 'textClassStuNum'");
      classStuNumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.text_sign_info, "field 'textSignInfo' and method 'onClick'");
      target.textSignInfo = (TextView) finder.castView(view, R.id.text_sign_info, "field 'textSignInfo'");
      signInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.text_class_more, "field 'textClassMore' and method 'onClick'");
      target.textClassMore = (TextView) finder.castView(view, R.id.text_class_more, "field 'textClassMore'");
      classMoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.layoutClassInfoTop = finder.findRequiredViewAsType(source, R.id.layout_class_info_top, "field 'layoutClassInfoTop'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.text_notice_content, "field 'textNoticeContent' and method 'onClick'");
      target.textNoticeContent = (TextView) finder.castView(view, R.id.text_notice_content, "field 'textNoticeContent'");
      noticeContentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.text_class_schedule_title, "field 'textClassScheduleTitle' and method 'onClick'");
      target.textClassScheduleTitle = (TextView) finder.castView(view, R.id.text_class_schedule_title, "field 'textClassScheduleTitle'");
      classScheduleTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // From here to the end of the constructor the views are plain field lookups with no
      // listener, so they need no stored reference.
      target.layoutClassTop = finder.findRequiredViewAsType(source, R.id.layout_class_top, "field 'layoutClassTop'", LinearLayout.class);
      target.textAuditionNumber = finder.findRequiredViewAsType(source, R.id.text_audition_number, "field 'textAuditionNumber'", TextView.class);
      target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
      target.activityCourseDetail = finder.findRequiredViewAsType(source, R.id.activity_course_detail, "field 'activityCourseDetail'", LinearLayout.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
      target.textLiveAuditionNumber = finder.findRequiredViewAsType(source, R.id.text_live_audition_number, "field 'textLiveAuditionNumber'", TextView.class);
    }

    /**
     * May be called once per binding. target is read into a local first, so a second call finds
     * null and throws.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears all 24 fields assigned in the constructor, so the target keeps no view references
      // after unbinding.
      target.ivCourseCover = null;
      target.tvCourseName = null;
      target.tvLecturer = null;
      target.tvClassTime = null;
      target.tvSignUp = null;
      target.ivSignUp = null;
      target.layoutSign = null;
      target.layoutRight = null;
      target.layoutLiveCourseTop = null;
      target.textClassRankNum = null;
      target.layoutClassRank = null;
      target.textClassStuNum = null;
      target.textSignInfo = null;
      target.textClassMore = null;
      target.layoutClassInfoTop = null;
      target.textNoticeContent = null;
      target.textClassScheduleTitle = null;
      target.layoutClassTop = null;
      target.textAuditionNumber = null;
      target.tabLayout = null;
      target.viewPager = null;
      target.activityCourseDetail = null;
      target.swipeRefreshLayout = null;
      target.textLiveAuditionNumber = null;

      // Listeners are detached through the stored views because the matching target fields are
      // already null. Each stored view is dropped right after its listener is removed.
      signUpView.setOnClickListener(null);
      signUpView = null;
      classRankNumView.setOnClickListener(null);
      classRankNumView = null;
      layoutClassRankView.setOnClickListener(null);
      layoutClassRankView = null;
      classStuNumView.setOnClickListener(null);
      classStuNumView = null;
      signInfoView.setOnClickListener(null);
      signInfoView = null;
      classMoreView.setOnClickListener(null);
      classMoreView = null;
      noticeContentView.setOnClickListener(null);
      noticeContentView = null;
      classScheduleTitleView.setOnClickListener(null);
      classScheduleTitleView = null;

      // Clearing target last marks the binding as released, so any later call fails at the check
      // at the top.
      this.target = null;
    }
  }
}
