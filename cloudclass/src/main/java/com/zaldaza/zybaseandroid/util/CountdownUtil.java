package com.zaldaza.zybaseandroid.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * A countdown: seconds left, once a second, from the given number down to 0, on the main thread
 * (every caller shows it in a view).
 */
public class CountdownUtil {

    public static Observable<Integer> countdown(final int seconds) {
        return Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(Math.max(0, seconds) + 1)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long tick) {
                        return seconds - tick.intValue();
                    }
                });
    }
}
