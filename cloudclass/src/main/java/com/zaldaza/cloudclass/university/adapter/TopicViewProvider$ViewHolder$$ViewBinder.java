/*
 * Binds the six views of a topic row holder by id and clears them again on unbind. bind creates
 * the unbinder, whose constructor looks up each view through the Finder and assigns it to the
 * matching holder field. findRequiredViewAsType fails, naming the quoted field, when a view is
 * missing or of the wrong type. unbind can run only once: it nulls the target, and a second call
 * throws.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;

public class TopicViewProvider$ViewHolder$$ViewBinder<T extends TopicViewProvider.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends TopicViewProvider.ViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imageIcon = finder.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.textTime = finder.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
      target.textDescribe = finder.findRequiredViewAsType(source, R.id.text_describe, "field 'textDescribe'", TextView.class);
      target.textCommentNum = finder.findRequiredViewAsType(source, R.id.text_commentNum, "field 'textCommentNum'", TextView.class);
      target.textPraiseNum = finder.findRequiredViewAsType(source, R.id.text_praiseNum, "field 'textPraiseNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Rejects a second unbind, made after the target has already been dropped.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageIcon = null;
      target.textTitle = null;
      target.textTime = null;
      target.textDescribe = null;
      target.textCommentNum = null;
      target.textPraiseNum = null;

      this.target = null;
    }
  }
}
