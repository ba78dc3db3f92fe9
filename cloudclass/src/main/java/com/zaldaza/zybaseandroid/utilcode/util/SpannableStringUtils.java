/*
 * Provides a TypefaceSpan that applies a Typeface object directly. It fakes bold or italic when
 * the paint's previous style had one that the new typeface lacks.
 */
package com.zaldaza.zybaseandroid.utilcode.util;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc   : 富文本处理类
 * </pre>
 */

public final class SpannableStringUtils {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Align {
    }

    private static final String      lineSeparator = System.getProperty("line.separator");

    @SuppressLint("ParcelCreator")
    static class CustomTypefaceSpan extends TypefaceSpan {
        private Typeface typeface;

        @Override
        public void updateDrawState(TextPaint ds) {
            applyTypeface(ds, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        /**
         * fake keeps the style bits set on the old typeface but missing from tf. For example, old
         * BOLD_ITALIC (3) with tf NORMAL (0) gives 3, so both fake bold and a -0.25 skew are
         * applied.
         */
        private static void applyTypeface(Paint paint, Typeface tf) {
            Typeface old = paint.getTypeface();
            int oldStyle = old == null ? 0 : old.getStyle();
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            // The fake flags are only ever switched on here, never cleared.
            paint.setTypeface(tf);
        }

        protected CustomTypefaceSpan() {
            // The family name is null because the Typeface field is used instead; that field
            // starts as Typeface.DEFAULT.
            super((String) null);
            typeface = Typeface.DEFAULT;
        }
    }

}
