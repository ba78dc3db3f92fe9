// Stand-in for RxGalleryFinal's ImageLoaderType (cn.finalteam.rxgalleryfinal, not served): which image library
// the gallery would draw its thumbnails with.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    PICASSO
}
