package com.zaldaza.zybaseandroid.util;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * File names, sizes and removal.
 */
public class FileUtil {

    /** The last part of a path or address, without any query. */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) return "";
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** 1536 gives "1.5KB". */
    public static String formatSize(int bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.CHINA, "%.1fKB", bytes / 1024f);
        return String.format(Locale.CHINA, "%.1fMB", bytes / 1024f / 1024f);
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Deletes the file; with recursive, a folder and all it holds. */
    public static boolean deleteFile(String path, boolean recursive) {
        return !TextUtils.isEmpty(path) && delete(new File(path), recursive);
    }

    private static boolean delete(File file, boolean recursive) {
        File[] children = file.listFiles();
        if (recursive && children != null) {
            for (File child : children) delete(child, true);
        }
        return file.delete();
    }
}
