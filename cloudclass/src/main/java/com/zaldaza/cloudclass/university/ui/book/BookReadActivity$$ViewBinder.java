/*
 * Connects BookReadActivity to its layout. bind gives a new Binding the target, a Finder and the
 * source. The Binding's constructor looks up fourteen views by id, casts each to its field's type
 * and stores it in the target; the Finder rejects a view that is missing or of the wrong type.
 * Four of those views (book_view, image_grid, image_note, image_pen) also get a click listener
 * that forwards to target.onViewClicked, and the Binding keeps these four so unbind can detach
 * them. unbind may run only once: it nulls every field, removes the listeners and drops the
 * target.
 */
package com.zaldaza.cloudclass.university.ui.book;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.widget.bookView.ThumbRecyclerView;
import com.github.barteksc.pdfviewer.PDFView;

public class BookReadActivity$$ViewBinder<T extends com.zaldaza.cloudclass.university.ui.book.BookReadActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a fresh Binding, so the returned Unbinder is the only handle for undoing
    // this particular bind.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends com.zaldaza.cloudclass.university.ui.book.BookReadActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener after target.bookView has already been set
     * to null.
     */
    private View viewBookView;

    private View viewImageGrid;

    private View viewImageNote;

    private View viewImagePen;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.thumbRecyclerView = finder.findRequiredViewAsType(source, R.id.thumb_RecyclerView, "field 'thumbRecyclerView'", ThumbRecyclerView.class);
      // The raw View is fetched first because it is needed twice, for the cast field and for the
      // click listener; the description string names both the field and the method for the
      // lookup's error message.
      view = finder.findRequiredView(source, R.id.book_view, "field 'bookView' and method 'onViewClicked'");
      target.bookView = (PDFView) finder.castView(view, R.id.book_view, "field 'bookView'");
      viewBookView = view;
      // DebouncingOnClickListener ignores further debounced clicks until its posted re-enable has
      // run on the main thread, so a rapid double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGrid' and method 'onViewClicked'");
      target.imageGrid = (ImageView) finder.castView(view, R.id.image_grid, "field 'imageGrid'");
      viewImageGrid = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.image_note, "field 'imageNote' and method 'onViewClicked'");
      target.imageNote = (ImageView) finder.castView(view, R.id.image_note, "field 'imageNote'");
      viewImageNote = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.textPage = finder.findRequiredViewAsType(source, R.id.text_page, "field 'textPage'", TextView.class);
      target.textAudioProgress = finder.findRequiredViewAsType(source, R.id.text_audio_progress, "field 'textAudioProgress'", TextView.class);
      view = finder.findRequiredView(source, R.id.image_pen, "field 'imagePen' and method 'onViewClicked'");
      target.imagePen = (ImageView) finder.castView(view, R.id.image_pen, "field 'imagePen'");
      viewImagePen = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.layoutTool = finder.findRequiredViewAsType(source, R.id.layout_tool, "field 'layoutTool'", LinearLayout.class);
      target.audioSeekBar = finder.findRequiredViewAsType(source, R.id.audio_seekBar, "field 'audioSeekBar'", SeekBar.class);
      target.viewStubDownload = finder.findRequiredViewAsType(source, R.id.view_stub_download, "field 'viewStubDownload'", ViewStub.class);
      target.fabPlay = finder.findRequiredViewAsType(source, R.id.fab_play, "field 'fabPlay'", FloatingActionButton.class);
      target.textNoteCount = finder.findRequiredViewAsType(source, R.id.text_note_count, "field 'textNoteCount'", TextView.class);
      target.viewStubGuide = finder.findRequiredViewAsType(source, R.id.view_stub_guide, "field 'viewStubGuide'", ViewStub.class);
      target.layoutSeekBar = finder.findRequiredViewAsType(source, R.id.layout_seekBar, "field 'layoutSeekBar'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws here, before the stored view fields, already
      // null, would be dereferenced.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.thumbRecyclerView = null;
      target.bookView = null;
      target.imageGrid = null;
      target.imageNote = null;
      target.textPage = null;
      target.textAudioProgress = null;
      target.imagePen = null;
      target.layoutTool = null;
      target.audioSeekBar = null;
      target.viewStubDownload = null;
      target.fabPlay = null;
      target.textNoteCount = null;
      target.viewStubGuide = null;
      target.layoutSeekBar = null;

      // Listeners are removed through the stored views because the matching target fields were
      // just cleared.
      viewBookView.setOnClickListener(null);
      viewBookView = null;
      viewImageGrid.setOnClickListener(null);
      viewImageGrid = null;
      viewImageNote.setOnClickListener(null);
      viewImageNote = null;
      viewImagePen.setOnClickListener(null);
      viewImagePen = null;

      // Clearing target last marks this Binding as spent for the guard at the top.
      this.target = null;
    }
  }
}
