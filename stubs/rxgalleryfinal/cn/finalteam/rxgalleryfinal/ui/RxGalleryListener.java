// Stand-in for RxGalleryFinal's RxGalleryListener (cn.finalteam.rxgalleryfinal, not served): holds the listener
// the gallery would tell about each image checked and about reaching the maximum.
package cn.finalteam.rxgalleryfinal.ui;

import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;

public class RxGalleryListener {
    private static final RxGalleryListener INSTANCE = new RxGalleryListener();
    private IMultiImageCheckedListener multiImageCheckedListener;

    public static RxGalleryListener getInstance() {
        return INSTANCE;
    }

    public void setMultiImageCheckedListener(IMultiImageCheckedListener listener) {
        multiImageCheckedListener = listener;
    }
}
