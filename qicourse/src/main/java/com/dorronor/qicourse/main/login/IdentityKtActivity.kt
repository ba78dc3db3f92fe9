/*
 * Sets up the screen where the user confirms a role and links it to a school before completing
 * their profile. For students, the first row opens a code scanner, asking for camera permission
 * first when it is missing. For other users, it opens a school picker, and the picked school comes
 * back through onActivityResult into selectedSchool. The no-school row toggles isSelectNoSchool,
 * and setNoSchoolState clears selectedSchool whenever that flag is on. The bottom button sends
 * chooseIdentity with the phone number, identity and school id, then opens the member information
 * editor and closes this screen.
 */
package com.dorronor.qicourse.main.login

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.left.memberCenter.personalInfo.MemberInformationEditKtActivity
import com.dorronor.qicourse.main.left.scan.ScanCodeKtActivity
import com.dorronor.qicourse.main.login.model.SearchSchoolModel
import com.dorronor.qicourse.service.UserService
import com.dorronor.qicourse.utils.MyUtils
import com.dorronor.qicourse.utils.contants.ContantsUtil

/**
 * 选择身份
 */
@SuppressLint("ParcelCreator")
class IdentityKtActivity : MyBaseTitleActivity() {

    /**
     * Request code for the school picker, matched in onActivityResult to read the returned school.
     */
    val SELECT_SCHOOL = 1110
    val SELECT_SCAN = 1111

    /**
     * Filled only by the picker result and set to null by setNoSchoolState; its schoolId gates the
     * bottom button and it is forwarded as the "school" extra.
     */
    var selectedSchool: SearchSchoolModel? = null
    /**
     * Starts true, so the setNoSchoolState call in initView shows the no-school row as selected
     * when the screen opens.
     */
    var isSelectNoSchool = true
    val permissions = arrayOf(Manifest.permission.CAMERA)

