/*
 * Shows the security center with two rows, one for changing the phone number and one for changing
 * the password. Both rows open the same editing screen, each in a different mode, and the screen
 * keeps no state of its own.
 */
package com.dorronor.qicourse.main.left.memberCenter.safeCenter

import android.widget.LinearLayout

import com.orhanobut.logger.Logger
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.utils.contants.ContantsUtil

class SafeCenterKtActivity : MyBaseTitleActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_safe_center
    }

    override fun initView() {
        setCenterTitlte("安全中心")
    }

    override fun initData() {
        Logger.d("")
    }

    override fun initControl() {
        // The "from" extra picks the mode of ModifyPasswordOrPhoneKtActivity: MODIFY_PHONE for
        // changing the phone, MODIFY_PWD for changing the password.
        findViewById<LinearLayout>(R.id.ll_activity_safe_center_change_phone).setOnClickListener {
            // Neither listener calls finish, so this screen stays beneath the editing screen it
            // starts.
            startActivity(
                createIntent(ModifyPasswordOrPhoneKtActivity::class.java).putExtra(
                    "from",
                    ContantsUtil.MODIFY_PHONE
                )
            )
        }
        findViewById<LinearLayout>(R.id.ll_activity_safe_center_change_pwd).setOnClickListener {
            startActivity(
                createIntent(ModifyPasswordOrPhoneKtActivity::class.java).putExtra(
                    "from",
                    ContantsUtil.MODIFY_PWD
                )
            )
        }
    }
}
