// Stand-in for the LeCloud video SDK (com.lecloud.sdk.download.control.DownloadCenter): the video download records by video id. Without the
// LeCloud service nothing is ever downloaded, so no record is found until one is added.
package com.lecloud.sdk.download.control;

import android.content.Context;

import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadCenter {
    private static DownloadCenter instance;
    private final Map<String, LeDownloadInfo> downloads = new LinkedHashMap<>();

    private DownloadCenter() {
    }

    public static synchronized DownloadCenter getInstances(Context context) {
        if (instance == null) {
            instance = new DownloadCenter();
        }
        return instance;
    }

    public LeDownloadInfo findDownloadInfo(String vuid) {
        return downloads.get(vuid);
    }

    /** Drops the record, and its file too when asked. */
    public void cancelDownload(LeDownloadInfo info, boolean deleteFile) {
        downloads.remove(info.getVuid());
        if (deleteFile && info.getFileSavePath() != null) {
            new File(info.getFileSavePath()).delete();
        }
    }
}
