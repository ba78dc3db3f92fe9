package com.dorronor.qicourse.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.HashMap;

/**
 * Checks of account numbers and permissions, and files for photos the camera takes.
 */
public class MyUtils {

    /** Mainland mobile number: 11 digits starting 13–19. */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Test accounts sign in with an id beginning "test" instead of a phone number. */
    public static boolean isTestAccount(String account) {
        return account != null && account.toLowerCase().startsWith("test");
    }

    public static boolean checkPermissionAllGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** First frame of a video (local path or URL), or null if it cannot be read. */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("http")) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** A new file for a photo the camera takes (type: the caller's request code), as a file Uri. */
    public static Uri getMediaFileUri(int type) {
        return Uri.fromFile(getMediaFile());
    }

    /** The same file shared through the app's FileProvider, as Android 7 and later require. */
    public static Uri get24MediaFileUri(int type, Context context) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", getMediaFile());
    }

    private static File getMediaFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "qicourse_photos");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
