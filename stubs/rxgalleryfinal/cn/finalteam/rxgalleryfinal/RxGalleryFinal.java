// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served), the gallery/camera image picker.
// There is no picker screen here: the builder takes the app's settings and openGallery() shows nothing. What a
// user picks in the open gallery is handed to it with choose(paths) (a test does this in the user's stead); the
// subscriber then gets the picks, at most maxSize, as one ImageMultipleResultEvent. Without a choice nothing is
// picked and the subscriber gets no event, as when the user leaves a real gallery without choosing.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

public class RxGalleryFinal {
    /** The gallery opened last, until it hands on a choice. */
    private static RxGalleryFinal open;
    private int maxSize = Integer.MAX_VALUE;
    private RxBusResultDisposable<ImageMultipleResultEvent> subscriber;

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
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        return this;
    }

    /** The subscriber would get the picked images as one ImageMultipleResultEvent. */
    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageMultipleResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    /** Images shown as already chosen when the gallery opens. */
    public RxGalleryFinal selected(List<MediaBean> list) {
        return this;
    }

    public void openGallery() {
        open = this;
    }

    /** The user picks the image files at paths in the open gallery and confirms; false when no gallery is open. */
    public static boolean choose(String... paths) {
        RxGalleryFinal gallery = open;
        open = null;
        if (gallery == null || gallery.subscriber == null) return false;
        List<MediaBean> picked = new ArrayList<>();
        for (int i = 0; i < paths.length && i < gallery.maxSize; i++) picked.add(new MediaBean(paths[i]));
        gallery.subscriber.onNext(new ImageMultipleResultEvent(picked));
        return true;
    }
}
