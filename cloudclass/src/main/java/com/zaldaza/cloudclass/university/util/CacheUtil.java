package com.zaldaza.cloudclass.university.util;

import android.content.Context;

import com.zaldaza.cloudclass.university.app.App;
import com.zaldaza.zybaseandroid.model.EBook;
import com.zaldaza.zybaseandroid.util.FileUtil;

import java.io.File;
import java.util.Locale;

/**
 * Where downloaded books and their audio are kept, and the size and clearing of the cache.
 */
public class CacheUtil {

    /** Downloaded files, each under the file name of its address. */
    public static String getBookDir() {
        File dir = new File(App.getContext().getFilesDir(), "books");
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getRootPath() {
        return getBookDir();
    }

    public static String getBookPath(EBook book) {
        return new File(getBookDir(), FileUtil.getFileName(book.getUrl())).getPath();
    }

    public static String getAudioPath(EBook book) {
        return new File(getBookDir(), FileUtil.getFileName(book.getAudio())).getPath();
    }

    /** The size of the cache, "0 k", "12 k" or "3.5 M". */
    public static String getCacheSize(Context context) {
        long size = size(context.getCacheDir());
        return size < 1024 * 1024 ? size / 1024 + " k" : String.format(Locale.CHINA, "%.1f M", size / 1024f / 1024f);
    }

    public static void clearCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) FileUtil.deleteFile(file.getPath(), true);
        }
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long sum = 0;
        for (File child : children) sum += size(child);
        return sum;
    }
}
