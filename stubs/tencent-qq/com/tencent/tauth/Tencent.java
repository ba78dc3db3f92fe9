// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent) on a device without QQ: no QQ share or sign-in
// is ever started, so no activity result is QQ's; it is not handled and the listener hears nothing.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    /** Returns whether the result belonged to a QQ request and was handed to the listener: never, here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
