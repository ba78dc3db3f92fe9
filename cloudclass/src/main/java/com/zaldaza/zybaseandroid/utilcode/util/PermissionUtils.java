package com.zaldaza.zybaseandroid.utilcode.util;

/**
 * <pre>
 *     desc   : 权限相关工具类
 * </pre>
 */

public final class PermissionUtils {

    /**
     * Static, so a single value is shared by all callers in the process.
     */
    private static int requestCode = -1;

    /**
     * The listener of request result.
     */
    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }

}
