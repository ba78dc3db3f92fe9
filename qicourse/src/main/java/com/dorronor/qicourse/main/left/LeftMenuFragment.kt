package com.dorronor.qicourse.main.left

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.GlideApp
import com.dorronor.qicourse.base.TitleFragment
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.main.home.HomeKtActivity
import com.dorronor.qicourse.main.home.adapter.LeftMenuKtAdapter
import com.dorronor.qicourse.main.left.memberCenter.MineKtActivity
import com.dorronor.qicourse.main.left.model.LeftMenuKtModel
import com.dorronor.qicourse.main.left.scan.ScanCodeKtActivity
import com.dorronor.qicourse.main.left.square.CoursePackageSquareAndMineKtActivity
import com.dorronor.qicourse.utils.MyUtils
import com.dorronor.qicourse.utils.VersionUtil
import com.dorronor.qicourse.utils.contants.ContantsUtil
import com.zhy.autolayout.utils.AutoUtils

class LeftMenuFragment : TitleFragment() {


    lateinit var adapter: LeftMenuKtAdapter
    lateinit var ll_left_menu_head: LinearLayout
    lateinit var iv_left_menu_avatar: ImageView
    lateinit var tv_left_menu_name: TextView
    lateinit var lv_left_menu_item: ListView
    lateinit var mView: View
    /**
     * Labels and icons are parallel arrays: the icon at index n belongs to the label at index n,
     * so both arrays for a role must keep the same length and order.
     */
    private val mItemStudent = arrayOf("课程", "扫一扫", "通知", "帮助中心", "护眼模式")
    private val mItemTeacher = arrayOf("班课", "课程包", "通知", "发送通知", "帮助中心", "护眼模式")
    private val mIconStudent = intArrayOf(R.drawable.left_menu_lv_course, R.drawable.left_menu_lv_scan, R.drawable.left_menu_lv_inform, R.drawable.main_help, R.drawable.common_eye)
    private val mIconTeacher = intArrayOf(R.drawable.left_menu_lv_grade, R.drawable.left_menu_lv_course, R.drawable.left_menu_lv_inform, R.drawable.main_notice, R.drawable.main_help, R.drawable.common_eye)
    lateinit var tv_lasted_version: TextView
    lateinit var tv_current_version: TextView
    lateinit var dataList: ArrayList<LeftMenuKtModel>


    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return getChildView(inflater, container)
    }

    private fun getChildView(inflater: LayoutInflater?, container: ViewGroup?): View {
        getHeadBar().hideHeader()
        // attachToRoot is false because the fragment's container adds the returned view itself.
        mView = inflater!!.inflate(R.layout.left_menu, container, false)
        AutoUtils.autoSize(mView)
        initView()
        return mView
    }

    override fun initView() {
        ll_left_menu_head = mView.findViewById(R.id.ll_left_menu_head) as LinearLayout
        iv_left_menu_avatar = mView.findViewById(R.id.iv_left_menu_avatar) as ImageView
        tv_left_menu_name = mView.findViewById(R.id.tv_left_menu_name) as TextView
        lv_left_menu_item = mView.findViewById(R.id.lv_left_menu_item) as ListView
        // initListView creates the adapter that updateNoticeNum fills, so initView must run before
        // initData or onResume.
        initListView()
        //获取登录信息
        val user = MyApp.getUser_2()
        //显示信息数据
        GlideApp.with(MyApp.getContext()).load(user.logoUrl).placeholder(R.drawable.portrait_140).circleCrop().into(iv_left_menu_avatar)
        tv_left_menu_name.text = user.userName
        //点击头像跳转到个人中心
        ll_left_menu_head.setOnClickListener({ startActivity(Intent(activity, MineKtActivity::class.java)) })
        tv_current_version = mView.findViewById(R.id.tv_current_version) as TextView
        tv_lasted_version = mView.findViewById(R.id.tv_lasted_version) as TextView
        tv_current_version.text = "当前版本号： V" + VersionUtil.getVersionName(MyApp.getContext())
    }


    /**
     * Views are lateinit, so calling this before initView throws. An empty version string falls
     * back to the current-version text.
     */
    fun setLastVersion(lastedVersios: String) {
        if (TextUtils.isEmpty(lastedVersios)) {
            tv_lasted_version.text = "当前版本号： V" + VersionUtil.getVersionName(MyApp.getContext())
        } else {
            tv_lasted_version.text = "最新版本号： V".plus(lastedVersios)
        }
    }

    private fun initListView() {
        // The cast throws unless this fragment is hosted by HomeKtActivity, whose menu the item
        // handlers toggle.
        val homeActivity = activity as HomeKtActivity
        //listView的适配器
        adapter = LeftMenuKtAdapter()
        adapter.setActivity(homeActivity)
        adapter.setOnItemBtnClickListener(object : OnItemBtnClickListener {
            override fun onItemListener(position: Int, model: Any?) {
                val leftMenuKtModel = model as LeftMenuKtModel
                // Clears every row first so that only the tapped row stays selected.
                for (menuModel: LeftMenuKtModel in adapter.getList()) {
                    menuModel.isSelected = false
                }
                leftMenuKtModel.isSelected = true
                adapter.notifyDataSetChanged()
                // Menu actions are matched on the label text, so any label changed in the item
                // arrays must be changed in these branches too.
                when (leftMenuKtModel.item) {
                    "班课" -> homeActivity.menu.toggle()
                    "课程" -> homeActivity.menu.toggle()
                    "扫一扫" -> {
                        if (MyUtils.checkPermissionAllGranted(activity, permissions)) {
                            startActivity(Intent(activity, ScanCodeKtActivity::class.java))
                        } else {
                            // Asked by this fragment, so that the answer comes back to its
                            // onRequestPermissionsResult; the request code must match the
                            // branch there, or the scan screen never opens after the user grants access.
                            requestPermissions(permissions, ContantsUtil.MY_PERMISSION_REQUEST_CODE)
                        }
                    }
                    "通知" -> {
                        // Clearing the count before opening the list means onResume rebuilds the
                        // 通知 row with 0 when the user comes back.
                        MyApp.unreadTotal = 0
                        startActivity(Intent(activity, NotificationStuActivity::class.java))
                    }
                    "帮助中心" -> startActivity(Intent(activity, HelpCenterActivity::class.java))
                    "课程包" -> startActivity(Intent(activity, CoursePackageSquareAndMineKtActivity::class.java))
                    "发送通知" -> startActivity(Intent(activity, SendNoticeKtActivity::class.java))
                }
                // Closes the drawer after any item if it is still open. 班课 and 课程 have already
                // toggled it shut, so without this check they would reopen it.
                if (homeActivity.menu.isMenuShowing) {
                    homeActivity.menu.toggle()
                }

            }
        })

        lv_left_menu_item.setAdapter(adapter)

    }

    override fun initControl() {

    }

    override fun initData() {
        updateNoticeNum()
    }

    override fun onResume() {
        super.onResume()
        updateNoticeNum()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * 更新未读数
     */
    fun updateNoticeNum() {
        // A fresh list is built on every call, so any row marked selected goes back to false each
        // time the fragment resumes.
        dataList = java.util.ArrayList()
        dataList.clear()
        val student = MyApp.isStudent()
        if (student) {
            //学生角色
            val len = mItemStudent.size
            for (i in 1..len) {
                // i runs from 1, so i == 3 is array index 2, which is "通知" in both lists. Only
                // that row carries MyApp.unreadTotal; every other row gets 0.
                if (i == 3) {
                    dataList.add(
                            LeftMenuKtModel(
                                    mIconStudent[i - 1],
                                    mItemStudent[i - 1],
                                    false,
                                    true,
                                    MyApp.unreadTotal))
                } else {
                    dataList.add(
                            LeftMenuKtModel(
                                    mIconStudent[i - 1],
                                    mItemStudent[i - 1],
                                    false,
                                    true,
                                    0))
                }
                adapter.upData(dataList)
            }
        } else {
            val len = mItemTeacher.size
            for (i in 1..len) {
                if (i == 3) {
                    dataList.add(
                            LeftMenuKtModel(
                                    mIconTeacher[i - 1],
                                    mItemTeacher[i - 1],
                                    false,
                                    true,
                                    MyApp.unreadTotal))
                } else {
                    dataList.add(
                            LeftMenuKtModel(
                                    mIconTeacher[i - 1],
                                    mItemTeacher[i - 1],
                                    false,
                                    false,
                                    0))
                }
                adapter.upData(dataList)
            }
        }

    }

    val permissions = arrayOf(Manifest.permission.CAMERA)
    //请求运行时权限回调
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            ContantsUtil.MY_PERMISSION_REQUEST_CODE -> {
                // Every requested permission must have been granted.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    //权限通过
                    startActivity(Intent(activity, ScanCodeKtActivity::class.java))
                } else {
                    //权限被拒绝
                    showToast("权限被拒绝，无法执行操作")
                }
                return
            }
        }
    }


    companion object {

        fun newInstance(argument: String): LeftMenuFragment {
            val fragment = LeftMenuFragment()
            val args = Bundle()
            // newInstance stores the argument under "key".
            args.putString("key", argument)
            fragment.arguments = args
            return fragment
        }
    }

}
