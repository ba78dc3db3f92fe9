/*
 * Shows a three-tab strip above a RecyclerView of exam entries, filled with generated placeholder
 * models. The fragment and its adapter share one list instance, `mList`. Selecting a tab clears
 * that list and refills it with a count that depends on the tab, then hands it to the adapter
 * again. `initView` must run before `initData` and `initControl`, because both read the `lateinit`
 * adapter it creates. `getData` separately wires a pull-to-refresh manager to the exam API call.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.exam

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.TitleFragment
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResultFunc
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.home.classPackage.ClassCoursePackageKtActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.exam.adapters.ExamKtAdapter
import com.dorronor.qicourse.main.home.classPackage.fragment.exam.models.ExamKtModel
import com.dorronor.qicourse.service.HomePageService
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_exam.*

import rx.Observable

class ExamKtFragment: TitleFragment(){
    /**
     * Assigned in `initView`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var adapter: ExamKtAdapter
    /**
     * After the first `setData`, the adapter holds this same instance, so clearing or appending
     * here changes what it displays.
     */
    var mList = arrayListOf<ExamKtModel>()


    var api: HomePageService? = null
    var nestRefreshManager: NestRefreshManager<ExamKtModel>? = null
    var viewControl: ViewControl? = null

    companion object {
        /**
         * `putParcelable` only accepts a `Parcelable`, so the activity passed here must implement
         * it.
         */
        fun newInstance(activity: ClassCoursePackageKtActivity): ExamKtFragment {
            val bundle = Bundle()
            bundle.putParcelable("activity",activity)
            val fragment = ExamKtFragment()
            fragment.arguments = bundle
            return fragment

        }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With a null root, the inflated layout's own root layout parameters are not applied.
        return inflater!!.inflate(R.layout.fragment_exam,null)
    }

    override fun initView() {
        // Fill gravity with fixed mode spreads the three tabs evenly across the width.
        tb_exam.tabGravity = TabLayout.GRAVITY_FILL
        tb_exam.tabMode = TabLayout.MODE_FIXED
        tb_exam.addTab(tb_exam.newTab().setText("全部".toUpperCase()).setTag(0))
        tb_exam.addTab(tb_exam.newTab().setText("未开始").setTag(1))
        tb_exam.addTab(tb_exam.newTab().setText("已开始").setTag(2))
        // Tabs are added before the listener is set, so auto-selecting the first tab does not
        // trigger a refill.
        tb_exam.setOnTabSelectedListener(tabListener)

        // Created here rather than at declaration, which is why the later setup steps depend on
        // `initView`.
        adapter = ExamKtAdapter()
    }

    override fun initData() {
        // Needs initView to have created the adapter first, since addPlaceholderExams reads the lateinit property
        // and throws otherwise.
        addPlaceholderExams(10)
    }

    // Appends count placeholder entries to the list and hands it to the adapter
    fun addPlaceholderExams(count: Int){
        // Empty range when count is below 1, so only the adapter refresh happens.
        for (i in 1..count) {
            val model  = ExamKtModel("测试" + i,"")
            mList.add(model)
        }
        adapter.setData(mList)
    }

    val tabListener = object : TabLayout.OnTabSelectedListener{
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Cleared first because addPlaceholderExams appends; tags 0, 1 and 2 then give 5, 8 and 13 entries.
            mList.clear()
            // The `Int` tags set in `initView` are compared here; a null tab throws at `!!`.
            if (tab!!.tag == 0){
                addPlaceholderExams(5)
            }else if (tab.tag == 1){
                addPlaceholderExams(8)
            }else if (tab.tag == 2){
                addPlaceholderExams(13)
            }
        }

        // Reselecting the current tab leaves the list unchanged.
        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }
    }


    /**
     * Builds the API service, a dialog-style view control and a refresh manager bound to
     * `nrf_exam`.
     */
    fun getData(){
        api = ApiUtil.createDefaultApi(HomePageService::class.java)
        viewControl = ViewControlUtil.create2Dialog(context)
        nestRefreshManager = NestRefreshManager(
                nrf_exam,
                viewControl!!,
                object : NestRefreshManager.CreateApi<ExamKtModel> {
                    override fun run(page: Int, perPage: Int): Observable<ArrayList<ExamKtModel>> {
                        // `page` and `perPage` are not passed on; the response is unwrapped
                        // through `HttpResultFunc` into the model list.
                        return api?.getExam("")!!.map(HttpResultFunc<ArrayList<ExamKtModel>>())
                    }
                })
        // Enables both pull-to-load and pull-to-refresh; the callback receives the accumulated
        // list and the latest page.
        nestRefreshManager?.apply {
            setPullLoadEnable(true)
            setPullRefreshEnable(true)
            setCallBack(object : NestRefreshManager.CallBack<ExamKtModel> {
                override fun call(allList: ArrayList<ExamKtModel>, currentList: ArrayList<ExamKtModel>?) {

                }
            })
        }
    }

    override fun initControl() {
        // Vertical linear layout; the adapter attached next must already exist.
        rv_exam.layoutManager = LinearLayoutManager(context)
        rv_exam.adapter = adapter
    }

}
