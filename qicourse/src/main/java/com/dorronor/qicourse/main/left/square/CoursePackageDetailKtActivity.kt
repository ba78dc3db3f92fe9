/*
 * Shows the chapters and sections of one course package in a pull-to-refresh list and opens the
 * matching viewer when a resource item is tapped. initView reads the package id, type and purchase
 * flag from the launching intent, wires the adapter's item clicks and makes pull-to-refresh call
 * initData. initData picks the customer or standard directory endpoint from isMine and numbers
 * chapters and sections. It then folds package-level and chapter-level resources into synthetic
 * leading entries, marks every resource as viewable or not, and hands the result to the adapter.
 */
package com.dorronor.qicourse.main.left.square

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import cn.appsdream.nestrefresh.base.AbsRefreshLayout
import cn.appsdream.nestrefresh.base.OnPullListener
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout

import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.QueryActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.VoteStuActivity
import com.dorronor.qicourse.main.home.courseDetail.CourseDetailPPTOrVideoKtActivity
import com.dorronor.qicourse.main.left.square.adapter.CoursePackageDetailAdapter
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionModel
import com.dorronor.qicourse.main.web.WebViewActivity
import com.dorronor.qicourse.service.CoursePacketService
import com.dorronor.qicourse.service.model.CustomerPacketDirectoryDetailModel
import com.dorronor.qicourse.utils.NumUtils

@SuppressLint("ParcelCreator")
class CoursePackageDetailKtActivity : MyBaseTitleActivity() {

    /**
     * These three lists are lateinit, so reading one before initData has assigned it throws;
     * initData reassigns sectionList and sectionContentList on every refresh.
     */
    lateinit var sectionList: ArrayList<CoursePackageSectionModel>
    lateinit var sectionContentList: ArrayList<CoursePackageSectionContentModel>
    lateinit var list: ArrayList<CoursePackageDetailModel>

    var coursePacketApi: CoursePacketService? = null
    var viewControl: ViewControl? = null

    val REQUEST_IMPORT_CLASS = 1
    var REQUEST_FILTER = 0
        private set
    lateinit var mAdapter: CoursePackageDetailAdapter

    /**
     * Stays empty if the launching intent carried no id; every request and every child activity is
     * sent this value.
     */
    var coursePacketId: String = ""
    //我的课程包方法不同
    var isMine = true
    var from = -1
    //是否购买
    var isPurchase = true


    override fun initView() {
        // Only a packageType of "11" counts as the user's own package; any other or missing value
        // selects the standard endpoint.
        coursePacketId = getStringExtra("coursePacketId")
        val packageType = getStringExtra("packageType")
        // Purchase is true only when the extra equals 1, so a missing or different value leaves
        // paid resources locked unless the package is the user's own.
        isPurchase = getIntExtra("isPurchase") == 1
        isMine = packageType == "11"
        mAdapter = CoursePackageDetailAdapter(this)
        //课程模块内容
        mAdapter.setOnItemBtnClickListener(object : OnItemBtnClickListener {
            override fun onItemListener(position: Int, model: Any?) {
                // The adapter must pass a CoursePackageSectionContentModel here; any other model
                // makes this cast throw.
                val itemModel = model as CoursePackageSectionContentModel
                val code = itemModel.sourceTypeCode

                // Unknown source type codes fall through to the web view, so every tap opens some
                // screen.
                val intent = when (code) {
                    //ppt或视频
                    "1140201" -> {
                        createIntent(CourseDetailPPTOrVideoKtActivity::class.java)
                    }
                    //网页
                    "1140202" -> {
                        createIntent(WebViewActivity::class.java)
                    }
                    //提问
                    "1140301" -> {
                        createIntent(QueryActivity::class.java)
                    }
                    //投票
                    "1140302" -> {
                        createIntent(VoteStuActivity::class.java)
                    }
                    //其他资源用网页打开
                    else -> {
                        createIntent(WebViewActivity::class.java)
                    }

                }

                // packageType is rebuilt from isMine, so an incoming type other than "11" reaches
                // the child as "10".
                intent.putExtra("coursePacketId", coursePacketId)
                        .putExtra("itemModel", itemModel)
                        .putExtra("courseType",itemModel.sourceTypeCode)
                        .putExtra("from","20")
                        .putExtra("packageType",if(isMine) "11" else "10")
                startActivity(intent)
            }
        })
        (findViewById<ListView>(R.id.lv_activity_course_package_detail)).adapter = mAdapter

        (findViewById<NestRefreshLayout>(R.id.nrl_activity_course_package_detail)).apply {
            // Only pull-down refresh is enabled, because the whole directory arrives in one
            // response and there is nothing to page.
            setPullRefreshEnable(true)
            setPullLoadEnable(false)
            setOnLoadingListener(
                    object : OnPullListener {

                        //刷新
                        override fun onRefresh(listLoader: AbsRefreshLayout?) {
                            // Refreshing reruns the full load, which rebuilds the lists and
                            // replaces the adapter's data.
                            initData()
                        }

                        override fun onLoading(listLoader: AbsRefreshLayout?) {}

                    }
            )
        }
    }

