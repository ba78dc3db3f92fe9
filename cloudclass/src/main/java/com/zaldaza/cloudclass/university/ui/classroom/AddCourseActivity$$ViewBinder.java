/*
 * Binds the add-course screen's code input and add button by id and routes clicks on the button to
 * the activity's onClick; unbind clears both fields and removes the click listener.
 */
package com.zaldaza.cloudclass.university.ui.classroom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class AddCourseActivity$$ViewBinder<T extends AddCourseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AddCourseActivityUnbinder<>(target, finder, source);
  }

  protected static class AddCourseActivityUnbinder<T extends AddCourseActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View textAddCourseView;

    protected AddCourseActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.editCourseCode = finder.findRequiredViewAsType(source, R.id.edit_course_code, "field 'editCourseCode'", EditText.class);
      // The button is fetched once as a plain View so it can both fill textAddCourse and receive
      // the listener.
      textAddCourseView = finder.findRequiredView(source, R.id.text_add_course, "field 'textAddCourse' and method 'onClick'");
      target.textAddCourse = finder.castView(textAddCourseView, R.id.text_add_course, "field 'textAddCourse'");
      ((View) textAddCourseView).setOnClickListener(new DebouncingOnClickListener() {
        // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick once.
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      final T target = this.target;
      // Throws if unbind runs twice, since target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.editCourseCode = null;
      target.textAddCourse = null;

      ((View) textAddCourseView).setOnClickListener(null);
      textAddCourseView = null;

      this.target = null;
    }
  }
}
