package com.zaldaza.zybaseandroid.utilcode.util;

import android.location.Location;
import android.os.Bundle;

/**
 * <pre>
 *     desc   : 定位相关工具类
 * </pre>
 */

public final class LocationUtils {

    /**
     * 位置变化的监听器
     */
    public interface OnLocationChangeListener {
        /**
         * 当位置改变
         *
         * @param location 位置
         */
        void onLocationChanged(Location location);

        /**
         * gps状态改变
         *
         * @param provider 定位提供者
         * @param status   gps状态
         * @param extras   其他状态
         */
        void onStatusChanged(String provider, int status, Bundle extras);

        /**
         * 获取最后的位置
         *
         * @param location 位置
         */
        void getLastKnownLocation(Location location);
    }
}
