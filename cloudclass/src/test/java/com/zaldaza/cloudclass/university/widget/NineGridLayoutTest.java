/*
 * Checks that the photo grid reuses its tip view when a row is bound again: it inflates the topic
 * comment section layout in a bare activity, binds 12 photos with a limit of 9, then rebinds 15
 * photos the way a recycled row would. The tip is the tenth child. The test asserts that after
 * rebinding it is the same object, was never detached, that the grid still has ten children, and
 * that the tip's text shows the new total.
 */
package com.zaldaza.cloudclass.university.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.PicVoiceUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo grid of a topic comment's row, given more photos than its 9 cells as TopicCommentAdapter binds it
 * (the app's reply takes at most 9, so no screen gets there).
 */
@RunWith(RobolectricTestRunner.class)
public class NineGridLayoutTest {

    @Test
    public void theTipOnTheLastCellStaysPutAndShowsTheTotalOfTheCommentLastBound() {
        // setup() drives the activity to resumed, so the inflated grid is attached to a window and
        // a detach of the tip would be reported to the listener below.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(R.layout.item_topic_comment_section);
        NineGridLayout grid = screen.findViewById(R.id.grid_image_view);
        // The second argument is the most cells shown, so of 12 photos the rest are counted in the
        // tip's total.
        grid.setImages(photos(12), 9);
        // Running the main looper lets posted layout work finish before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = (TextView) grid.getChildAt(9);
        assertEquals("共12张", tip.getText().toString());
        // A one-element array, since the anonymous listener cannot assign a captured local; it
        // counts detaches of the tip.
        int[] detached = {0};
        tip.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) {}
            @Override public void onViewDetachedFromWindow(View view) { detached[0]++; }
        });

        // the row reused for a comment of 15 photos, laid out again
        grid.setImages(photos(15), 9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, grid.getChildCount());
        assertSame(tip, grid.getChildAt(9));
        assertEquals(0, detached[0]);
        assertEquals("共15张", tip.getText().toString());
    }

    /**
     * Builds count photos with distinct file URLs photo0.png up to photo(count-1).png.
     */
    private static List<PicVoiceUrl> photos(int count) {
        List<PicVoiceUrl> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            PicVoiceUrl photo = new PicVoiceUrl();
            photo.setUrl("file:///photo" + i + ".png");
            photos.add(photo);
        }
        return photos;
    }
}
