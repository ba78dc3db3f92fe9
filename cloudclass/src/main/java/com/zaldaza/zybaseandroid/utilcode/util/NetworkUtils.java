package com.zaldaza.zybaseandroid.utilcode.util;

/**
 * <pre>
 *     desc   : 网络相关工具类
 * </pre>
 */

public final class NetworkUtils {

    /**
     * Declaration order fixes ordinal(), so reordering changes every ordinal compared or stored.
     */
    public enum NetworkType {
        /**
         * wifi
         */
        NETWORK_WIFI,
        /**
         * 4G网络
         */
        NETWORK_4G,
        /**
         * 3G网络
         */
        NETWORK_3G,
        /**
         * 2G网络
         */
        NETWORK_2G,
        /**
         * 未知网络
         */
        NETWORK_UNKNOWN,
        /**
         * 没有网络
         */
        NETWORK_NO
    }
}