    override fun initData() {

        // The service and dialog are created on first load only and reused on later refreshes.
        coursePacketApi = coursePacketApi ?: ApiUtil.createDefaultApi(CoursePacketService::class.java)
        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this)

        sectionList = ArrayList()
        sectionContentList = ArrayList()
        val observable = if (isMine) {
            coursePacketApi!!.customerPacketDirectoryDetail(MyApp.PHONENO, MyApp.IDENTITY.toString(), coursePacketId)
        } else {
            coursePacketApi!!.standardPacketDirectoryDetail(MyApp.PHONENO, MyApp.IDENTITY.toString(), coursePacketId)
        }
        ApiUtil.doDefaultApi(observable, object : HttpSucess<CustomerPacketDirectoryDetailModel> {
            override fun onSucess(data: CustomerPacketDirectoryDetailModel?) {
                val nrl = findViewById<NestRefreshLayout>(R.id.nrl_activity_course_package_detail)
                // The refresh indicator is stopped before the null check, so a null payload still
                // ends the spinner.
                if (nrl.isRefreshing) {
                    nrl.onLoadFinished()
                }
                if (data == null) return

                setCenterTitlte(data.packetName)

                val packetSources = data.packetSource
                packetSources.addAll(sectionContentList)
                // Numbering runs before any synthetic entry is inserted at index 0, so those
                // entries get no number and real chapters keep their positions.
                val directories: ArrayList<CoursePackageDetailModel> = data.directories

                //将数字编号初始化成汉字,如"1"-->"第一章"
                directories.forEachIndexed { index, coursePackageDetailModel ->
                    coursePackageDetailModel.directoryNo = "第" + NumUtils.toChineseLower(index + 1) + "章"
                    // Sections use Arabic digits, so the second subject of any chapter becomes
                    // "第2节" while chapters use Chinese numerals.
                    coursePackageDetailModel.subjects.forEachIndexed { index2, subject ->
                        subject.subjectNo = "第" + (index2 + 1) + "节"
                    }
                }

                (findViewById<LinearLayout>(R.id.ll_activity_course_package_detail_empty)).visibility = if (packetSources.isEmpty() && data.directories.isEmpty()) View.VISIBLE else View.GONE
                //课程包最外层数据
                if (!packetSources.isEmpty()) {
                    // Package-level resources are wrapped in one section, and that section in one
                    // directory placed first, so they render above chapter one.
                    val tempList = ArrayList<CoursePackageSectionModel>()
                    tempList.add(CoursePackageSectionModel(
                            true, "0", packetSources
                    ))
                    directories.add(0, CoursePackageDetailModel(
                            true, "0", tempList
                    ))
                } else {
                    // This placeholder text is set whenever there are no package-level resources,
                    // even when chapters exist.
                    findViewById<TextView>(R.id.tv_ll_activity_course_package_detail_empty_text).text = "暂无数据"
                }

                //绑定数据
                if (!directories.isEmpty()) {
                    // Each chapter's own resources, if any, become a leading section at index 0 of
                    // that chapter's subjects, ahead of the numbered sections.
                    directories.forEach {
                        val tempContentList = it.directorySource
                        val subjects = it.subjects
                        if (!tempContentList.isEmpty()) {
                            subjects.add(0, CoursePackageSectionModel(
                                    true, "0", tempContentList
                            ))
                        }
                    }
                }

                //判断是否可查看：我的课程包、已购买或免费
                directories.forEach {
                    it.subjects.forEach {
                        it.subjectSource.forEach {
                            // A resource is viewable when it is free, the package is the user's
                            // own, or it was bought; for example, a paid item in an unbought
                            // standard package stays locked.
                            it.isCanLook = it.isFree || (isMine || isPurchase)
                        }
                    }
                }

                //更新数据
                mAdapter.upData(directories)
            }
        }, viewControl)

    }

    override fun initControl() {
    }

    /**
     * Supplies the layout that holds the list, the refresh container and the empty-state views
     * looked up by id above.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_course_package_detail
    }
}
