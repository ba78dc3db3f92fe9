// Stand-in for RxGalleryFinal's IMultiImageCheckedListener (cn.finalteam.rxgalleryfinal, not served): told
// when an image is checked in the gallery, and when a check is refused because maxSize images are chosen.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IMultiImageCheckedListener {
    void selectedImg(Object t, boolean isChecked);

    void selectedImgMax(Object t, boolean isChecked, int maxSize);
}
