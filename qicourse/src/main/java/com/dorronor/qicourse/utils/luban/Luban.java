package com.dorronor.qicourse.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.dorronor.qicourse.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Compresses one picture off the main thread: pictures up to ignoreBy KB are handed on as they are, larger ones
 * are scaled so the long side is at most 1280 px and saved as a JPEG in the cache folder. The listener is told on
 * the main thread.
 */
public class Luban {
    private final Context context;
    private String path;
    private int ignoreSize = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreSize = sizeKb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) listener.onStart();
        new Thread(() -> {
            try {
                File file = compress();
                main.post(() -> { if (listener != null) listener.onSuccess(file); });
            } catch (Exception e) {
                main.post(() -> { if (listener != null) listener.onError(e); });
            }
        }).start();
    }

    private File compress() throws Exception {
        File source = new File(path);
        if (source.length() <= ignoreSize * 1024L) return source;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File out = new File(FileUtils.getCacheDirectory(context, false), "luban_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        }
        return out;
    }
}
