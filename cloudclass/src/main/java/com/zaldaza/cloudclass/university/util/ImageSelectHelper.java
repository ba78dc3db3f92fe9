/*
 * Lets a screen pick images. selectImages starts PickActivity for result with the limit in the
 * extra "max". PickActivity opens the system content picker and copies each chosen image into the
 * cache folder "images". It then returns the file paths to the calling screen, which reads them
 * from OUTPUT_LIST in onActivityResult for REQUEST_IMAGE. A cancel or empty answer returns
 * RESULT_CANCELED.
 */
package com.zaldaza.cloudclass.university.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick images from the device (the system picker) and hands them to the screen that
 * asked, in its onActivityResult under request 66, as files whose paths are in "outputList".
 */
public class ImageSelectHelper {

    public static final int REQUEST_IMAGE = 66;
    public static final String OUTPUT_LIST = "outputList";

    /** Up to maxCount images. */
    public static void selectImages(Activity activity, int maxCount) {
        activity.startActivityForResult(new Intent(activity, PickActivity.class).putExtra("max", maxCount), REQUEST_IMAGE);
    }

    /** One image. */
    public static void pickImage(Activity activity) {
        selectImages(activity, 1);
    }

    /** Opens the system picker and turns the picked images into files under the cache folder. */
    public static class PickActivity extends Activity {

        private int max;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A missing extra means a single image.
            max = getIntent().getIntExtra("max", 1);
            // The picker is started only on first creation, so recreating the activity, for
            // example on rotation, does not open it a second time.
            if (savedInstanceState == null) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                // Multiple selection is requested only when more than one image is allowed.
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
                startActivityForResult(pick, 1);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Any result is taken as the picker's answer, since request code 1 is the only request
            // made here.
            if (resultCode != RESULT_OK || data == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                // Items beyond max are dropped, because the picker may return more than the limit.
                for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            File dir = new File(getCacheDir(), "images");
            dir.mkdirs();
            for (int i = 0; i < uris.size(); i++) {
                // The index keeps names unique within one batch when several files share the same
                // millisecond.
                File file = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
                try (InputStream in = getContentResolver().openInputStream(uris.get(i));
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    paths.add(file.getAbsolutePath());
                } catch (IOException | NullPointerException e) {
                    file.delete();
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(OUTPUT_LIST, paths));
            finish();
        }
    }
}
