package com.dorronor.qicourse.service.model;

/**
 * One image stored by admin/resource/upload; its id goes into a comment's fileIds.
 */
public class UploadImageModel {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