    var api: UserService? = null
    var viewControl: ViewControl? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_identity
    }

    override fun initView() {

        // The when both configures the role-specific labels and icon and yields the role word used
        // in the title.
        val roleName = when (MyApp.isStudent()) {
            true -> {
                findViewById<TextView>(R.id.tv_activity_identity_select_school).text = "扫一扫"
                findViewById<ImageView>(R.id.iv_activity_identity_select_school).setImageResource(R.drawable.student_scan)
                findViewById<TextView>(R.id.tv_activity_identity_no_school).text = "没有老师"
                findViewById<TextView>(R.id.tv_bottom_click).text = "成为学生"
                "学生"
            }
            false -> {
                findViewById<TextView>(R.id.tv_activity_identity_select_school).text = "选择学校"
                findViewById<ImageView>(R.id.iv_activity_identity_select_school).setImageResource(R.drawable.arrow_right)
                findViewById<TextView>(R.id.tv_activity_identity_no_school).text = "没有学校"
                findViewById<TextView>(R.id.tv_bottom_click).text = "成为老师"
                "老师"
            }
        }

        // Applies the starting flag to the no-school row before the title is set.
        setNoSchoolState()
        setCenterTitlte("我是$roleName")
    }

    override fun initData() {
        Logger.i("initData")
    }

    override fun initControl() {
        findViewById<LinearLayout>(R.id.ll_activity_identity_select_school).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (MyApp.isStudent()) {
                    true -> {
                        // A granted camera permission opens the scanner at once; otherwise the
                        // scanner opens later from onRequestPermissionsResult if the user grants
                        // it.
                        when (MyUtils.checkPermissionAllGranted(activity, permissions)) {
                            true -> startActivity(Intent(activity, ScanCodeKtActivity::class.java))
                            // The request code must match the one handled in onRequestPermissionsResult,
                            // which opens the scanner once the camera is granted.
                            false -> ActivityCompat.requestPermissions(activity, permissions, ContantsUtil.MY_PERMISSION_REQUEST_CODE)
                        }
                    }
                    false -> {
                        val intent = createIntent(SelectSchoolKtActivity::class.java)
                        // The current selection goes to the picker as the "school" extra only when
                        // one exists.
                        if (selectedSchool != null) {
                            intent?.putExtra("school", selectedSchool)
                        }
                        startActivityForResult(intent, SELECT_SCHOOL)
                    }
                }
            }
        })

        findViewById<LinearLayout>(R.id.ll_activity_identity_no_school).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Turning the flag on makes setNoSchoolState drop selectedSchool; turning it off
                // leaves selectedSchool null until a school is picked.
                isSelectNoSchool = !isSelectNoSchool
                setNoSchoolState()
            }
        })

        findViewById<TextView>(R.id.tv_bottom_click).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // isEmpty covers a null selectedSchool, a null schoolId and an empty id alike, so
                // the request is only sent with a non-empty id.
                if (TextUtils.isEmpty(selectedSchool?.schoolId)) {
                    showToast("请先选择学校")
                } else {
                    // The service and the view control are created on the first submit and reused
                    // on later clicks until onDestroy clears them.
                    if (api == null) {
                        api = ApiUtil.createDefaultApi(UserService::class.java)
                    }
                    if (viewControl == null) {
                        viewControl = ViewControlUtil.create2Dialog(this@IdentityKtActivity)
                    }

                    // Concatenating with an empty string turns IDENTITY into the String passed to
                    // the request.
                    val identity = "" + MyApp.IDENTITY
                    val call = api?.chooseIdentity(MyApp.PHONENO, identity, selectedSchool?.schoolId)
                    // The callback runs only when doDefaultApi reports success; viewControl is
                    // handed over alongside it.
                    ApiUtil.doDefaultApi(call, object : HttpSucess<SuccessEmptyBean> {
                        override fun onSucess(data: SuccessEmptyBean?) {

                            // 会员信息完善页
                            val intent = createIntent(MemberInformationEditKtActivity::class.java)
                            if (selectedSchool != null) {
                                intent?.putExtra("school", selectedSchool)
                            }
                            startActivity(intent)
                            // Finishing removes this screen, so pressing back in the member editor
                            // does not return here.
                            finish()
                        }
                    }, viewControl)
                }
            }
        })
    }

    /**
     * The background shade and check icon follow the flag; while it is set, selectedSchool is
     * dropped, so the bottom button refuses to submit.
     */
    private fun setNoSchoolState() {
        findViewById<LinearLayout>(R.id.ll_activity_identity_no_school).setBackgroundResource(if (isSelectNoSchool) R.color.c_white_f6f6f6 else R.color.c_white)
        val iv = findViewById<ImageView>(R.id.iv_activity_identity_no_school)
        iv.visibility = if (isSelectNoSchool) View.VISIBLE else View.GONE
        if (isSelectNoSchool) {
            selectedSchool = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result, not only SELECT_SCHOOL, leaves no-school mode through the lines below.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                SELECT_SCHOOL -> {
                    // Reads the picked SearchSchoolModel from the "school" extra and shows its
                    // name in the row.
                    selectedSchool = data?.getSerializableExtra("school") as SearchSchoolModel?
                    findViewById<TextView>(R.id.tv_scholl_name).text = selectedSchool!!.schoolName
                }
            }
            // With the flag now false, setNoSchoolState hides the check icon and keeps the newly
            // picked school.
            isSelectNoSchool = false
            setNoSchoolState()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the camera request code is handled here; other request codes are ignored.
        when (requestCode) {
            ContantsUtil.MY_PERMISSION_REQUEST_CODE -> {
                // Every entry must be granted; an empty result array, from an interrupted request,
                // leaves isAll false.
                var isAll = grantResults.isNotEmpty()
                // Stops at the first denied entry; for example, results of GRANTED then DENIED end
                // with isAll false and the toast.
                for (i in grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        isAll = false
                        break
                    }
                }
                when (isAll) {
                    true -> startActivity(Intent(activity, ScanCodeKtActivity::class.java))
                    false -> showToast("权限被拒绝，无法执行操作")
                }
            }
        }
    }

    /**
     * Clears the cached service and view control, so a later screen instance starts with fresh
     * ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        api = null
        viewControl = null
    }
}
