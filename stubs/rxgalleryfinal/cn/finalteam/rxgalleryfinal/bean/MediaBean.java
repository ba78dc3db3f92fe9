// Stand-in for RxGalleryFinal's MediaBean (cn.finalteam.rxgalleryfinal, not served): one picked image.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {
    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    /** File path of the picked image. */
    public String getOriginalPath() {
        return originalPath;
    }

    @Override
    public String toString() {
        return "MediaBean{originalPath=" + originalPath + "}";
    }
}
