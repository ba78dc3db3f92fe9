/*
 * Shows a confirmation after a successful change and then forces a fresh login. The close button
 * does this at once, and initControl schedules the same step for one second later. Both paths
 * clear the stored user with MyApp.removeUser, open LoginActivity and finish this screen.
 */
package com.dorronor.qicourse.main.left.memberCenter.safeCenter

import android.annotation.SuppressLint

import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.main.login.LoginActivity
import com.zwyl.my.litesuits.common.utils.HandlerUtil

@SuppressLint("ParcelCreator")
class ModifySuccessKtActivity : MyBaseTitleActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_modify_seccess
    }

    override fun initView() {
        setCenterTitlte("修改成功")
        headBar.showLeftImage()
        headBar.setLeftImage(R.drawable.close_white)
        headBar.setLeftOnClickListner {
            MyApp.removeUser()
            startActivity(createIntent(LoginActivity::class.java))
            finish()
        }
    }

    override fun initData() {
    }

    override fun initControl() {
        // 1000L is the delay in milliseconds before the automatic return to the login screen.
        HandlerUtil.runOnUiThreadDelay({
            // Skipped once the user is removed: the close button has already opened login.
            if (MyApp.getUser_2() == null) return@runOnUiThreadDelay
            //此处修改成功后要重新登录
            MyApp.removeUser()
            startActivity(createIntent(LoginActivity::class.java))
            finish()
        }, 1000L)
    }
}
