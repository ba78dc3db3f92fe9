// Stand-in for RxGalleryFinal's RxBusResultDisposable (cn.finalteam.rxgalleryfinal, not served; the library
// builds it on RxJava 2, which the app does not use directly): the subscriber for the gallery's result.
package cn.finalteam.rxgalleryfinal.rxbus;

public abstract class RxBusResultDisposable<T> {
    /** The result of the gallery. */
    protected abstract void onEvent(T t);

    /** The gallery hands on its result here. */
    public void onNext(T t) {
        onEvent(t);
    }

    public void onComplete() {
    }

    public void onError(Throwable e) {
    }
}
