package com.zaldaza.zybaseandroid.utilcode.util;

import android.view.View;

/**
 * <pre>
 *     desc   : 尺寸相关工具类
 * </pre>
 */

public final class SizeUtils {

    /**
     * 获得 View 的尺寸
     */
    public interface onGetSizeListener {
        /**
         * Receives the view itself, not its dimensions. Read getWidth or getHeight from it.
         */
        void onGetSize(View view);
    }

}
