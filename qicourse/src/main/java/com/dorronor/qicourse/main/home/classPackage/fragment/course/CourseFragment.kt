/*
 * Shows a course packet's chapters, sections and course items in a pull-to-refresh list, and lets
 * the user start, open or add to them. initData picks a student or non-student query by
 * MyApp.isStudent(), reshapes the returned directory model with labels, open flags and synthetic
 * leading entries, and hands it to CourseAdapter. The adapter's three button callbacks then act on
 * that model. The loaded CustomerPacketDirectoryDetailModel is kept in a field and must exist
 * before the first two callbacks run, because they read its isCanViewDetail flag. Reloads come
 * from pull-to-refresh and from WheelModel events on EventBus, which switch MyApp.currentPacketId
 * first.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.course

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import cn.appsdream.nestrefresh.base.AbsRefreshLayout
import cn.appsdream.nestrefresh.base.OnPullListener
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout

import com.lanlalia.frame.http.state.HttpError
import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.TitleFragment
import com.dorronor.qicourse.bean.WheelModel
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.listener.OnItem3BtnClickListener
import com.dorronor.qicourse.main.home.classPackage.AddCoursewareUrlOrTopicActivity
import com.dorronor.qicourse.main.home.classPackage.ClassCoursePackageKtActivity
import com.dorronor.qicourse.main.home.courseDetail.CourseDetailPPTOrVideoKtActivity
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionModel
import com.dorronor.qicourse.main.web.WebViewActivity
import com.dorronor.qicourse.service.ClassCourseService
import com.dorronor.qicourse.service.model.CustomerPacketDirectoryDetailModel
import com.dorronor.qicourse.utils.NumUtils


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseFragment : TitleFragment() {
    /**
     * Created lazily by initData or the first button callback, then reused by every later request
     * so one dialog control is shared.
     */
    var viewControl: ViewControl? = null

    /**
     * Created lazily in initData; before that, onFirstListener's safe call passes null to
     * ApiUtil.doDefaultApi.
     */
    var classCourseService: ClassCourseService? = null

    lateinit var list: ArrayList<CoursePackageDetailModel>

    lateinit var sectionList: ArrayList<CoursePackageSectionModel>

    lateinit var sectionContentList: ArrayList<CoursePackageSectionContentModel>

    lateinit var mAdapter: CourseAdapter

    /**
     * Last successful load result; null until initData's request succeeds, and the first two
     * callbacks force-unwrap it.
     */
    var customerPacketDirectoryDetailModel: CustomerPacketDirectoryDetailModel? = null

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(R.layout.fragment_course_package_course, container, false)

        return view
    }

    override fun initView() {
        // The host screen supplies its own header, so this fragment's title bar is hidden.
        headBar.hideHeader()
        mAdapter = CourseAdapter()
        mAdapter.setOnItem3BtnClickListener(object : OnItem3BtnClickListener {
            override fun onFirstListener(position: Int, model: Any?) {
                // Throws if a button is pressed before any load has succeeded.
                val customerPacketDirectoryDetailModel = customerPacketDirectoryDetailModel!!
                if (!customerPacketDirectoryDetailModel.isCanViewDetail) {
                    showToast("未授权请联系老师")
                    return
                }
                // The adapter passes a section content item for this button, so the cast assumes
                // that item type.
                val content = model as CoursePackageSectionContentModel

                viewControl = viewControl ?: ViewControlUtil.create2Dialog(activity)
                // Starts the courseware with the current user, class, packet and organisation from
                // MyApp plus this item's sourceId.
                ApiUtil.doDefaultApi(classCourseService?.startCourseware(MyApp.PHONENO,
                        MyApp.IDENTITY.toString(),
                        MyApp.classId,
                        MyApp.currentPacketId,
                        content.sourceId,
                        MyApp.organizationID
                ), object : HttpSucess<SuccessEmptyBean> {
                    override fun onSucess(data: SuccessEmptyBean?) {
                        // Updates only the local item instead of reloading. "20701" is the same
                        // status that initData counts for section items, so a later reload treats
                        // this item as pushed.
                        content.isExpand = false
                        content.pushStatus = "20701"
                        mAdapter.notifyDataSetChanged()
                    }
                }, viewControl)
            }

            override fun onSecondListener(position: Int, model: Any?) {
                val customerPacketDirectoryDetailModel = customerPacketDirectoryDetailModel!!
                if (!customerPacketDirectoryDetailModel.isCanViewDetail) {
                    showToast("未授权请联系老师")
                    return
                }
                val content = model as CoursePackageSectionContentModel
                var intent = Intent()
                // Only "1140201" opens the PPT/video detail screen; "1140202" and any other code
                // both open WebViewActivity.
                intent = when (content.sourceTypeCode) {
                    "1140201" -> {
                        createIntent(CourseDetailPPTOrVideoKtActivity::class.java)
                    }
                    "1140202" -> {
                        createIntent(WebViewActivity::class.java)
                    }
                    else -> {
                        createIntent(WebViewActivity::class.java)
                    }
                }

                // The extras describe the item to the target screen; "from" and "packageType" are
                // fixed values for this list.
                intent.putExtra("coursePacketId", MyApp.currentPacketId)
                        .putExtra("itemModel", content)
                        .putExtra("courseType", content.sourceTypeCode)
                        .putExtra("from", "21")
                        .putExtra("packageType", "11")
                startActivity(intent)
            }

            override fun onThirdListener(position: Int, model: Any?) {
                // This button gets a chapter model, not a content item, and unlike the other two
                // it has no authorization check.
                val chapter = model as CoursePackageDetailModel
                val intent = Intent(activity, AddCoursewareUrlOrTopicActivity::class.java)
                intent.putExtra("directoryId", chapter.directoryId)
                intent.putExtra("isAddTopic", false)
                startActivity(intent)
            }

        })
        view!!.findViewById<ListView>(R.id.lv_fragment_course_package_course).adapter = mAdapter
        // Only pull-to-refresh is enabled; load-more is off, so onLoading is left empty.
        view!!.findViewById<NestRefreshLayout>(R.id.nrl_fragment_course_package_course).run {
            setPullRefreshEnable(true)
            setPullLoadEnable(false)
            setOnLoadingListener(object : OnPullListener {
                override fun onRefresh(p0: AbsRefreshLayout?) {
                    // A pull reloads everything from scratch; the indicator is cleared in
                    // initData's success and error callbacks.
                    initData()
                }

                override fun onLoading(p0: AbsRefreshLayout?) {
                }
            })
        }
        // initView can run again on the same instance, and a second register call would throw in
        // EventBus, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initControl() {
    }

    companion object {
        fun newInstance(activity: ClassCoursePackageKtActivity): CourseFragment =
                CourseFragment().apply {
                    arguments = Bundle().apply {
                        // The cast throws ClassCastException unless the passed activity implements
                        // Parcelable.
                        putParcelable("activity", activity as Parcelable)
                    }
                }
    }

    override fun initData() {
        // Both helpers are kept across reloads so repeated refreshes reuse them.
        viewControl = viewControl ?: ViewControlUtil.create2Dialog(activity)
        classCourseService = classCourseService ?: ApiUtil.createDefaultApi(ClassCourseService::class.java)
        list = ArrayList()
        sectionList = ArrayList()
        sectionContentList = ArrayList()
        ApiUtil.doDefaultApi(
                if (MyApp.isStudent()) {
                    classCourseService!!.getStudentCoursewareListOfClass(MyApp.PHONENO, MyApp.IDENTITY.toString(),
                            MyApp.currentPacketId, MyApp.classId)
                } else {
                    classCourseService!!.getCoursewareListByPacketId(MyApp.PHONENO, MyApp.IDENTITY.toString(),
                            MyApp.classId, MyApp.currentPacketId)
                }, object : HttpSucess<CustomerPacketDirectoryDetailModel> {
            override fun onSucess(data: CustomerPacketDirectoryDetailModel?) {
                val refreshLayout = view?.findViewById<NestRefreshLayout>(R.id.nrl_fragment_course_package_course)
                // Ends the pull indicator only when this load came from a pull.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.onLoadFinished()
                }
                if (data != null) {
                    this@CourseFragment.customerPacketDirectoryDetailModel = data
                    val packagePacketSource = data.packetSource
                    val directories = data.directories
                    // Counts, across all chapters, chapter items with status "20802" plus section
                    // items with status "20701"; any match opens its chapter.
                    var count = 0
                    if (!directories.isEmpty()) {
                        directories.forEachIndexed { index, coursePackageDetailModel ->
                            coursePackageDetailModel.directoryNo = "第${NumUtils.toChineseLower(index + 1)}章"
                            coursePackageDetailModel.directorySource.forEach {
                                if ("20802" == it.pushStatus){
                                    count += 1
                                    if (!coursePackageDetailModel.isOpen) {
                                        coursePackageDetailModel.isOpen = true
                                    }
                                }
                            }
                            coursePackageDetailModel.subjects.forEachIndexed { index, item ->
                                item.subjectNo = "第${index + 1}节"
                                // Every section is opened unconditionally, whatever its items'
                                // status.
                                if (!item.isOpen) {
                                    item.isOpen = true
                                }
                                item.subjectSource.forEach {
                                    if ("20701" == it.pushStatus){
                                        count += 1
                                        if (!coursePackageDetailModel.isOpen) {
                                            coursePackageDetailModel.isOpen = true
                                        }
                                    }
                                }
                            }
                        }
                        // For non-students with no counted items, the first chapter is opened so
                        // the list isn't fully collapsed. The enclosing non-empty check keeps
                        // directories[0] in range.
                        if (!MyApp.isStudent() && count <= 0){
                            directories[0].isOpen = true
                        }
                    }
                    if (!packagePacketSource.isEmpty()) {
                        val sectionArray = ArrayList<CoursePackageSectionModel>()
                        // Packet-level items get a synthetic leading chapter with one section
                        // holding them, placed at index 0 after labelling. With 3 chapters the
                        // list becomes 4 and the real ones keep labels 1–3.
                        sectionArray.add(CoursePackageSectionModel(true, "0", packagePacketSource))
                        directories.add(0, CoursePackageDetailModel(true, "0", sectionArray))
                    }
                    if (!directories.isEmpty()) {
                        directories.forEach { coursePackageDetailModel ->
                            val directories = coursePackageDetailModel.directorySource
                            if (!directories.isEmpty()){
                                // Chapter-level items are wrapped as a synthetic first section, so
                                // the adapter can render them like section items.
                                coursePackageDetailModel.subjects.add(0, CoursePackageSectionModel(true, "0", directories))
                            }
                        }
                    }
                    // The adapter receives the reshaped list, including the inserted synthetic
                    // entries.
                    mAdapter.upData(directories)
                }
            }
        }, object : HttpError {
            override fun onError(e: Throwable) {
                // On failure only the refresh indicator is reset; the adapter keeps showing the
                // previous data.
                val refreshLayout = view?.findViewById<NestRefreshLayout>(R.id.nrl_fragment_course_package_course)
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.onLoadFinished()
                }
            }
        }, viewControl)
    }

    /**
     * Delivered on the main thread, so initData can touch views and start requests directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changePackage(selectContent: WheelModel) {
        Logger.i("selectContent = ${selectContent.content}")
        // The packet id must be switched before initData, since every query reads
        // MyApp.currentPacketId.
        MyApp.currentPacketId = selectContent.id
        initData()
    }
}
