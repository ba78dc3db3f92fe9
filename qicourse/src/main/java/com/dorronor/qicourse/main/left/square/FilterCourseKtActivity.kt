/*
 * Shows a list of classification groups with their children, marks the child whose
 * classificationId was passed in as the "selectClassificationId" extra, and returns the child
 * picked on confirm as the "selectCourse" result. mAdapter is lateinit and set in initView, so
 * initView has to run before initData and initControl, which both use it. initData builds the
 * service, a dialog ViewControl and a NestRefreshManager, then starts one load. The load's
 * callback sets the selection flags and hands the whole list to the adapter. The confirm handler
 * reads those flags back from the adapter's list.
 */
package com.dorronor.qicourse.main.left.square

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResultFunc
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.left.square.adapter.FilterCourseKtAdapter
import com.dorronor.qicourse.service.CoursePacketService
import com.dorronor.qicourse.service.model.DirectoryModel
import com.dorronor.qicourse.views.MyNestRefreshLayout
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager

import rx.Observable

@SuppressLint("ParcelCreator")
class FilterCourseKtActivity : MyBaseTitleActivity(){
    override fun setLayoutId(): Int = R.layout.activity_filter_course


    lateinit var mAdapter : FilterCourseKtAdapter
    var coursePacketApi : CoursePacketService?=null
    var viewControl : ViewControl?=null
    var nestRefreshManager : NestRefreshManager<DirectoryModel>?=null

    override fun initView() {
        setCenterTitlte("筛选")
        mAdapter = FilterCourseKtAdapter(this)
        (findViewById(R.id.lv_activity_filter_course) as ListView).adapter = mAdapter
    }

    override fun initData() {
        val selectClassificationId = getStringExtra("selectClassificationId")
        // The elvis operators keep any instance that already exists, so a repeated initData reuses
        // the service and the dialog; onDestroy clears them.
        coursePacketApi = coursePacketApi?:ApiUtil.createDefaultApi(CoursePacketService::class.java)
        viewControl = viewControl?:ViewControlUtil.create2Dialog(this)
        if (nestRefreshManager==null){

            nestRefreshManager= NestRefreshManager(findViewById(R.id.mnrl_activity_filter_course) as MyNestRefreshLayout,
                    viewControl!!,
                    object :NestRefreshManager.CreateApi<DirectoryModel>{
                        // page and perPage are ignored, so the whole directory comes back in one
                        // request, which is why pull-load is switched off below.
                        override fun run(page: Int, perPage: Int): Observable<ArrayList<DirectoryModel>> {
                            return coursePacketApi!!.getDirectoryList(MyApp.PHONENO,
                                    MyApp.IDENTITY.toString()).map(HttpResultFunc())

                        }
                    })

        }

        nestRefreshManager!!.setPullLoadEnable(false)
        nestRefreshManager!!.setPullRefreshEnable(true)
        nestRefreshManager!!.setCallBack(object : NestRefreshManager.CallBack<DirectoryModel> {
            override fun call(allList: ArrayList<DirectoryModel>, currentList: ArrayList<DirectoryModel>?) {


                // Every child is reset first, then only the children whose classificationId equals
                // the passed id are marked, and their parent gets hasSelected.
                for (bean in allList){
                    for(b in bean.children){
                        b.isSelected = false
                        if (selectClassificationId == b.classificationId){
                            if (!bean.hasSelected) bean.hasSelected = true
                            b.isSelected = true
                        }
                    }
                }


                mAdapter.upData(allList)
            }

        } )
        nestRefreshManager!!.doApi()




    }

    override fun initControl() {
        // Declared outside the listener, it ends up holding the last match found in the scan; if
        // no child is selected it stays null, and the result intent then carries a null extra.
        var selectCourse : DirectoryModel.ChildrenBean? = null
        (findViewById(R.id.tv_activity_filter_course_confirm) as TextView).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Only groups flagged hasSelected are searched, and among them the last selected
                // child wins.
                for (directory in mAdapter.getList()){
                    if (directory.hasSelected)
                        for (b in directory.children) if (b.isSelected) selectCourse = b
                }

                val intent = Intent()
                intent.putExtra("selectCourse",selectCourse)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        coursePacketApi = null
        viewControl = null
        nestRefreshManager = null
    }
}
