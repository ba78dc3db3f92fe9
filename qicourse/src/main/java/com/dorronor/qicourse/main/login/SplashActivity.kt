/*
 * Start screen: it colours the status bar, waits 500 ms, then opens exactly one next screen and
 * closes itself. A stored first-launch flag leads to the welcome screen; otherwise the login state
 * picks home or login.
 */
package com.dorronor.qicourse.main.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.main.home.HomeKtActivity
import com.dorronor.qicourse.main.login.user.UserManager
import com.dorronor.qicourse.utils.SharedPrefsUtil
import com.dorronor.qicourse.utils.statusbar.StatusBarUtil
import com.zwyl.my.BaseActivity
import com.zwyl.my.litesuits.common.utils.HandlerUtil

@SuppressLint("ParcelCreator")
class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.c_blue_044559))
        HandlerUtil.runOnUiThreadDelay({
            // If the activity was already closing during the delay, no screen is opened.
            if (isFinishing) return@runOnUiThreadDelay
            // The default is true, so with no stored value the app is treated as on its first
            // launch.
            val isFirst = SharedPrefsUtil.getValue(MyApp.mContext, "isFirst", true)
            if (isFirst) {
                startActivity(createIntent(LoginWelcomeActivity::class.java))
            } else if (UserManager.getInstance().isLogin) {
                Logger.i(MyApp.getUser_2().toString())
                startActivity(createIntent(HomeKtActivity::class.java))
            } else {
                startActivity(createIntent(LoginActivity::class.java))
            }
            // Finishing removes the splash, so pressing Back on the next screen does not return
            // here.
            finish()
        }, 500)

    }
}
