/*
 * Lists the teacher's classes page by page and lets the user tick the classes to import into the
 * course packet named by the "customerPacketId" extra. Loading runs from onResume through
 * requestData, which builds the service, an empty-state view and a NestRefreshManager once and
 * then starts a fresh load. The list therefore reloads each time the screen comes back, for
 * example after a class is created from the empty view. Item taps toggle isSelected on the models,
 * and the confirm handler collects them, sends their ids in one import request and finishes with
 * RESULT_OK after success. isCanImport blocks a second request while one is running.
 */
package com.dorronor.qicourse.main.left.square

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.lanlalia.frame.http.state.HttpError
import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.OnEmptyClick
import com.lanlalia.frame.view.state.ViewControl
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResultFunc
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.main.home.adapter.HomeTeacherKtAdapter
import com.dorronor.qicourse.main.home.addClasses.AddClassesKtActivity
import com.dorronor.qicourse.service.CoursePacketService
import com.dorronor.qicourse.service.model.TeacherClasseModel
import com.dorronor.qicourse.views.MyNestRefreshLayout
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager

import com.zwyl.my.litesuits.common.utils.HandlerUtil

import rx.Observable

@SuppressLint("ParcelCreator")
class ImportClassesKtActivity : MyBaseTitleActivity() {
    lateinit var mAdapter: HomeTeacherKtAdapter
    /**
     * Replaced by the latest allList in each load callback.
     */
    var mData : ArrayList<TeacherClasseModel> = arrayListOf()
    var coursePacketApi: CoursePacketService? = null
    var customerPacketId:String = ""
    var viewControl: ViewControl? = null
    var importViewControl: ViewControl? = null
    var nestRefreshManager: NestRefreshManager<TeacherClasseModel>? = null
    /**
     * Set to false when an import request is sent, and back to true on error or just before
     * finishing after success; while it is false, confirm taps do nothing.
     */
    var isCanImport = true
    
    override fun setLayoutId(): Int = R.layout.activity_import_classes

    override fun initView() {
        setCenterTitlte("导入班级")

        mAdapter = HomeTeacherKtAdapter(this)
        mAdapter.hideCount = true
        mAdapter.setOnItemBtnClickListener(object :OnItemBtnClickListener{
            override fun onItemListener(position: Int, model: Any?) {
                model as TeacherClasseModel
                // Written for every tapped class, including ones already imported, because it
                // happens before the import check.
                MyApp.ClassNum = model.classMembers

                // Classes already in the packet can't be toggled, so they never reach the selected
                // list.
                if (model.isImportToPacket) {
                    showToast("此班级已到导入")
                    return
                }
                model.isSelected = !model.isSelected
                mAdapter.notifyDataSetChanged()
            }
        })
        (findViewById(R.id.lv_import_classes) as ListView).adapter = mAdapter



    }

    override fun onResume() {
        requestData()
        super.onResume()
    }
    private fun requestData() {
        customerPacketId = getStringExtra("customerPacketId")
        coursePacketApi = coursePacketApi?:ApiUtil.createDefaultApi(CoursePacketService::class.java)
        viewControl = viewControl?:ViewControlUtil.create2View(findViewById(R.id.ll_import_classes_container) as LinearLayout,
                "您还没有创建班级",
                "创建班级",
                object : OnEmptyClick {
                    override fun onEmptyClick() {
                        // Returning from that screen triggers onResume, which reloads the list.
                        startActivity(createIntent(AddClassesKtActivity::class.java))
                    }
                }
        )

        if (nestRefreshManager==null){

            nestRefreshManager= NestRefreshManager(findViewById(R.id.mnrl_import_classes) as MyNestRefreshLayout,
                    viewControl!!,
                    object : NestRefreshManager.CreateApi<TeacherClasseModel> {
                        // page and per_page are sent as strings so the server returns the list in
                        // pages, and pull-load is enabled below to fetch further pages.
                        override fun run(page: Int, per_page: Int): Observable<ArrayList<TeacherClasseModel>> {
                            return coursePacketApi!!.getAllClasses(MyApp.PHONENO,
                                    MyApp.IDENTITY.toString(),customerPacketId,page.toString(),per_page.toString()).map(HttpResultFunc())
                        }
                    })
        }


        nestRefreshManager!!.setPullRefreshEnable(true)
        nestRefreshManager!!.setPullLoadEnable(true)
        // The callback is set on every resume before doApi starts the load.
        nestRefreshManager!!.setCallBack(object : NestRefreshManager.CallBack<TeacherClasseModel> {
            override fun call(allList: ArrayList<TeacherClasseModel>, currentList: ArrayList<TeacherClasseModel>?) {
                mData = allList
                mAdapter.upData(mData)
            }
        })
        nestRefreshManager!!.doApi()
    }
    /**
     * Data loading lives in requestData, which onResume calls, so nothing is needed here.
     */
    override fun initData() {

    }

    override fun initControl() {
        (findViewById(R.id.tv_activity_import_classes_confirm) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var list = ArrayList<TeacherClasseModel>()
                if (isCanImport) {

                    list.clear()
                    // Selection is read back from the adapter's list, where the item listener
                    // toggles isSelected.
                    for (bean in mAdapter.getList()) {
                        if (bean.isSelected) {
                            list.add(bean)
                        }
                    }

                    // An empty selection returns before isCanImport is cleared, so the user can
                    // pick classes and confirm again.
                    if (list.isEmpty()) {
                        showToast("您未选中任何班级")
                        return
                    }

                    isCanImport = false

                    // Each selected classId is followed by a comma and the last one is cut, so ids 3 and 7 give "3,7".
                    val stringBuilder = StringBuilder()
                    list.forEach{
                        stringBuilder.append(it.classId).append(",")
                    }
                    // The list is non-empty here, so the builder always ends with a comma and
                    // removing one character never makes the length negative.
                    stringBuilder.setLength(stringBuilder.length - 1)
                    Logger.e(stringBuilder.toString())
                    // Created on the first import and reused as the loading dialog for later
                    // attempts.
                    importViewControl = importViewControl ?: ViewControlUtil.create2Dialog(this@ImportClassesKtActivity)
                    ApiUtil.doDefaultApi(coursePacketApi?.importClassToCustomerPacket(MyApp.PHONENO, MyApp.IDENTITY.toString(), customerPacketId, stringBuilder.toString()),
                            object : HttpSucess<SuccessEmptyBean> {
                                override fun onSucess(data: SuccessEmptyBean?) {
                                    showToast("导入班级成功")
                                    // The 1000 ms delay leaves the success toast on screen before
                                    // the activity closes, and isCanImport stays false until then,
                                    // so no second import can start.
                                    HandlerUtil.runOnUiThreadDelay(object : Runnable {
                                        override
                                        fun run() {
                                            isCanImport = true
                                            setResult(Activity.RESULT_OK)
                                            finish()
                                        }
                                    }, 1000)


                                }

                            }, object : HttpError {
                                // Only the flag is reset, so the selection stays and the user can
                                // confirm again.
                                override fun onError(e: Throwable) {
                                    isCanImport = true
                                }
                            }, importViewControl)

                }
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
