// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served), the gallery/camera image picker.
// There is no picker here: the builder takes the app's settings and openGallery() shows nothing, so nothing
// is ever picked and the subscriber gets no event, as when the user leaves a real gallery without choosing.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;

import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

public class RxGalleryFinal {
    private RxGalleryFinal() {
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal();
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal multiple() {
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        return this;
    }

    /** The subscriber would get the picked images as one ImageMultipleResultEvent. */
    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageMultipleResultEvent> subscriber) {
        return this;
    }

    /** Images shown as already chosen when the gallery opens. */
    public RxGalleryFinal selected(List<MediaBean> list) {
        return this;
    }

    public void openGallery() {
    }
}
