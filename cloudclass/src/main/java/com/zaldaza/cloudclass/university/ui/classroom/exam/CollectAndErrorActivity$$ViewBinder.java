/*
 * Connects the activity's fields and click handling to its layout through ButterKnife, and later
 * undoes that connection. bind hands all the work to an unbinder, whose constructor finds six
 * views and stores them into the target's fields. It also attaches debounced click listeners on
 * two rows, and both forward to target.onClick. unbind nulls those fields, detaches the listeners
 * and drops the target, so it can succeed only once per bind.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class CollectAndErrorActivity$$ViewBinder<T extends CollectAndErrorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All view lookups and listener wiring happen in the unbinder's constructor, so they run right
    // here during bind.
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends CollectAndErrorActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable rows are kept so unbind can detach their listeners; the target holds no
     * field for them.
     */
    private View rlClassView;

    private View rlChapterKnowView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The list is looked up under the rvGroup id. The quoted description is what ButterKnife
      // reports when a required view is absent.
      target.lvExamList = finder.findRequiredViewAsType(source, R.id.rvGroup, "field 'lvExamList'", ExpandableListView.class);
      target.tvClass = finder.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
      target.tvChapterKnow = finder.findRequiredViewAsType(source, R.id.tvChapterknow, "field 'tvChapterKnow'", TextView.class);
      target.ivArrow1 = finder.findRequiredViewAsType(source, R.id.ivArrow1, "field 'ivArrow1'", ImageView.class);
      target.ivArrow2 = finder.findRequiredViewAsType(source, R.id.ivArrow2, "field 'ivArrow2'", ImageView.class);
      target.layoutEmptyRootView = finder.findRequiredViewAsType(source, R.id.layout_empty_rootView, "field 'layoutEmptyRootView'", LinearLayout.class);
      rlClassView = finder.findRequiredView(source, R.id.rlClass, "method 'onClick'");
      // DebouncingOnClickListener ignores a click that arrives right after another, so a fast
      // double tap reaches onClick once.
      rlClassView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      rlChapterKnowView = finder.findRequiredView(source, R.id.rlChapterKnow, "method 'onClick'");
      rlChapterKnowView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or an unbind after the target was cleared, fails here instead of running
      // on null references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvExamList = null;
      target.tvClass = null;
      target.tvChapterKnow = null;
      target.ivArrow1 = null;
      target.ivArrow2 = null;
      target.layoutEmptyRootView = null;

      // Listeners are removed before the row references are dropped, so the rows no longer call
      // into the activity.
      rlClassView.setOnClickListener(null);
      rlClassView = null;
      rlChapterKnowView.setOnClickListener(null);
      rlChapterKnowView = null;

      this.target = null;
    }
  }
}
