/*
 * Shows the paged score list for one exercise packet, sorted by whichever of two tabs is selected.
 * initView reads the packet id and sets up the list and tabs. initData loads tab 0, and each later
 * tab selection calls getData with that tab's tag. getData builds a new refresh manager whose
 * request uses the tab index to pick a sort code and direction, and its callback hands the full
 * list to the adapter. The service and view control are created once and reused on every reload.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.homework.activitys

import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager

import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResultFunc
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.adapter.PerformanceListKtAdapter
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.models.PerformanceListModel
import com.dorronor.qicourse.service.ClassWorkService
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager

import kotlinx.android.synthetic.main.activity_performancelist.*

import rx.Observable

/**
 * Description: 成绩列表
 */
class PerformanceListKtActivity : MyBaseTitleActivity() {
    var nestRefreshManager: NestRefreshManager<PerformanceListModel>? = null
    var viewControl: ViewControl? = null
    lateinit var adapter : PerformanceListKtAdapter
    var api : ClassWorkService?= null
    /**
     * These three arrays are indexed by the tab tag. Tab 0 sends 12202 with asc, and tab 1 sends
     * 12201 with desc.
     */
    val titles = arrayOf("按学号排序", "按分数排序")
    val titlescode = arrayOf("12202", "12201")
    val titlesSort = arrayOf("asc", "desc")
    /**
     * Whatever initView reads from the intent, including null, is sent unchanged in every request.
     */
    var exercisesPacketId: String? = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_performancelist
    }

    override fun initHead() {
        super.initHead()
        setCenterTitlte("成绩列表")
    }

    override fun initView() {
        exercisesPacketId = getStringExtra("exercisesPacketId")
        rl_performancelist.layoutManager = LinearLayoutManager(this)
        adapter = PerformanceListKtAdapter(this)
        rl_performancelist.adapter = adapter

        tb_performancelist.tabMode = TabLayout.MODE_FIXED
        tb_performancelist.tabGravity = TabLayout.GRAVITY_FILL
        // The tags 0 and 1 are read back as Int and used to index titlescode and titlesSort, so
        // any new tab needs entries in both arrays.
        tb_performancelist.addTab(tb_performancelist.newTab().setText(titles[0].toUpperCase()).setTag(0))
        tb_performancelist.addTab(tb_performancelist.newTab().setText(titles[1]).setTag(1))
        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection triggers no load, and initData loads tab 0 itself.
        tb_performancelist.setOnTabSelectedListener(tabSelectedListener)
    }

    override fun initControl() {}

    override fun initData() {
        getData(0)
    }

    fun getData(tabP: Int) {
        // The Elvis operators keep the first service and dialog control, so switching tabs reuses
        // them.
        api = api?: ApiUtil.createDefaultApi(ClassWorkService::class.java)
        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this)
        // A new manager is made on every call, which drops the previous tab's paging. The
        // anonymous CreateApi captures tabP, so later pages keep the same sort.
        nestRefreshManager = NestRefreshManager(nrf_performancelist, viewControl!!, object : NestRefreshManager.CreateApi<PerformanceListModel>{
            override fun run(page: Int, perPage: Int): Observable<ArrayList<PerformanceListModel>> {
                // page and perPage come from the manager and are sent as strings. HttpResultFunc
                // maps the response to the list type.
                return api?.getExercisesPacketResultList(MyApp.classId,
                        MyApp.currentPacketId,
                        exercisesPacketId,
                        MyApp.PHONENO,
                        MyApp.IDENTITY.toString(),
                        titlescode[tabP],
                        titlesSort[tabP],
                        page.toString(),
                        perPage.toString())!!
                        .map(HttpResultFunc())
            }

        })
        nestRefreshManager?.apply {
            setPullRefreshEnable(true)
            setPullLoadEnable(true)
            setCallBack(object : NestRefreshManager.CallBack<PerformanceListModel> {
                // The adapter always receives allList and never only currentList.
                override fun call(allList: ArrayList<PerformanceListModel>, currentList: ArrayList<PerformanceListModel>?) {
                    adapter.setData(allList)
                }

            })
        }
        nestRefreshManager?.doApi()
    }


    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Reselecting the current tab does nothing, so the list is only reloaded on a switch.
            getData(tab.tag as Int)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {


        }


        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }
}
