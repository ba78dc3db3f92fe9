/*
 * A plain holder for the version check reply, with public fields read directly.
 */
package com.dorronor.qicourse.service.model;

/**
 * Reply of user/getVersion. updateType 0 offers the update, any other value forces it.
 */
public class VersionModel {
    public String latestVersionName;
    public boolean latestVersion;
    public int updateType;
    public String downloadAddress;
    public String updateContent;

    @Override
    public String toString() {
        // Each string is wrapped in quotes, so a null field prints as 'null' with the quotes.
        return "VersionModel{" +
                "latestVersionName='" + latestVersionName + '\'' +
                ", latestVersion=" + latestVersion +
                ", updateType=" + updateType +
                ", downloadAddress='" + downloadAddress + '\'' +
                ", updateContent='" + updateContent + '\'' +
                '}';
    }
}
