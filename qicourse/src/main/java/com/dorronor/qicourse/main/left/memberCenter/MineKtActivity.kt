/*
 * Builds the "我的" screen from MyApp's stored user and wires its controls. onResume refreshes the
 * avatar, name and bottom button each time the screen comes to the front. initControl opens the
 * profile and security screens unless MyApp.PHONENO is a test account. The bottom button calls the
 * logout API, and only on success clears the stored user, opens LoginActivity and closes this
 * screen.
 */
package com.dorronor.qicourse.main.left.memberCenter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.GlideApp
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.main.left.memberCenter.personalInfo.MemberInformationKtActivity
import com.dorronor.qicourse.main.left.memberCenter.safeCenter.SafeCenterKtActivity
import com.dorronor.qicourse.main.login.LoginActivity
import com.dorronor.qicourse.main.login.user.UserManager
import com.dorronor.qicourse.service.UserService
import com.dorronor.qicourse.utils.MyUtils
import com.lanlalia.frame.http.state.HttpSucess

class MineKtActivity : MyBaseTitleActivity() {

    override fun initData() {

    }

    override fun initView() {
        setCenterTitlte("我的")
    }

    override fun onResume() {
        // Read in onResume rather than initView, so the avatar and name match the stored user each
        // time the screen returns.
        var user = MyApp.getUser_2()
        GlideApp.with(MyApp.mContext)
            .load(user.logoUrl)
            .placeholder(R.drawable.portrait_140)
            .circleCrop()
            .into(findViewById<ImageView>(R.id.iv_activity_mine_avatar))
        findViewById<TextView>(R.id.tv_activity_mine_name).text = user.userName
        // The shared bottom button is styled here as the logout control, with a white background,
        // red text and the "退出登录" label.
        findViewById<TextView>(R.id.tv_bottom_click).setBackgroundResource(R.color.c_white)
        findViewById<TextView>(R.id.tv_bottom_click).setTextColor(resources.getColor(R.color.c_red_da4c3a))
        findViewById<TextView>(R.id.tv_bottom_click).text = "退出登录"
        super.onResume()
    }

    override fun setLayoutId() = R.layout.activity_mine

    override fun initControl() {
        findViewById<RelativeLayout>(R.id.rl_activity_mine_info).setOnClickListener {
            // Test accounts get a toast instead of the member information screen; the security row
            // below uses the same check.
            if (MyUtils.isTestAccount(MyApp.PHONENO)) {
                showToast("您的帐号为测试帐号,暂不开放此功能")
            } else {
                startActivity(createIntent(MemberInformationKtActivity::class.java))
            }
        }
        findViewById<RelativeLayout>(R.id.rl_activity_mine_safe).setOnClickListener {
            if (MyUtils.isTestAccount(MyApp.PHONENO)) {
                showToast("您的帐号为测试帐号,暂不开放此功能")
            } else {
                startActivity(createIntent(SafeCenterKtActivity::class.java))
            }
        }
        findViewById<TextView>(R.id.tv_bottom_click).setOnClickListener {
            ApiUtil.doDefaultApi(
                ApiUtil.createDefaultApi(UserService::class.java).logout(MyApp.PHONENO),
                object : HttpSucess<SuccessEmptyBean> {
                    // UserManager is cleared before MyApp's user, then LoginActivity is started
                    // and this activity finished, so Back does not return to the logged-out
                    // screen.
                    override fun onSucess(data: SuccessEmptyBean?) {
                        UserManager.INSTANCE.remove()
                        MyApp.removeUser()
                        startActivity(createIntent(LoginActivity::class.java))
                        finish()
                    }
                }
            )
        }
    }
}
