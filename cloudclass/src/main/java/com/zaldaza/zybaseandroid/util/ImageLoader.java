/*
 * One shared instance wraps Glide requests. The many display and load names differ only in whether
 * a placeholder is given (used both while loading and on error) or a scale type is set first.
 * loadCircleImage adds a transformation that crops the decoded picture to a centred circle, and
 * loadBitmap hands the decoded Bitmap to a callback. saveImage downloads on an IO thread and
 * writes a PNG into the shared image store.
 */
package com.zaldaza.zybaseandroid.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zaldaza.zybaseandroid.callback.CBWithParam;

import java.io.OutputStream;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Loads pictures from their addresses into views (Glide), with a placeholder while loading and
 * when there is none, and saves a picture to the gallery.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(ImageView view, String url, int placeholder) {
        // Using the same resource for the placeholder and the error image means a load that fails
        // leaves the placeholder showing.
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public void display(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    public void displayImage(ImageView view, String url, int placeholder) {
        display(view, url, placeholder);
    }

    public void displayImage(ImageView view, String url) {
        display(view, url);
    }

    public void displayImageWithPlaceholder(ImageView view, String url, int placeholder) {
        display(view, url, placeholder);
    }

    public void load(ImageView view, String url) {
        display(view, url);
    }

    public void loadImage(ImageView view, String url) {
        display(view, url);
    }

    public void loadImage(ImageView view, String url, int placeholder) {
        display(view, url, placeholder);
    }

    public void loadImage(ImageView view, String url, ImageView.ScaleType scaleType) {
        // The scale type is set before the request starts, so the loaded picture is drawn with it.
        view.setScaleType(scaleType);
        display(view, url);
    }

    public void loadImageWithPlaceholder(ImageView view, String url, int placeholder) {
        display(view, url, placeholder);
    }

    /** The picture cut to a circle. */
    public void loadCircleImage(final ImageView view, String url, int placeholder) {
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder)
                .transform(new BitmapTransformation(view.getContext()) {
                    @Override
                    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
                        return circle(source);
                    }

                    @Override
                    public String getId() {
                        // Glide uses this id in the cache key of transformed results, so the
                        // circle crop is cached apart from the plain picture.
                        return "circle";
                    }
                }).into(view);
    }

    private static Bitmap circle(Bitmap source) {
        // The side of the square is the shorter edge, so a 300 by 200 picture gives 200.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Shifting the canvas by half of the extra length centres the circle on the source. For
        // 300 by 200 the shift is -50 across and 0 down, so a circle of radius 100 drawn at (150,
        // 100) lands at (100, 100) in the 200 square.
        canvas.translate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, size / 2f, paint);
        return result;
    }

    public void displayCircleImage(ImageView view, String url, int placeholder) {
        loadCircleImage(view, url, placeholder);
    }

    /** Hands the picture to cb as a Bitmap, or the placeholder's (null if it is no picture) if it cannot be loaded. */
    public void loadBitmap(final Context context, String url, final int placeholder, final CBWithParam cb) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                cb.callBack(bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                // The placeholder resource is decoded here; decodeResource returns null when the
                // resource is not a bitmap, and cb then gets null.
                cb.callBack(BitmapFactory.decodeResource(context.getResources(), placeholder));
            }
        });
    }

    /** Downloads the picture and adds it to the gallery; the Observable gives its place there. */
    public Observable<Uri> saveImage(final Activity activity, final String url) {
        // Nothing runs until the Observable is subscribed to, and each subscription downloads and
        // saves the picture again.
        return Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                try {
                    // get() blocks this thread until Glide has the picture, which is why the
                    // subscription runs on the IO scheduler.
                    Bitmap bitmap = Glide.with(activity).load(url).asBitmap().into(-1, -1).get();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    // Inserting a row that holds only the MIME type creates the gallery entry and
                    // gives its Uri; the bytes are then written through an output stream opened on
                    // that Uri.
                    Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    OutputStream out = activity.getContentResolver().openOutputStream(uri);
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    // The Uri is emitted once and then completion follows; an exception at any
                    // earlier step becomes onError instead.
                    subscriber.onNext(uri);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
