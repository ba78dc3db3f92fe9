package com.dorronor.qicourse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cache folder and JPEG files of compressed pictures.
 */
public class FileUtils {

    /** The app's cache folder, on external storage when asked and available. */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = preferExternal ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }

    /** Saves the picture at path as a JPEG of the given quality in the cache folder; returns the new file's path. */
    public static String saveBitmapFile(Context context, String path, int quality) {
        File file = new File(getCacheDirectory(context, true), System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return path;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return path;
        }
        return file.getAbsolutePath();
    }

    public static void saveBitmap2File(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException ignored) {
        }
    }

    public static void deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) deleteDirectory(file);
                else file.delete();
            }
        }
        dir.delete();
    }
}
