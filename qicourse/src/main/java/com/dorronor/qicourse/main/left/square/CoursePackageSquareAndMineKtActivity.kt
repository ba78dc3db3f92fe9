/*
 * Shows a teacher's course packages in one list that switches between the user's own packages
 * ("mine") and a shared square of standard packages. initNet builds one NestRefreshManager whose
 * page loader reads isMine and selectClassificationId each time it requests a page, so
 * setButtonState and the filter result only change those fields and call doApi to reload. Row
 * buttons from CourseTeacherListKtAdapter toggle expansion, open details, import a square package
 * after a name check or open class import, and delete a package. A successful import stores the
 * new id in latestImportedPacketId and switches to the mine tab, where the refresh callback then
 * expands that row.
 */
package com.dorronor.qicourse.main.left.square

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.dialog.AddCoursePackageDialog
import com.dorronor.qicourse.dialog.ImportCourseSuccessDialog
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResult
import com.dorronor.qicourse.http.HttpResultFunc
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.listener.OnItem2BtnClickListener
import com.dorronor.qicourse.listener.OnItem4BtnClickListener
import com.dorronor.qicourse.main.left.square.adapter.CourseTeacherListKtAdapter
import com.dorronor.qicourse.service.CoursePacketService
import com.dorronor.qicourse.service.model.CoursePacketModel
import com.dorronor.qicourse.service.model.DirectoryModel
import com.dorronor.qicourse.views.MyNestRefreshLayout
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager

import com.zwyl.my.litesuits.common.utils.HandlerUtil

import rx.Observable

@SuppressLint("ParcelCreator")
class CoursePackageSquareAndMineKtActivity : MyBaseTitleActivity() {

    /**
     * Default-timeout service, created lazily in initNet and used for listing, the duplicate-name
     * check and deletion.
     */
    var coursePacketApi: CoursePacketService? = null
    /**
     * Separate service built with ApiUtil.createCustomApi on the first import click and used only
     * for the importToCustomerPacket calls.
     */
    var  longTimeoutCoursePacketApi : CoursePacketService ? = null//修改超时时间
    /**
     * Shared by every request in this screen and also handed to the refresh manager.
     */
    var viewControl: ViewControl? = null
    /**
     * Built once in initNet and reused on later reloads; set to null in onDestroy.
     */
    var mNestRefreshManager: NestRefreshManager<CoursePacketModel>? = null
    /**
     * lateinit and set in initView; initControl and the refresh callback both use it, so initView
     * must run before them.
     */
    lateinit var mAdapter: CourseTeacherListKtAdapter
    /**
     * Only assigned when a non-empty result arrives, then handed to the adapter.
     */
    lateinit var mList: ArrayList<CoursePacketModel>
    /**
     * Request code 0 for the filter screen; onActivityResult reloads with the returned
     * classification.
     */
    var REQUEST_FILTER = 0 //筛选
        private set
    /**
     * Request code 1 for ImportClassesKtActivity; an OK result closes this screen.
     */
    val REQUEST_IMPORT_CLASS = 1
    /**
     * Starts true, so the first load in initData lists the user's own packages and the filter
     * button stays hidden.
     */
    var isMine = true // 是否是我的课程
    /**
     * Empty string means no filter; it is sent as the search condition only on the square tab.
     */
    var selectClassificationId = "" // 选中的筛选条件
    /**
     * Id of the package last imported from the square; empty until an import succeeds, and only
     * reassigned by a later import.
     */
    var latestImportedPacketId = "" //最近导入的课包ID

    override fun initView() {
        setCenterTitlte("启课程-老师")
        // The filter title starts hidden because the screen opens on the mine tab; setButtonState
        // shows it only on the square tab.
        headBar.setRightTitle("筛选")
        headBar.hideRightText()
        headBar.setRightOnClickListner(View.OnClickListener {
            // Passes the current selection to the filter screen; its answer comes back in
            // onActivityResult under REQUEST_FILTER.
            startActivityForResult(createIntent(FilterCourseKtActivity::class.java)
                    .putExtra("selectClassificationId", selectClassificationId)
                    , REQUEST_FILTER)
        })
        mAdapter = CourseTeacherListKtAdapter()
        findViewById<ListView>(R.id.lv_activity_course_package).adapter = mAdapter
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_course_package
    }

