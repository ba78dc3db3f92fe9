/*
 * Loads an image from an HTTP URL into an ImageView without blocking the UI thread. loadImage
 * starts an AsyncTask: doInBackground downloads and decodes through getHttpBitmap on a worker
 * thread, and onPostExecute applies the result on the UI thread. The URL constructor starts a load
 * at once. The XML constructor loads nothing until setWaterMarkUrl is called.
 */
package com.zaldaza.zybaseandroid.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @category 水印的自定义view
 *
 */
public class WaterMarkImageView extends ImageView {

    public WaterMarkImageView(Context context, String url) {
        super(context);
        loadImage(url);
    }

    /**
     * Each call starts a new independent download task; a null result leaves the current image
     * unchanged.
     */
    public void setWaterMarkUrl(String url){
        loadImage(url);
    }
    /**
     * Inflation constructor: no image is fetched here, so callers must supply the URL through
     * setWaterMarkUrl.
     */
    public WaterMarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadImage(String url) {
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                return downloadBitmap(params);
            }
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                showBitmap(bitmap);
            }
            // With no argument, or an empty argument array, the download is skipped and null is
            // returned.
            protected Bitmap downloadBitmap(final String... params) {
                Bitmap bitmap = null;
                if (params == null || params.length == 0) {
                    return bitmap;
                }
                return getHttpBitmap(params[0]);
            }
            protected void showBitmap(final Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // A failed download or decode yields null, so the previously shown image stays in
                // place.
                if (bitmap != null) {
                    WaterMarkImageView.this.setImageBitmap(bitmap);
                }
            }
        }.execute(url);
    }

    // get方式获取图片
    private static Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        try {
            // A malformed URL is only logged, and the null check below then returns a null bitmap.
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        if (myFileUrl == null) {
            return bitmap;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) myFileUrl.openConnection();
            // Connecting and each read give up after 5 s, so a stalled server ends the task.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, so callers must
            // treat null as "no image".
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed before the connection is released, and each runs only if it was
            // actually created.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

}
