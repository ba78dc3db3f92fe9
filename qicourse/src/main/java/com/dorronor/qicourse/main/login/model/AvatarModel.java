/*
 * Wraps one file id string, read and set through headPath accessors.
 */
package com.dorronor.qicourse.main.login.model;

public class AvatarModel {
    String fileId;

    public String getHeadPath() {
        return fileId;
    }

    public void setHeadPath(String headPath) {
        this.fileId = headPath;
    }
}
