/*
 * Plain data for one carousel slide: an id and an image URL, set through the constructor or the
 * setter.
 */
package com.dorronor.qicourse.views.cycleviewpager;

/**
 * 轮播图的一项: id 与图片地址.
 */
public class ADInfo {
    private String id;
    private String srcUrl;

    public ADInfo() {
    }

    public ADInfo(String id, String srcUrl) {
        this.id = id;
        this.srcUrl = srcUrl;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }
}
