/*
 * Shows the signed-in user's profile and rebuilds it on every resume. getUserInfo requests the
 * user for MyApp.PHONENO and stores the result through MyApp.setUser. It then loads the avatar as
 * a circle and refills the container with one label/value row per field. MyApp.isStudent() chooses
 * which label list and value array are paired. Because the fetch runs from onResume, returning
 * from the edit screen opened by the header button shows the updated data.
 */
package com.dorronor.qicourse.main.left.memberCenter.personalInfo

import android.view.View
import android.widget.TextView
import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.GlideApp
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.login.user.User
import com.dorronor.qicourse.service.UserService
import com.dorronor.qicourse.utils.ViewUtil
import com.zhy.autolayout.utils.AutoUtils
import kotlinx.android.synthetic.main.activity_member_information.*

class MemberInformationKtActivity : MyBaseTitleActivity() {
    // Created on the first getUserInfo call and reused on later resumes.
    var api: UserService? = null
    var viewControl: ViewControl? = null
    // Labels are paired by index with the `values` array built in the student branch. Order and count
    // must match it (6 here), or rows mislabel or `values[i]` throws.
    val itemTeacher = arrayListOf("姓名", "手机号", "性别", "所属学校", "老师编码")
    // Labels are paired by index with the `values` array built in the teacher branch. Order and count
    // must match it (5 here), or rows mislabel or `values[i]` throws.
    val itemStudent = arrayListOf("姓名", "手机号", "性别", "学号", "授课老师", "所属学校")

    override fun setLayoutId(): Int {
        return R.layout.activity_member_information
    }

    override fun initView() {
        setCenterTitlte("会员资料")
        headBar.showRightText()
        headBar.setRightTitle("编辑")
        headBar.setRightTextColor(resources.getColor(R.color.c_blue_00a4bf))
        // This screen does not wait for a result; the next onResume reloads the data instead.
        headBar.setRightOnClickListner { startActivity(createIntent(MemberInformationEditKtActivity::class.java)) }
    }

    override fun initData() {
    }

    override fun initControl() {
    }

    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        // The `?:` keeps one api and one viewControl for the life of the activity, so repeated
        // resumes do not create new ones.
        api = api ?: ApiUtil.createUploadApi(UserService::class.java)
        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this)

        ApiUtil.doDefaultApi<User>(api?.getUserInfo(MyApp.PHONENO), object : HttpSucess<User> {
            override fun onSucess(data: User?) {
                // On a null result the rows already on screen stay as they were; only a toast is
                // shown.
                if (data == null) {
                    showToast("获取用户信息失败")
                    return
                }
                MyApp.setUser(data)
                // The rows are filled from the user read back from MyApp after storing it, not
                // from `data` itself.
                val user = MyApp.getUser_2()
                val isStudent = MyApp.isStudent()
                GlideApp.with(MyApp.getContext())
                        .load(user.logoUrl)
                        .placeholder(R.drawable.portrait_120)
                        .circleCrop()
                        .into(iv_activity_member_information_avatar)

                // Needed because onResume runs on every return to the screen; without clearing,
                // each visit would append another full set of rows.
                ll_activity_member_information_container.removeAllViews()
                if (isStudent) {
                    // Six values, in the same order as the six itemStudent labels. A gender of
                    // "20401" shows 男; any other value, including null, shows 女.
                    val values = arrayOf(user.userName,
                            user.phoneNo,
                            if (user.gender == "20401") "男" else "女",
                            user.sNo,
                            user.teachers,
                            user.shoolName)
                    // `i` walks `values` in step with the labels, so label k is shown beside
                    // values[k].
                    var i = 0
                    for (s in itemStudent) {
                        // Inflated with a null parent; addView below attaches it to the container.
                        val inflate = ViewUtil.inflate(R.layout.item_activity_member_information, null)
                        val item = inflate.findViewById<View>(R.id.tv_activity_member_information_item) as TextView
                        val info = inflate.findViewById<View>(R.id.tv_activity_member_information_info) as TextView
                        info.text = values[i]
                        item.text = s
                        AutoUtils.autoSize(inflate)
                        ll_activity_member_information_container.addView(inflate)
                        i++
                    }
                } else {
                    // Five values, in the same order as the five itemTeacher labels, with the same
                    // gender mapping as the student branch.
                    val values = arrayOf(user.userName,
                            user.phoneNo,
                            if (user.gender == "20401") "男" else "女",
                            user.shoolName,
                            user.teacherNo)
                    var i = 0
                    for (s in itemTeacher) {
                        val inflate = ViewUtil.inflate(R.layout.item_activity_member_information, null)
                        val item = inflate.findViewById<View>(R.id.tv_activity_member_information_item) as TextView
                        val info = inflate.findViewById<View>(R.id.tv_activity_member_information_info) as TextView
                        info.text = values[i]
                        item.text = s
                        AutoUtils.autoSize(inflate)
                        ll_activity_member_information_container.addView(inflate)
                        i++
                    }
                }
            }
        }, viewControl)
    }
}
