/*
 * Binds the views of a ReportActivity layout to the activity and routes their clicks to it. bind()
 * creates a ReportBinding, and its constructor looks up each required view by id in the source. It
 * stores the typed ones in the activity's fields and attaches a debounced click listener to twelve
 * views, each forwarding to the activity's single onClick. The binding keeps its own reference to
 * every clicked view so that unbind() can detach those listeners after clearing the activity's
 * fields. unbind() works once: it nulls target at the end, and a second call throws.
 */
package com.zaldaza.cloudclass.university.ui.classroom.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a fresh binding; the caller keeps the returned Unbinder and must call
    // unbind() on it to release the views.
    return new ReportBinding<>(target, finder, source);
  }

  /**
   * Owns the listener registrations for one activity instance between bind and unbind.
   */
  protected static class ReportBinding<T extends ReportActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled as the last step of unbind(); a null value is how unbind()
     * detects that the bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these twelve fields keeps the view its listener was set on, so unbind() can remove
     * the listener after the activity's own field has been nulled.
     */
    private View viewImageView;

    private View viewTextConfirm;

    private View viewImageAdver;

    private View viewImageSex;

    private View viewImageAvatar;

    private View viewImageAttack;

    private View viewImageOther;

    /**
     * The five text labels have no field on the activity, so these references are the only handle
     * the binding has for removing their listeners.
     */
    private View viewTextAdver;

    private View viewTextSex;

    private View viewTextAvatar;

    private View viewTextAttack;

    private View viewTextOther;

    protected ReportBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The required lookups throw when the id is absent from the layout, and the quoted
      // description names the field in that error.
      target.layoutContent = finder.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
      target.textContent = finder.findRequiredViewAsType(source, R.id.textContent, "field 'textContent'", TextView.class);
      target.textUserName = finder.findRequiredViewAsType(source, R.id.textUserName, "field 'textUserName'", TextView.class);
      // The view is looked up once and used twice, as the field value after castView checks its
      // type, and as the click source.
      view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
      target.imageView = (ImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
      viewImageView = view;
      // DebouncingOnClickListener ignores a second click that arrives before the main thread has
      // re-enabled it, so a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.textTitle = finder.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.textConfirm, "field 'textConfirm' and method 'onClick'");
      target.textConfirm = (TextView) finder.castView(view, R.id.textConfirm, "field 'textConfirm'");
      viewTextConfirm = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.imageAdver, "field 'imageAdver' and method 'onClick'");
      target.imageAdver = (ImageView) finder.castView(view, R.id.imageAdver, "field 'imageAdver'");
      viewImageAdver = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.imageSex, "field 'imageSex' and method 'onClick'");
      target.imageSex = (ImageView) finder.castView(view, R.id.imageSex, "field 'imageSex'");
      viewImageSex = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.imageAvatar, "field 'imageAvatar' and method 'onClick'");
      target.imageAvatar = (ImageView) finder.castView(view, R.id.imageAvatar, "field 'imageAvatar'");
      viewImageAvatar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.imageAttack, "field 'imageAttack' and method 'onClick'");
      target.imageAttack = (ImageView) finder.castView(view, R.id.imageAttack, "field 'imageAttack'");
      viewImageAttack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.imageOther, "field 'imageOther' and method 'onClick'");
      target.imageOther = (ImageView) finder.castView(view, R.id.imageOther, "field 'imageOther'");
      viewImageOther = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Click-only binding: nothing is written to the activity, which is why the description names
      // only the method.
      view = finder.findRequiredView(source, R.id.textAdver, "method 'onClick'");
      viewTextAdver = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.textSex, "method 'onClick'");
      viewTextSex = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.textAvatar, "method 'onClick'");
      viewTextAvatar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.textAttack, "method 'onClick'");
      viewTextAttack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.textOther, "method 'onClick'");
      viewTextOther = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a double unbind, which would otherwise fail with a NullPointerException on
      // the already-nulled view fields below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Dropping these references stops the activity from holding its views after unbinding.
      target.layoutContent = null;
      target.textContent = null;
      target.textUserName = null;
      target.imageView = null;
      target.textTitle = null;
      target.textConfirm = null;
      target.imageAdver = null;
      target.imageSex = null;
      target.imageAvatar = null;
      target.imageAttack = null;
      target.imageOther = null;

      // Listeners are removed before the references are dropped because each anonymous listener
      // captures target, which would keep the activity reachable from a view that outlives it.
      viewImageView.setOnClickListener(null);
      viewImageView = null;
      viewTextConfirm.setOnClickListener(null);
      viewTextConfirm = null;
      viewImageAdver.setOnClickListener(null);
      viewImageAdver = null;
      viewImageSex.setOnClickListener(null);
      viewImageSex = null;
      viewImageAvatar.setOnClickListener(null);
      viewImageAvatar = null;
      viewImageAttack.setOnClickListener(null);
      viewImageAttack = null;
      viewImageOther.setOnClickListener(null);
      viewImageOther = null;
      viewTextAdver.setOnClickListener(null);
      viewTextAdver = null;
      viewTextSex.setOnClickListener(null);
      viewTextSex = null;
      viewTextAvatar.setOnClickListener(null);
      viewTextAvatar = null;
      viewTextAttack.setOnClickListener(null);
      viewTextAttack = null;
      viewTextOther.setOnClickListener(null);
      viewTextOther = null;

      // Cleared last so the guard above trips if unbind() is called again.
      this.target = null;
    }
  }
}
