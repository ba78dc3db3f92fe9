// Stand-in for android-zxingLibrary's ZXingLibrary (com.uuzuche.lib_zxing, not served): the real one reads the
// screen size for its camera preview; this build has no camera scanner, so there is nothing to set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
