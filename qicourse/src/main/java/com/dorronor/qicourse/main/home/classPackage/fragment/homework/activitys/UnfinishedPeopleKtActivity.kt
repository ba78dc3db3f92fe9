/*
 * Shows a paged list of the members who have not finished answering one exercise packet, chosen by
 * the "exercisesPacketId" intent extra. initView reads that extra and attaches a
 * UnfinishedPeopleKtAdapter to the RecyclerView. initData calls getData, which builds the dialog
 * view control, the ClassWorkService api and a NestRefreshManager once each. The manager calls run
 * with a page and page size for each load, and its callback hands the list to the adapter. getData
 * relies on initView having already set the lateinit adapter, because the callback reads it.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.homework.activitys

import android.support.v7.widget.LinearLayoutManager


import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResultFunc
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.adapter.UnfinishedPeopleKtAdapter
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.models.UnfinishedPeopleModel
import com.dorronor.qicourse.service.ClassWorkService
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager

import kotlinx.android.synthetic.main.activity_unfinishedpeople.*

import rx.Observable

class UnfinishedPeopleKtActivity : MyBaseTitleActivity() {
    var viewControl: ViewControl? = null
    //api
    var api: ClassWorkService? = null
    //nestRefreshManager
    var nestRefreshManager: NestRefreshManager<UnfinishedPeopleModel>? = null
    //adapter
    lateinit var adapter: UnfinishedPeopleKtAdapter

    /**
     * Starts as an empty string and is replaced by the intent extra in initView, which may be
     * null.
     */
    var exercisesPacketId: String? = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_unfinishedpeople
    }

    override fun initHead() {
        super.initHead()
        setCenterTitlte("未完成作答成员")
    }

    override fun initView() {
        exercisesPacketId = getStringExtra("exercisesPacketId")

        adapter = UnfinishedPeopleKtAdapter()
        rv_unfinishedpeople.layoutManager = LinearLayoutManager(this)
        rv_unfinishedpeople.adapter = adapter
    }

    override fun initData() {
        getData()
    }

    override fun initControl() {
        //暂无操作
    }

    fun getData() {
        // The elvis assignments keep any existing instances, so calling getData again reuses the
        // same view control, api and manager.
        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this)
        api = api ?: ApiUtil.createDefaultApi(ClassWorkService::class.java)

        nestRefreshManager = nestRefreshManager ?: NestRefreshManager<UnfinishedPeopleModel>(nfl_unfinishedpeople, viewControl!!, object : NestRefreshManager.CreateApi<UnfinishedPeopleModel> {
            public override fun run(page: Int, perPage: Int): Observable<ArrayList<UnfinishedPeopleModel>> {
                // Page and perPage arrive as Ints and are sent as strings, together with the
                // class, packet, phone and identity values read from MyApp, and the response is
                // mapped through HttpResultFunc into the list type the manager expects.
                return api?.getExercisesPacketNoResult(MyApp.classId, MyApp.currentPacketId, exercisesPacketId, MyApp.PHONENO, MyApp.IDENTITY.toString(), page.toString(), perPage.toString())!!.map(HttpResultFunc())
            }
        })
        nestRefreshManager?.apply {
            setPullLoadEnable(true)
            setPullRefreshEnable(true)
            setCallBack(object : NestRefreshManager.CallBack<UnfinishedPeopleModel> {
                // The adapter always gets allList as a whole, and currentList, which may be null,
                // is ignored.
                public override fun call(allList: ArrayList<UnfinishedPeopleModel>, currentList: ArrayList<UnfinishedPeopleModel>?) {
                    adapter.setData(allList)
                }
            })
        }
        // The apply block runs on every getData call, so the callback is set again before each
        // doApi.
        nestRefreshManager?.doApi()
    }
}
