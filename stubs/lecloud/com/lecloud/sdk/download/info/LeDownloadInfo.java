// Stand-in for the LeCloud video SDK (com.lecloud.sdk.download.info.LeDownloadInfo): one video download record (state 3 = finished).
package com.lecloud.sdk.download.info;

public class LeDownloadInfo {
    private final String vuid;
    private final int downloadState;
    private final String fileSavePath;

    public LeDownloadInfo(String vuid, int downloadState, String fileSavePath) {
        this.vuid = vuid;
        this.downloadState = downloadState;
        this.fileSavePath = fileSavePath;
    }

    public String getVuid() {
        return vuid;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }
}
