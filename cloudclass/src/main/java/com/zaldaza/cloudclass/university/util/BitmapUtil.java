/*
 * Makes pictures for the screens: blurs them, fits them to a target size, and tints image views.
 * The blur shrinks the picture and averages each pixel with its neighbours in every channel. The
 * result is scaled back to the original size, so the filter pop-ups can use it directly as a
 * background. Fitting either stretches the picture or, for CENTER_CROP, scales it to cover the
 * target and cuts out the middle.
 */
package com.zaldaza.cloudclass.university.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

/**
 * Blurred backgrounds, cropping and tinting of pictures.
 */
public class BitmapUtil {

    /**
     * With radius 8 and scale 8, the box radius in the shrunken picture is 1, so each pixel
     * averages a 3x3 block of a picture one eighth the size.
     */
    public static Bitmap blur(Bitmap bitmap) {
        return blur(bitmap, 8f, 8f);
    }

    /** Shrinks the picture by scale, blurs it with a box of the radius and grows it back. */
    public static Bitmap blur(Bitmap bitmap, float radius, float scale) {
        // Sizes are rounded and kept at least 1. For example, 100x60 at scale 8 gives 13x8,
        // because 12.5 rounds to 13 and 7.5 rounds to 8.
        int w = Math.max(1, Math.round(bitmap.getWidth() / scale)), h = Math.max(1, Math.round(bitmap.getHeight() / scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h], out = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius is measured in shrunken pixels and is never below 1, so some blur always
        // happens.
        int r = Math.max(1, Math.round(radius / scale));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    for (int dx = -r; dx <= r; dx++) {
                        // Neighbours past an edge are clamped to the edge pixel, so n always ends
                        // at (2r+1) squared.
                        int px = Math.min(w - 1, Math.max(0, x + dx)), py = Math.min(h - 1, Math.max(0, y + dy));
                        int c = pixels[py * w + px];
                        // Alpha is taken with an unsigned shift so that a set top bit does not
                        // turn negative.
                        a += c >>> 24; red += (c >> 16) & 0xff; green += (c >> 8) & 0xff; blue += c & 0xff; n++;
                    }
                }
                // Each channel average is truncated and lies in 0..255, so packing them back into
                // one int cannot spill into the next channel.
                out[y * w + x] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (green / n) << 8 | (int) (blue / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        return Bitmap.createScaledBitmap(result, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** The blurred background of the filter pop-ups. */
    public static Bitmap transform(Bitmap bitmap) {
        return blur(bitmap);
    }

    /** The picture scaled to cover width x height and cut to it (CENTER_CROP), or stretched to it otherwise. */
    public static Bitmap scaleAndCrop(Bitmap bitmap, int width, int height, ImageView.ScaleType scaleType) {
        if (scaleType != ImageView.ScaleType.CENTER_CROP) return Bitmap.createScaledBitmap(bitmap, width, height, true);
        // The larger of the two ratios makes both sides cover the target. For example, 400x200
        // into 100x100 gives scale 0.5, so the picture becomes 200x100 and the crop starts at x
        // 50, y 0.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The max calls keep rounding from leaving the scaled side one pixel short of the crop
        // box.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(width, Math.round(bitmap.getWidth() * scale)),
                Math.max(height, Math.round(bitmap.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2, width, height);
    }

    public static void setTint(Context context, ImageView view, int colorRes) {
        view.setColorFilter(ContextCompat.getColor(context, colorRes));
    }
}
