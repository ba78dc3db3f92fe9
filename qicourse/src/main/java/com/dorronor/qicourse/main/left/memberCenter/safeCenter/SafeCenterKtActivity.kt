package com.dorronor.qicourse.main.left.memberCenter.safeCenter

import android.widget.LinearLayout

import com.orhanobut.logger.Logger
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity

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
        // The "from" extra picks the mode of ModifyPasswordOrPhoneKtActivity: 7 for changing the
        // phone, 8 for changing the password.
        findViewById<LinearLayout>(R.id.ll_activity_safe_center_change_phone).setOnClickListener {
            startActivity(
                createIntent(ModifyPasswordOrPhoneKtActivity::class.java).putExtra(
                    "from",
                    7
                )
            )
        }
        findViewById<LinearLayout>(R.id.ll_activity_safe_center_change_pwd).setOnClickListener {
            startActivity(
                createIntent(ModifyPasswordOrPhoneKtActivity::class.java).putExtra(
                    "from",
                    8
                )
            )
        }
    }
}
