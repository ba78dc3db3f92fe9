package com.lanlalia.frame.http

import com.lanlalia.frame.http.state.HttpError
import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.schedulers.Schedulers

/**
 * Runs a request on an IO thread and reports on the main thread: viewControl starts, then gets onComplete
 * (onEmpty for null or an empty list) before httpSucess, or onError before httpError; onFinish and httpComplete
 * come last either way.
 */
object ApiManager {

    @JvmStatic
    fun <T> doApi(observable: Observable<T>, httpSucess: HttpSucess<T>?, httpError: HttpError?, httpComplete: Action0?, viewControl: ViewControl?): Subscription {
        viewControl?.onStart()
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (data == null || (data is Collection<*> && data.isEmpty())) viewControl?.onEmpty() else viewControl?.onComplete()
                    httpSucess?.onSucess(data)
                }, { e ->
                    viewControl?.onError()
                    httpError?.onError(e)
                    viewControl?.onFinish()
                    httpComplete?.call()
                }, {
                    viewControl?.onFinish()
                    httpComplete?.call()
                })
    }
}
