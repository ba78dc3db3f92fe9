/*
 * Butter Knife view binder for the exam screen. bind passes the finder and source to a new
 * Binding, whose constructor looks up seven required views by resource id and stores each in the
 * matching NewExamActivity field. The returned Unbinder holds the target reference until unbind
 * clears every bound field and then the reference itself, so a binding can be released only once.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class NewExamActivity$$ViewBinder<T extends NewExamActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new NewExamActivity$$ViewBinder.Binding<>(target, finder, source);
    }

    /**
     * Holds the target between bind and unbind, and a null target marks the bindings as already
     * released.
     */
    protected static class Binding<T extends NewExamActivity> implements Unbinder {
        protected T target;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required, and the quoted field description is what Butter Knife
            // reports when the id has no view or the view has another type. A layout that drops
            // one of these ids therefore fails here, at bind time.
            target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", RecyclerViewPager.class);
            target.imageView14 = finder.findRequiredViewAsType(source, R.id.imageView14, "field 'imageView14'", ImageView.class);
            target.showAnalyseIcon = finder.findRequiredViewAsType(source, R.id.showAnalyseIcon, "field 'showAnalyseIcon'", ImageView.class);
            target.answerInfo = finder.findRequiredViewAsType(source, R.id.answerInfo, "field 'answerInfo'", TextView.class);
            target.extBtn = finder.findRequiredViewAsType(source, R.id.extBtn, "field 'extBtn'", Button.class);
            target.relativeLayout = finder.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
            target.viewStub = finder.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds the target already cleared and throws instead of doing
            // nothing.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.viewPager = null;
            target.imageView14 = null;
            target.showAnalyseIcon = null;
            target.answerInfo = null;
            target.extBtn = null;
            target.relativeLayout = null;
            target.viewStub = null;

            // The reference is dropped last so that the null check above can detect a repeated
            // call.
            this.target = null;
        }
    }
}
