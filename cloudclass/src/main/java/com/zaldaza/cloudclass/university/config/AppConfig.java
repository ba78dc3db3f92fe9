package com.zaldaza.cloudclass.university.config;

import android.text.TextUtils;

/**
 * Addresses and keys of the app. The server address is the setting "cloudclass.server" (a system
 * property); every other address hangs below it.
 */
public class AppConfig {

    /** Server address, always ending in "/". */
    public static final String BASE_URL = withSlash(System.getProperty("cloudclass.server", "http://localhost:8080/"));
    public static final String SERVER_URL = BASE_URL;
    public static final String WEB_BASE_URL = BASE_URL;
    /** Already holds a "?", callers append "&stuId=..&licenseCode=..". */
    public static final String NET_SCHOOL_URL = BASE_URL + "netSchool.html?from=app";
    public static final String PROTOCOL_URL = BASE_URL + "protocol.html";
    public static final String SHARE_IMAGE = BASE_URL + "images/share.png";
    /** The app's id with WeChat, which the stand-in SDK takes as it is. */
    public static final String WEIXIN_APP_ID = "cloudclass";
    /** The video cloud's user id, under the three names the callers use. */
    public static final String pu = "";
    public static final String VIDEO_PU = pu;
    public static final String PLAYER_PU = pu;

    /** A server path as a full address; a full address is returned as it is. */
    public static String getFullUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) return path;
        return BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Stored files are served by the same server. */
    public static String getOssUrl(String path) {
        return getFullUrl(path);
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
