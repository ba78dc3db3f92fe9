/*
 * Shows a list of homework exercise packets for the current class and course packet, filtered by
 * the push status passed in the fragment's arguments, and lets the user start, re-time, finish,
 * recall or open each item. requestData loads the directory tree through ClassWorkService, numbers
 * and expands chapters, prepends built sections for loose packet and directory sources, and hands
 * the result to HomeworkChildAdapter. Adapter button callbacks are gated by the loaded model's
 * isCanViewDetail and lead to confirmation or date dialogs, which call the service. Start, update
 * and finish patch the tapped item in place and redraw the adapter, while recall reloads the whole
 * list. Pull-to-refresh and an EventBus packet-change event also reload it.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.homework.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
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
import com.dorronor.qicourse.BuildConfig
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.TitleFragment
import com.dorronor.qicourse.bean.WheelModel
import com.dorronor.qicourse.dialog.CustomDialog
import com.dorronor.qicourse.dialog.RecreateStartDialog
import com.dorronor.qicourse.dialog.SelectEndDateDialog
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.listener.OnItem2BtnClickListener
import com.dorronor.qicourse.listener.OnItem4BtnClickListener
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.activitys.ExercisesStatisticsActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.activitys.StatisticsStudentActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.adapter.HomeworkChildAdapter
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionModel
import com.dorronor.qicourse.main.login.user.UserManager
import com.dorronor.qicourse.main.web.WebViewActivity
import com.dorronor.qicourse.service.ClassWorkService
import com.dorronor.qicourse.service.model.CustomerPacketDirectoryDetailModel
import com.dorronor.qicourse.service.model.TeacherClasseModel
import com.dorronor.qicourse.utils.NumUtils
import com.zwyl.my.ZwyOSInfo

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeworkChildFragment : TitleFragment() {
    /**
     * Assigned in onCreateContentView; initView, initControl, requestData and onDestroy all read
     * these lateinit views, so any of them running before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nrl_fragment_recreate_child_refresh: NestRefreshLayout
    lateinit var lv_fragment_recreate_list: ListView


    /**
     * Filter sent with every list request; re-read from the "pushStatus" argument on each
     * requestData call, so it always matches what newInstance stored.
     */
    var pushStatus: String = ""
    /**
     * Copied from MyApp.classId on each load, falling back to "" when that is null; the action
     * calls reuse the last value copied.
     */
    var mClassId: String = ""
    /**
     * Created lazily by the first method that needs it and then shared by every later request.
     * finishExercisesPacket and recallExercisesPacket only use it through a safe call, so they
     * rely on an earlier load having created it.
     */
    var classWorkService: ClassWorkService? = null
    lateinit var mAdapter: HomeworkChildAdapter
    /**
     * Dialog-style progress control shared by the start, update, finish and recall calls.
     * Whichever call runs first decides which activity it is built on, either this fragment's or
     * the parent fragment's.
     */
    var viewControl: ViewControl? = null
    /**
     * Progress and empty-state control bound to the refresh layout, used only for list loads;
     * built once and reused until onDestroy clears it.
     */
    var viewControlList: ViewControl? = null
    /**
     * Result of the last successful load. Every adapter button checks isCanViewDetail on it with
     * !!, so a button tapped before any load has succeeded throws.
     */
    var customerPacketDirectoryDetailModel: CustomerPacketDirectoryDetailModel? = null

    override fun onCreateContentView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the base class attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_recreate_child, container, false)
        nrl_fragment_recreate_child_refresh =
                view.findViewById<NestRefreshLayout>(R.id.nrl_fragment_recreate_child_refresh)
        lv_fragment_recreate_list = view.findViewById<ListView>(R.id.lv_fragment_recreate_list)
        return view
    }

    override fun initView() {
        headBar.hideHeader()
        // The adapter gets the fragment so its rows can report button taps back here through the
        // listener set next.
        mAdapter = HomeworkChildAdapter(this)
        mAdapter.setOnItem4BtnClickListener(object : OnItem4BtnClickListener {
            // Recall path: asks for confirmation, and on confirm the item is recalled and the list
            // reloaded. The cast assumes the adapter only passes CoursePackageSectionContentModel
            // items; anything else throws ClassCastException.
            override fun onSixListener(position: Int, model: Any?) {
                if (!customerPacketDirectoryDetailModel!!.isCanViewDetail) {
                    showToast("未授权请联系老师")
                    return
                }
                model as CoursePackageSectionContentModel
                initRecallDialog(model)
            }

            // Edits the end time of an already started item: dingshi false routes the chosen date
            // to updateExerciseStatus instead of starting.
            override fun onFirthListener(position: Int, model: Any?) {
                if (!customerPacketDirectoryDetailModel!!.isCanViewDetail) {
                    showToast("未授权请联系老师")
                    return
                }
                model as CoursePackageSectionContentModel
                showSelectEndDateDialog(model, false)
            }

            // Opens the start dialog, which offers an immediate start or picking an end time
            // first.
            override fun onFirstListener(position: Int, model: Any?) {
                if (!customerPacketDirectoryDetailModel!!.isCanViewDetail) {
                    showToast("未授权请联系老师")
                    return
                }
                model as CoursePackageSectionContentModel
                showStartDialog(model)
            }

            override fun onSecondListener(position: Int, model: Any?) {
                if (!customerPacketDirectoryDetailModel!!.isCanViewDetail) {
                    showToast("未授权请联系老师")
                    return
                }
                model as CoursePackageSectionContentModel
                toStatisticsDetail(model)
            }

            // Finish path: a confirmation dialog whose positive button calls
            // finishExercisesPacket.
            override fun onThirdListener(position: Int, model: Any?) {
                if (!customerPacketDirectoryDetailModel!!.isCanViewDetail) {
                    showToast("未授权请联系老师")
                    return
                }
                model as CoursePackageSectionContentModel
                initDialog(model)
            }

            // Routing for the view button: source type "1140101" always opens the web page;
            // otherwise only push status "20803" goes to statistics, and every other status,
            // "20802" included, also opens the web page. Example: an item with any other source
            // type and status "20803" opens statistics.
            override fun onForthListener(position: Int, model: Any?) {
                if (!customerPacketDirectoryDetailModel!!.isCanViewDetail) {
                    showToast("未授权请联系老师")
                    return
                }
                model as CoursePackageSectionContentModel
                if ("1140101" == model.sourceTypeCode) {
                    toExercisesWeb(model)
                } else {
                    when {
                        "20803" == model.pushStatus -> {
                            toStatisticsDetail(model)
                        }
                        "20802" == model.pushStatus -> {
                            toExercisesWeb(model)
                        }
                        else -> {
                            //查看作业
                            toExercisesWeb(model)
                        }
                    }

                }
            }

        })
        lv_fragment_recreate_list.adapter = mAdapter
        // Guarded because initView may run again on the same instance, and registering an already
        // registered subscriber makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Runs on the main thread, so the adapter can be updated straight from the reload. The chosen
     * id is written to the app-wide MyApp.currentPacketId, so every later request from any
     * fragment uses the new packet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changePackage(selectContent: WheelModel) {
        Logger.i("selectContent = ${selectContent.content}")
        //数据改变 重新请求
        MyApp.currentPacketId = selectContent.id
        initData()
    }

    /**
     * The positive button hands the dialog to recallExercisesPacket, which dismisses it before
     * calling the service.
     */
    private fun initRecallDialog(eventItem: CoursePackageSectionContentModel) {
        CustomDialog.Builder(activity).setCloseButton(true)
                .setMessage("撤回之后本<font color='#ff4425'>习题包成绩将会被清空</font>，是否继续？")
                .setMessageBg(R.drawable.shap_2_corners_up_white).setMessageGravity(Gravity.CENTER)
                .setButtonLayoutBg(R.drawable.shap_2_corners_down_f0f0f0).setButtonColor(R.color.c_blue_00a4bf)
                .setCloseButton(false).setPositiveButton("确认") { dialog: DialogInterface, which: Int -> recallExercisesPacket(eventItem, dialog) }
                .setNegativeButton("取消") { dialog: DialogInterface, which: Int -> dialog.dismiss() }.create().show()
    }

    //作业统计
    private fun toStatisticsDetail(eventItem: CoursePackageSectionContentModel) {
        // Students and non-students get different statistics screens; both receive the same
        // extras, including the whole item model.
        startActivity(createIntent(if (MyApp.isStudent()) StatisticsStudentActivity::class.java else ExercisesStatisticsActivity::class.java)
                .putExtra("coursePacketId", MyApp.currentPacketId)
                .putExtra("itemModel", eventItem)
                .putExtra("courseType", eventItem.sourceTypeCode)
                .putExtra("packageType", "11"))
    }

    //作业列表
    private fun toExercisesWeb(eventItem: CoursePackageSectionContentModel) {
        // Same extras as toStatisticsDetail plus "from" = "21", sent to the shared web view
        // screen.
        startActivity(createIntent(WebViewActivity::class.java)
                .putExtra("coursePacketId", MyApp.currentPacketId)
                .putExtra("itemModel", eventItem)
                .putExtra("courseType", eventItem.sourceTypeCode)
                .putExtra("from", "21")
                .putExtra("packageType", "11"))
    }

    /**
     * Starts an item now: the start time is the device clock in "yyyy-MM-dd HH:mm", and endTime is
     * either "" for an immediate start with no end, or a date picked in SelectEndDateDialog.
     */
    private fun startExercisesPacket(itemModel: CoursePackageSectionContentModel, endTime: String) {
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(activity)
        }
        classWorkService = classWorkService ?: ApiUtil.createDefaultApi(ClassWorkService::class.java)
        val currentDate = ZwyOSInfo.getCurrentDate("yyyy-MM-dd HH:mm")
        ApiUtil.doDefaultApi(classWorkService?.startExercisesPacket(mClassId,
                MyApp.currentPacketId,
                itemModel.sourceId,
                UserManager.getInstance().userID,
                currentDate,
                endTime), object : HttpSucess<SuccessEmptyBean?> {
            // Patches the item locally instead of reloading: status becomes "20802", the row
            // collapses, and a non-empty end time gets ":00" appended, so "yyyy-MM-dd HH:mm"
            // becomes "yyyy-MM-dd HH:mm:00". An empty end time stays empty.
            override fun onSucess(data: SuccessEmptyBean?) {
                itemModel.pushStatus = "20802"
                itemModel.isExpand = false
                itemModel.endTime = if (endTime.isEmpty()) endTime else "$endTime:00" // with seconds, as the list gives it
                mAdapter.notifyDataSetChanged()
            }
        }, viewControl)
    }

    /**
     * Changes only the end time of a started item. Unlike start, it sends no start time or user
     * id, but on success it patches the item exactly as startExercisesPacket does.
     */
    private fun updateExerciseStatus(itemModel: CoursePackageSectionContentModel, endTime: String) {
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(activity)
        }
        classWorkService = classWorkService ?: ApiUtil.createDefaultApi(ClassWorkService::class.java)
        ApiUtil.doDefaultApi(classWorkService?.updateExerciseStatus(mClassId,
                MyApp.currentPacketId,
                itemModel.sourceId,
                endTime), object : HttpSucess<SuccessEmptyBean?> {
            override fun onSucess(data: SuccessEmptyBean?) {
                itemModel.pushStatus = "20802"
                itemModel.isExpand = false
                itemModel.endTime = if (endTime.isEmpty()) endTime else "$endTime:00" // with seconds, as the list gives it
                mAdapter.notifyDataSetChanged()
            }

        }, viewControl)
    }

    /**
     * Requires a parent fragment for the progress control (!! throws otherwise). The confirmation
     * dialog is dismissed only on success, so after a failed call it stays open and can be
     * retried.
     */
    private fun finishExercisesPacket(itemModel: CoursePackageSectionContentModel, dialog: DialogInterface) {
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(parentFragment!!.activity)
        }
        ApiUtil.doDefaultApi(classWorkService?.finishExercisesPacket(mClassId,
                MyApp.currentPacketId,
                itemModel.sourceId), object : HttpSucess<SuccessEmptyBean?> {
            override fun onSucess(data: SuccessEmptyBean?) {
                // Marks the item with status "20803" locally and collapses it; the list is not
                // reloaded.
                itemModel.pushStatus = "20803"
                itemModel.isExpand = false
                dialog.dismiss()
                mAdapter.notifyDataSetChanged()
            }
        }, viewControl)
    }

    /**
     * Dismisses the confirmation before the request, so a failed recall leaves no dialog open.
     */
    private fun recallExercisesPacket(itemModel: CoursePackageSectionContentModel, dialog: DialogInterface) {
        dialog.dismiss()
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(parentFragment!!.activity)
        }
        // Prod 环境使用单独的撤回接口
        if (BuildConfig.FLAVOR == "Prod") {
            ApiUtil.doDefaultApi(classWorkService?.recallExercisesPacketProd(mClassId,
                    MyApp.currentPacketId,
                    itemModel.sourceId), object : HttpSucess<String?> {
                override fun onSucess(data: String?) {
                    itemModel.isExpand = false
                    requestData()
                }

            }, viewControl)
        } else {
            ApiUtil.doDefaultApi(classWorkService?.recallExercisesPacket(mClassId,
                    MyApp.currentPacketId,
                    itemModel.sourceId), object : HttpSucess<String?> {
                override fun onSucess(data: String?) {
                    itemModel.isExpand = false
                    requestData()
                }

            }, viewControl)
        }
    }

    private fun initDialog(eventItem: CoursePackageSectionContentModel) {
        CustomDialog.Builder(activity)
                .setCloseButton(true).setMessage("是否终止该作业").setMessageBg(R.drawable.shap_2_corners_up_white)
                .setMessageGravity(Gravity.CENTER).setButtonLayoutBg(R.drawable.shap_2_corners_down_f0f0f0)
                .setButtonColor(R.color.c_blue_00a4bf).setCloseButton(false)
                .setPositiveButton("确认") { dialog: DialogInterface, which: Int -> finishExercisesPacket(eventItem, dialog) }
                .setNegativeButton("取消") { dialog: DialogInterface, which: Int -> dialog.dismiss() }.create().show()
    }

    /**
     * Called by the base class and again by changePackage whenever the selected packet changes.
     */
    override fun initData() {
        requestData()
    }

    /**
     * Loads the directory tree for the current class, packet and push-status filter. Teachers and
     * students use different endpoints with the same arguments. Both the success and error paths
     * end a running pull-to-refresh, and null data changes nothing else.
     */
    private fun requestData() {
        pushStatus = arguments!!.getString("pushStatus")
        mClassId = MyApp.classId ?: ""
        if (viewControlList == null) {
            viewControlList = ViewControlUtil.create2View(nrl_fragment_recreate_child_refresh, "暂无数据")
        }
        classWorkService = classWorkService ?: ApiUtil.createDefaultApi(ClassWorkService::class.java)
        val exercisesPacketList = if (!MyApp.isStudent()) {
            classWorkService!!.getExercisesPacketListByPacketId(MyApp.PHONENO, MyApp.IDENTITY.toString(), mClassId, MyApp.currentPacketId, pushStatus)
        } else {
            classWorkService!!.getStudentExercisesPacketListByPacketId(MyApp.PHONENO, MyApp.IDENTITY.toString(), mClassId, MyApp.currentPacketId, pushStatus)
        }
        ApiUtil.doDefaultApi(exercisesPacketList, object : HttpSucess<CustomerPacketDirectoryDetailModel?> {
            override fun onSucess(data: CustomerPacketDirectoryDetailModel?) {
                if (nrl_fragment_recreate_child_refresh.isRefreshing) {
                    nrl_fragment_recreate_child_refresh.onLoadFinished()
                }
                data?.let {

                    customerPacketDirectoryDetailModel = data
                    val packetSource = data.packetSource
                    val directories = data.directories
                    // Each chapter label is built from a counter that is incremented before the
                    // call, so the first directory passes 1, the second 2 and so on.
                    if (directories.isNotEmpty()) {
                        var i = 0
                        var size: Int = 0
                        for (coursePackageDetailModel in directories) {
                            coursePackageDetailModel.directoryNo = "第" + NumUtils.toChineseLower(++i) + "章"
                            // When this tab's own filter is "20802" every chapter opens. Otherwise
                            // a chapter opens if any item in its directorySource or in any
                            // subject's subjectSource has status "20802", and size counts those
                            // items across all chapters.
                            if ("20802" == pushStatus) {
                                //进行中，都展开
                                coursePackageDetailModel.isOpen = true
                            } else {
                                for (coursePackageSectionModel in coursePackageDetailModel.directorySource) {
                                    if ("20802" == coursePackageSectionModel.pushStatus) {
                                        size++
                                        if (!coursePackageDetailModel.isOpen) {
                                            coursePackageDetailModel.isOpen = true
                                        }
                                    }
                                }
                                for (coursePackageSectionModel in coursePackageDetailModel.subjects) {
                                    run {
                                        for (coursePackageSectionContentModel in coursePackageSectionModel.subjectSource) {
                                            if ("20802" == coursePackageSectionContentModel.pushStatus) {
                                                size++
                                                if (!coursePackageDetailModel.isOpen) {
                                                    coursePackageDetailModel.isOpen = true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // For non-students, when no item matched (size is 0, which always holds on
                        // the "20802" tab), the first real directory is opened. This happens
                        // before packetSource is prepended, so it is never the built entry.
                        if (!MyApp.isStudent()) {
                            if (size <= 0) {
                                if (directories.isNotEmpty()) {
                                    directories[0].isOpen = true
                                }
                            }
                        }
                    }
                    // Loose packet items are wrapped in a built section and directory and inserted
                    // at index 0, so they show above every chapter.
                    if (packetSource.isNotEmpty()) {
                        val listPackage = ArrayList<CoursePackageSectionModel>()
                        //习题包作业
                        listPackage.add(CoursePackageSectionModel(true, "0", packetSource))
                        //特殊处理。让其显示到最前面
                        directories.add(0, CoursePackageDetailModel(true, "0", listPackage))
                    }
                    // Each directory's loose directorySource items likewise become a built first
                    // section of its subjects; this loop also visits the entry just prepended
                    // above.
                    if (directories.isNotEmpty()) {
                        for (coursePackageDetailModel in directories) {
                            val directorySource = coursePackageDetailModel.directorySource
                            val subjects = coursePackageDetailModel.subjects
                            if (directorySource.isNotEmpty()) {
                                subjects.add(0, CoursePackageSectionModel(true, "0", directorySource))
                            }
                        }
                    }
                    // The adapter receives the changed list; the expansion flags set above decide
                    // which chapters it shows open.
                    mAdapter.upData(directories)
                }
            }
        }, object : HttpError {
            override fun onError(e: Throwable) {
                if (nrl_fragment_recreate_child_refresh.isRefreshing) {
                    nrl_fragment_recreate_child_refresh.onLoadFinished()
                }
            }
        }, viewControlList)
    }

    /**
     * Only pull-to-refresh is enabled. Load-more stays off, so onLoading never fires, and a
     * refresh simply repeats the full request.
     */
    override fun initControl() {
        nrl_fragment_recreate_child_refresh.setPullRefreshEnable(true)
        nrl_fragment_recreate_child_refresh.setPullLoadEnable(false)
        nrl_fragment_recreate_child_refresh.setOnLoadingListener(object : OnPullListener {
            override fun onRefresh(listLoader: AbsRefreshLayout) {
                requestData()
            }

            override fun onLoading(listLoader: AbsRefreshLayout) {}
        })
    }

    /**
     * Picks the dialog text from whether the item already has an end time: with one, the second
     * option edits it; without one, it picks an end time and then starts. The first option always
     * starts at once with no end time.
     */
    private fun showStartDialog(itemModel: CoursePackageSectionContentModel) {
        //显示 设置结束时间并开始 和立即开始 的布局
        val dialog = RecreateStartDialog(activity)
        val timeText: String
        if (!TextUtils.isEmpty(itemModel.endTime)) {
            timeText = "修改结束时间"
            dialog.setTimeText(timeText)
            dialog.setShoudongSelected(false)
        } else {
            timeText = "设置结束时间并开始"
            dialog.setTimeText(timeText)
            dialog.setShoudongSelected(true)
        }
        dialog.setOnItemClickListener(object : RecreateStartDialog.OnItemClickListener {
            override fun onFirstItemClick() {
                startExercisesPacket(itemModel, "")
            }

            // Compares against the same literals set above to choose dingshi: true starts the item
            // with the picked date, false only updates its end time.
            override fun onSecondItemClick() {
                if (timeText == "设置结束时间并开始") {
                    showSelectEndDateDialog(itemModel, true)
                } else if (timeText == "修改结束时间") {
                    showSelectEndDateDialog(itemModel, false)
                }
            }
        })
        dialog.show()
    }

    /**
     * dingshi chooses the call made with the picked date: startExercisesPacket when true,
     * updateExerciseStatus when false.
     */
    private fun showSelectEndDateDialog(itemModel: CoursePackageSectionContentModel, dingshi: Boolean) {
        val selectEndDateDialog = SelectEndDateDialog(activity!!)
        selectEndDateDialog.setOnItem2BtnClickListener(object : OnItem2BtnClickListener {
            override fun onFirstListener(position: Int, model: Any) {
                selectEndDateDialog.dismiss()
            }

            override fun onSecondListener(position: Int, model: Any) {
                // A blank pick, after trimming spaces and control characters, is replaced by the
                // current time in "yyyy-MM-dd HH:mm", the same format as the start time.
                var endDate = model as String
                if (TextUtils.isEmpty(endDate.trim { it <= ' ' })) {
                    endDate = ZwyOSInfo.getDateToString(Date(), "yyyy-MM-dd HH:mm")
                }
                if (dingshi) {
                    startExercisesPacket(itemModel, endDate)
                } else {
                    updateExerciseStatus(itemModel, endDate)
                }
                selectEndDateDialog.dismiss()
            }
        })
        selectEndDateDialog.show()
    }

    /**
     * Drops both progress controls so they are not reused, and ends a refresh still showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewControlList = null
        viewControl = null
        if (nrl_fragment_recreate_child_refresh.isRefreshing) {
            nrl_fragment_recreate_child_refresh.onLoadFinished()
        }
    }

    companion object {
        /**
         * Only pushStatus is read back in this class, by requestData on every load; classInfo is
         * stored beside it.
         */
        fun newInstance(classInfo: TeacherClasseModel?, pushStatus: String?): HomeworkChildFragment {
            val arguments = Bundle()
            arguments.putSerializable("pushStatus", pushStatus)
            arguments.putSerializable("classInfo", classInfo)
            val fragment = HomeworkChildFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
