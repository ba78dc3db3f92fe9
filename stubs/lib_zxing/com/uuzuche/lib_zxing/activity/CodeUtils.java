// Stand-in for android-zxingLibrary's CodeUtils (com.uuzuche.lib_zxing, not served): only its result callback
// is used by the app.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

public class CodeUtils {
    /** Told the text of a scanned code (with the camera frame), or that a scan failed. */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
