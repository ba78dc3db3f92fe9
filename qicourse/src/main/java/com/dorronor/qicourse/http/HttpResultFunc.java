package com.dorronor.qicourse.http;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

/**
 * Unwraps a reply: "200" hands on resultInfo; any other code is posted on EventBus (TitleActivity shows the
 * message and signs out on "430") and fails the call with the server's message.
 */
public class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

    @Override
    public T call(HttpResult<T> result) {
        if (!"200".equals(result.getResultCode())) {
            EventBus.getDefault().post(result);
            throw new RuntimeException(result.getResultMsg());
        }
        return result.getResultInfo();
    }
}