    override fun initData() {
        // First load; the loader asks for the mine list because isMine starts true.
        initNet().doApi()
    }

    private fun initNet(): NestRefreshManager<CoursePacketModel> {
        coursePacketApi = coursePacketApi ?: ApiUtil.createDefaultApi(CoursePacketService::class.java)
        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this)

        // The loader closure reads isMine and selectClassificationId every time it runs, so one
        // manager serves both tabs and later doApi calls pick up the current tab and filter
        // without being rebuilt.
        if (mNestRefreshManager == null) mNestRefreshManager = NestRefreshManager(findViewById<MyNestRefreshLayout>(R.id.mnrl_activity_course_package), viewControl!!, object : NestRefreshManager.CreateApi<CoursePacketModel> {
            override fun run(page: Int, pagesize: Int): Observable<ArrayList<CoursePacketModel>> {
                // The mine list pages by phone number and identity only; the square list also
                // sends the filter id and the organization id. Both map the wrapped response
                // through HttpResultFunc to a plain list.
                return if (isMine) coursePacketApi!!.customerPacketList(MyApp.PHONENO //手机号
                        , MyApp.IDENTITY.toString()//身份
                        , page.toString()//开始第几页
                        , pagesize.toString()//每页显示条数
                ).map(HttpResultFunc())
                else coursePacketApi!!.standardPacketList(MyApp.PHONENO //手机号
                        , MyApp.IDENTITY.toString()//身份
                        , selectClassificationId//搜索条件
                        , page.toString()//开始第几页
                        , pagesize.toString()//每页显示条数
                        , MyApp.organizationID//机构ID
                ).map(HttpResultFunc())
            }

        })
        // These run on every initNet call, so the flags and callback are set again each time the
        // reused manager reloads.
        mNestRefreshManager?.setPullRefreshEnable(true)
        mNestRefreshManager?.setPullLoadEnable(true)
        // allList is the list gathered across loaded pages; currentList is not used here.
        mNestRefreshManager?.setCallBack(object : NestRefreshManager.CallBack<CoursePacketModel> {
            override fun call(allList: ArrayList<CoursePacketModel>, currentList: ArrayList<CoursePacketModel>?) {
                when {
                    // The empty state depends on the tab: on mine the import hint and button show
                    // with a prompt to import, on square they are hidden and only "暂无数据" is shown.
                    allList.isEmpty() -> {
                        showEmpty(true)
                        findViewById<TextView>(R.id.tv_tip2).visibility = if (isMine) View.VISIBLE else View.GONE
                        findViewById<TextView>(R.id.tv_activity_course_package_import).visibility = if (isMine) View.VISIBLE else View.GONE
                        findViewById<TextView>(R.id.tv_tip1).text = if (isMine) "你还没有课包, 马上去导入课包" else "暂无数据"
                    }
                    else -> {
                        showEmpty(false)
                        // The flags are written onto the model objects so the adapter can draw
                        // each row for the current tab and expansion state.
                        mList = allList
                        for (node in mList) {
                            node.isMyCourse = isMine// 是否是我的
                            // Only the just-imported package opens. With latestImportedPacketId
                            // "A" on the mine tab, the row whose customerPacketId is "A" gets
                            // isOpen true and every other row false; on the square tab all rows
                            // get false.
                            node.isOpen = isMine && !TextUtils.isEmpty(latestImportedPacketId) && latestImportedPacketId == node.customerPacketId// 是否展开
                        }
                        mAdapter.upData(mList)
                    }
                }
            }

        })
        return mNestRefreshManager!!
    }

    override fun initControl() {
        mAdapter.setOnItem4BtnClickListener(object : OnItem4BtnClickListener {
            override fun onSixListener(position: Int, model: Any?) {
                TODO("not implemented")
            }

            override fun onFirthListener(position: Int, model: Any?) {
                TODO("not implemented")
            }

            override fun onFirstListener(position: Int, model: Any?) {
                (model as CoursePacketModel).isOpen = !model.isOpen
                mAdapter.notifyDataSetChanged()
            }

            override fun onSecondListener(position: Int, model: Any?) {
                val packet = model as CoursePacketModel
                startActivity(createIntent(CoursePackageDetailKtActivity::class.java)
                        .putExtra("packageType", if (isMine) "11" else "10")//课包类型
                        .putExtra("isPurchase", if (!isMine && !packet.isPurchase) 0 else 1)//是否购买 0：否  1：是
                        .putExtra("coursePacketId", if (isMine) packet.customerPacketId else packet.standardPacketId)
                )
            }

            override fun onThirdListener(position: Int, model: Any?) {
                // Created on the first click and kept, so later imports reuse the same service.
                longTimeoutCoursePacketApi = longTimeoutCoursePacketApi ?: ApiUtil.createCustomApi(CoursePacketService::class.java,300)

                val packet = model as CoursePacketModel
                when {
                    isMine -> {//我的
                        // On mine this button opens class import for the customer package; an OK
                        // result finishes this activity.
                        startActivityForResult(createIntent(ImportClassesKtActivity::class.java)
                                .putExtra("customerPacketId", packet.customerPacketId)
                                , REQUEST_IMPORT_CLASS)
                    }
                    else -> {//广场
                        // On square the name is checked first with isRepeatCustomerPacket; only
                        // result codes "443" and "200" are handled, and any other code does
                        // nothing.
                        ApiUtil.doDefaultApiAll(coursePacketApi!!.isRepeatCustomerPacket(packet.standardPacketName, MyApp.PHONENO, MyApp.IDENTITY.toString())
                                , object : HttpSucess<HttpResult<String>> {

                            override fun onSucess(data: HttpResult<String>?) {
                                var resultCode = data!!.resultCode
                                when {
                                    "443" == resultCode -> {//重复
                                        // For "443" the dialog asks for another name before the
                                        // import goes ahead.
                                        val dialog = AddCoursePackageDialog(this@CoursePackageSquareAndMineKtActivity)
                                        dialog.setOnItem2BtnClickListener(object : OnItem2BtnClickListener {
                                            override fun onFirstListener(position: Int, model: Any?) {
                                                dialog.dismiss()
                                            }

                                            override fun onSecondListener(position: Int, model: Any?) {
                                                when {
                                                    // model carries the typed name; a null or empty name
                                                    // shows a toast and leaves the dialog open, since
                                                    // dismiss is only called on the valid branch.
                                                    null != model && "" != model -> {
                                                        dialog.dismiss()
                                                        ApiUtil.doDefaultApi(longTimeoutCoursePacketApi!!.importToCustomerPacket(MyApp.PHONENO, MyApp.IDENTITY.toString(), packet.standardPacketId, model as String)
                                                                , object : HttpSucess<SuccessEmptyBean> {
                                                            override fun onSucess(data: SuccessEmptyBean?) {
                                                                // Saving the new id before switching tabs lets the
                                                                // refresh callback expand that package in the mine
                                                                // list; a null response leaves it empty, so no row
                                                                // opens.
                                                                latestImportedPacketId = data?.customerCoursePacketId ?: ""
                                                                val successDialog = ImportCourseSuccessDialog(activity, "已导入到课程包")
                                                                successDialog.show()
                                                                // After the delay the success dialog closes and
                                                                // setButtonState("11") switches to mine and reloads.
                                                                HandlerUtil.runOnUiThreadDelay(Runnable {
                                                                    successDialog.dismiss()
                                                                    setButtonState("11")
                                                                }, 1000)

                                                            }

                                                        }, viewControl)
                                                    }
                                                    else -> showToast("课包名不可为空")
                                                }
                                            }
                                        })
                                        dialog.show()
                                    }
                                    "200" == resultCode -> {//不重复
                                        // For "200" the import runs straight away under
                                        // packet.customerPacketName, then follows the same success
                                        // steps as the rename path.
                                        ApiUtil.doDefaultApi(longTimeoutCoursePacketApi!!.importToCustomerPacket(MyApp.PHONENO, MyApp.IDENTITY.toString(), packet.standardPacketId, packet.customerPacketName)
                                                , object : HttpSucess<SuccessEmptyBean> {
                                            override fun onSucess(data: SuccessEmptyBean?) {
                                                latestImportedPacketId = data?.customerCoursePacketId ?: ""
                                                val successDialog = ImportCourseSuccessDialog(activity, "已导入到课程包")
                                                successDialog.show()
                                                HandlerUtil.runOnUiThreadDelay(Runnable {
                                                    successDialog.dismiss()
                                                    setButtonState("11")
                                                }, 1000)
                                            }

                                        }, viewControl)
                                    }
                                }

                            }

                        }, viewControl)
                    }
                }
            }

            override fun onForthListener(position: Int, model: Any?) {
                val packet = model as CoursePacketModel
                // Deletes by customerPacketId; on success the row is removed from the adapter's
                // list locally instead of reloading the page.
                ApiUtil.doDefaultApi(coursePacketApi!!.deleteCustomerCoursePacket(MyApp.PHONENO, MyApp.IDENTITY.toString(), packet.customerPacketId)
                        , object : HttpSucess<SuccessEmptyBean> {
                    override fun onSucess(data: SuccessEmptyBean?) {
                        mAdapter.list.remove(packet)
                        mAdapter.notifyDataSetChanged()
                        showToast("课程包删除成功")
                    }

                }, viewControl)
            }
        })
        // The import button in the empty state switches to the square tab, where packages can be
        // imported.
        findViewById<TextView>(R.id.tv_activity_course_package_import).setOnClickListener(View.OnClickListener { setButtonState("10") })
        findViewById<RelativeLayout>(R.id.rl_activity_course_package_mine).setOnClickListener(View.OnClickListener { setButtonState("11") })
        findViewById<RelativeLayout>(R.id.rl_activity_course_package_square).setOnClickListener(View.OnClickListener { setButtonState("10") })
    }

    /**
     * 显示空数据提示
     */
    private fun showEmpty(isShow: Boolean) {
        // The empty tip and the list container swap, so exactly one of them is visible.
        findViewById<LinearLayout>(R.id.ll_activity_course_package_empty_tip).visibility = if (isShow) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.fl_activity_course_package_container).visibility = if (isShow) View.GONE else View.VISIBLE
    }

    /**
     * 是否是我的
     */
    private fun setButtonState(selected: String) {
        // "11" selects mine; every other value, including "10", selects square.
        isMine = "11" == selected
        when {
            isMine -> headBar.hideRightText()
            else -> headBar.showRightText()
        }

        // The selected tab's text is red and the other dark; the underline views use red for the
        // selected tab and blue for the other.
        findViewById<TextView>(R.id.tv_activity_course_package_mine).setTextColor(resources.getColor(if (isMine) R.color.c_red_da4c3a else R.color.c_black_333333))//是否我的
        findViewById<TextView>(R.id.tv_activity_course_package_square).setTextColor(resources.getColor(if (isMine) R.color.c_black_333333 else R.color.c_red_da4c3a))//是否我的
        findViewById<View>(R.id.view_activity_course_package_mine).setBackgroundResource(if (isMine) R.color.c_red_da4c3a else R.color.c_blue_00a4bf)//是否我的
        findViewById<View>(R.id.view_activity_course_package_square).setBackgroundResource(if (isMine) R.color.c_blue_00a4bf else R.color.c_red_da4c3a)//是否我的
        // Reloads through the same manager, whose loader now reads the new isMine.
        initNet().doApi()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so cancelling the filter keeps the old
        // selection.
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    REQUEST_FILTER -> {
                        // A missing extra or a null classificationId becomes "", which clears the
                        // filter before the reload.
                        selectClassificationId = (data?.getSerializableExtra("selectCourse") as DirectoryModel.ChildrenBean?)?.classificationId ?: ""
                        initNet().doApi()
                    }
                    REQUEST_IMPORT_CLASS -> finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These are released on destroy; a later initNet call would build them again.
        coursePacketApi = null
        viewControl = null
        mNestRefreshManager = null
    }

}
