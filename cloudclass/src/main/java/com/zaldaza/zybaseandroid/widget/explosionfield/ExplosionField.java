/*
 * Captures a view into a bitmap, samples a 12 by 12 grid of its pixels, and animates each sample
 * as a square that drifts outward from where it was taken while fading. Every explode call adds a
 * Burst to the shared list; a one-second ValueAnimator writes its progress, removes it on reaching
 * 1 and invalidates, and onDraw paints every live Burst. attach2Window adds the field to the
 * activity's content root at full size, after the views already there, so it draws on top of them.
 */
package com.zaldaza.zybaseandroid.widget.explosionfield;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A see-through layer over an activity's window in which a view bursts: explode(view) shrinks and
 * fades the view and throws small squares of its colours outward, fading, for one second.
 */
public class ExplosionField extends View {

    private static final int GRID = 12;

    private final List<Burst> bursts = new ArrayList<>();
    private final Paint paint = new Paint();
    private final Random random = new Random();

    public ExplosionField(Context context) {
        super(context);
    }

    /** Adds a field over the whole window of the activity. */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(final View view) {
        Rect bounds = new Rect();
        // The rect is shifted by this field's on-screen location so the squares are placed
        // relative to the field.
        view.getGlobalVisibleRect(bounds);
        int[] location = new int[2];
        getLocationOnScreen(location);
        bounds.offset(-location[0], -location[1]);
        // A view with no visible area makes no burst but is still shrunk and faded below.
        if (bounds.width() > 0 && bounds.height() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            final Burst burst = new Burst(bitmap, bounds);
            bursts.add(burst);
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    burst.progress = (float) animation.getAnimatedValue();
                    if (burst.progress >= 1f) {
                        bursts.remove(burst);
                    }
                    invalidate();
                }
            });
            animator.start();
        }
        // The view is only scaled to 0 and made transparent over 150 ms, not removed; it stays in
        // the layout.
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(150).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Burst burst : bursts) {
            burst.draw(canvas);
        }
    }

    private class Burst {
        final float[] x = new float[GRID * GRID];
        final float[] y = new float[GRID * GRID];
        final float[] dx = new float[GRID * GRID];
        final float[] dy = new float[GRID * GRID];
        final int[] color = new int[GRID * GRID];
        final float size;
        float progress;

        Burst(Bitmap bitmap, Rect bounds) {
            // Square side is a twelfth of the shorter side, at least 2 px: a 240 by 120 rect gives
            // 10.
            size = Math.max(2f, Math.min(bounds.width(), bounds.height()) / (float) GRID);
            for (int i = 0; i < GRID; i++) {
                for (int j = 0; j < GRID; j++) {
                    int k = i * GRID + j;
                    // Integer division keeps the sample inside the bitmap: j runs 0 to 11, so px
                    // stays below the width.
                    int px = bitmap.getWidth() * j / GRID;
                    int py = bitmap.getHeight() * i / GRID;
                    color[k] = bitmap.getPixel(px, py);
                    x[k] = bounds.left + px;
                    y[k] = bounds.top + py;
                    // Each square's total drift is up to three quarters of the rect's size either
                    // way: for width 240, dx lies in -180 to 180.
                    dx[k] = (random.nextFloat() - 0.5f) * bounds.width() * 1.5f;
                    dy[k] = (random.nextFloat() - 0.5f) * bounds.height() * 1.5f;
                }
            }
        }

        void draw(Canvas canvas) {
            for (int k = 0; k < color.length; k++) {
                paint.setColor(color[k]);
                // The colour's own alpha is scaled by 1 - progress: an opaque sample at progress
                // 0.4 draws at 153.
                paint.setAlpha((int) (Math.max(0f, 1f - progress) * (color[k] >>> 24)));
                float left = x[k] + dx[k] * progress;
                float top = y[k] + dy[k] * progress;
                canvas.drawRect(left, top, left + size, top + size, paint);
            }
        }
    }
}
