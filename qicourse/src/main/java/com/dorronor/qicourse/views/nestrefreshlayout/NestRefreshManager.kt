/*
 * Drives paged loading for a pull-to-refresh layout. Pull gestures and doApi all go through
 * getData, which asks one of two API factories for a page and merges the result into a shared
 * list. A refresh resets the page to 1 and clears the list once data arrives, while a load-more
 * appends to it. callBack gets the whole list plus the latest page. A page shorter than perPage
 * tells the layout that everything is loaded.
 */
package com.dorronor.qicourse.views.nestrefreshlayout

import android.widget.Toast
import cn.appsdream.nestrefresh.base.AbsRefreshLayout
import cn.appsdream.nestrefresh.base.OnPullListener
import com.lanlalia.frame.http.ApiManager
import com.lanlalia.frame.http.state.HttpError
import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.http.HttpResult
import rx.Observable

class NestRefreshManager<T> {

    private var callBack: CallBack<T>? = null
    fun setCallBack(callBack: CallBack<T>) { this.callBack = callBack }
    var callBack2: CallBack2<T>? = null
    var createApi: CreateApi<T>? = null
    var createApi2: CreateApi2<T>? = null
    /**
     * The default handler ends the layout's loading state and shows a short network-error toast.
     */
    var httpError: HttpError? = object : HttpError {
        override fun onError(e: Throwable) {
            refreshLayout.onLoadFinished()
            Toast.makeText(refreshLayout.context,"网络异常,请检查网络",Toast.LENGTH_SHORT).show()
        }
    }
    lateinit var refreshLayout: AbsRefreshLayout
    lateinit var viewControl: ViewControl
    /**
     * The 1-based page that the next load asks for; only a successful response moves it forward.
     */
    private var page=1
    private var perPage=20
    /**
     * Holds items across pages, and the same instance is passed to callBack every time, so holders
     * of it see later changes.
     */
    private val list= ArrayList<T>()


    interface CallBack<T>{
        fun call(allList:ArrayList<T>,currentList:ArrayList<T>?)
    }
    interface CallBack2<T>{
        fun call2(httpResult: HttpResult<ArrayList<T>>)
    }

    interface CreateApi<T>{
        fun run(page:Int,perPage:Int): Observable<ArrayList<T>>
    }
    interface CreateApi2<T>{
        fun run(page:Int,perPage:Int): Observable<HttpResult<ArrayList<T>>>
    }

    // str is unused; it only keeps this overload apart from the CreateApi one
    constructor(refreshLayout: AbsRefreshLayout, viewControl:ViewControl,
                createApi2: CreateApi2<T>,str:String){
        this.refreshLayout=refreshLayout
        this.viewControl=viewControl
        this.createApi2=createApi2
        init()
    }
    constructor(refreshLayout: AbsRefreshLayout, viewControl:ViewControl,
                createApi: CreateApi<T>){
        this.refreshLayout=refreshLayout
        this.viewControl=viewControl
        this.createApi=createApi
        init()
    }

/**
 * Load-more starts disabled until the caller enables it. Both gestures pass the layout itself, so
 * getData reports progress through it rather than through viewControl.
 */
fun init() {
    setPullRefreshEnable(true)
    setPullLoadEnable(false)
    refreshLayout.setOnLoadingListener(object : OnPullListener {
        override fun onRefresh(listLoader: AbsRefreshLayout?) {
            getData(listLoader, true)
        }
        override fun onLoading(listLoader: AbsRefreshLayout?) {
            getData(listLoader, false)
        }
    })
}
    fun setPullRefreshEnable(boolean: Boolean){
        refreshLayout.setPullRefreshEnable(boolean)
    }

    fun setPullLoadEnable(boolean: Boolean){
        refreshLayout.setPullLoadEnable(boolean)
    }

    fun doApi(){
        getData(null, true)
    }
    private fun getData(listLoader: AbsRefreshLayout?,isRefresh: Boolean) {
        // Only doApi passes a null loader, so viewControl shows the loading state only for
        // programmatic loads.
        val loaderControl=if(listLoader==null) viewControl else null
        if(isRefresh) page=1
        // The page this call asks for: a refresh started while another is under way (onCreate, then onResume)
        // must not count its page twice.
        val requested=page

        // createApi wins when both factories are set, which the public properties allow even
        // though each constructor sets one.
        if(createApi!=null) {
            var observable = createApi!!.run(page, perPage)
            ApiManager.doApi(observable, object : HttpSucess<ArrayList<T>> {
                override fun onSucess(data: ArrayList<T>?) {
                    // Uses requested+1 rather than incrementing, so two overlapping refreshes both
                    // ask for page 1 and both leave page at 2.
                    page=requested+1
                    if (isRefresh) list.clear()
                    if(data!=null)list.addAll(data)
                    callBack?.call(list, data)
                    if (listLoader != null) {
                        // With perPage 20, a page of 12 items calls onLoadAll, while 20 items or
                        // null data calls onLoadFinished.
                        if (data!=null&&data.size < perPage) listLoader.onLoadAll() else listLoader.onLoadFinished();
                    }
                }
            }, httpError, null, loaderControl)
        }else if(createApi2!=null){
            var observable = createApi2!!.run(page, perPage)
            ApiManager.doApi(observable, object : HttpSucess<HttpResult<ArrayList<T>>> {

                override fun onSucess(data: HttpResult<ArrayList<T>>?) {
                    if (data != null) {
                        // callBack2 gets the raw wrapper before the list is updated.
                        callBack2?.call2(data)
                    }
                    // Same page rule as the plain factory, reading items from resultInfo.
                    page=requested+1
                    if (isRefresh) list.clear()
                    if(data!=null)list.addAll(data.resultInfo)
                    callBack?.call(list, data?.resultInfo)
                    if (listLoader != null) {
                        if (data!=null&&data.resultInfo.size < perPage) listLoader.onLoadAll() else listLoader.onLoadFinished();
                    }
                }
            }, httpError, null, loaderControl)
        }
    }
}
