/*
 * Connects ConsultationActivity's contact-card views to its fields and sends clicks on the phone
 * icon and the save text to its onClick. The constructor looks up each required view and attaches
 * debouncing click listeners. unbind clears the fields, detaches both listeners and drops the
 * target, in that order.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class ConsultationActivity$$ViewBinder<T extends ConsultationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ConsultationActivityBinding<>(target, finder, source);
  }

  protected static class ConsultationActivityBinding<T extends ConsultationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener attached to this view.
     */
    private View telephoneView;

    private View saveView;

    protected ConsultationActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.textHeadIcon = finder.findRequiredViewAsType(source, R.id.text_head_icon, "field 'textHeadIcon'", ImageView.class);
      target.textTeacherName = finder.findRequiredViewAsType(source, R.id.text_teacher_name, "field 'textTeacherName'", TextView.class);
      target.textHotline = finder.findRequiredViewAsType(source, R.id.text_hotline, "field 'textHotline'", TextView.class);
      target.textTelephone = finder.findRequiredViewAsType(source, R.id.text_telephone, "field 'textTelephone'", TextView.class);
      // One lookup serves both the imageTelephone field and the click binding, so the description
      // names both for error messages.
      View view = finder.findRequiredView(source, R.id.image_telephone, "field 'imageTelephone' and method 'onClick'");
      target.imageTelephone = finder.castView(view, R.id.image_telephone, "field 'imageTelephone'");
      telephoneView = view;
      // ButterKnife's debouncing listener drops extra clicks that arrive before the current one is
      // handled. It then forwards the clicked view, and onClick tells the two sources apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.textAddress = finder.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
      target.imageCode = finder.findRequiredViewAsType(source, R.id.image_code, "field 'imageCode'", ImageView.class);
      target.layoutQrCode = finder.findRequiredViewAsType(source, R.id.layout_qr_code, "field 'layoutQrCode'", LinearLayout.class);
      // text_save has a click binding but no field, so only saveView holds it.
      view = finder.findRequiredView(source, R.id.text_save, "method 'onClick'");
      saveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice fails here rather than hitting null views below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textHeadIcon = null;
      target.textTeacherName = null;
      target.textHotline = null;
      target.textTelephone = null;
      target.imageTelephone = null;
      target.textAddress = null;
      target.imageCode = null;
      target.layoutQrCode = null;

      // Listeners are removed so the views no longer point to the inner classes that capture
      // target.
      telephoneView.setOnClickListener(null);
      telephoneView = null;
      saveView.setOnClickListener(null);
      saveView = null;

      this.target = null;
    }
  }
}
