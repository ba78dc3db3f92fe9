/*
 * Lets the user change either their phone number or their password, with the mode picked by the
 * "from" intent extra and one shared layout set up for that mode in initView. Every input gets a
 * watcher that calls setButtonState, which copies the trimmed text of all four fields into the
 * string properties and enables the confirm button only when they pass the mode's checks. The send
 * buttons go through sendCode, which validates a phone number, requests a code and starts that
 * button's countdown on success. The confirm button reads the copied strings and posts
 * modifyPhoneNumber or modifyPassword, then opens ModifySuccessKtActivity. The API client and
 * dialog controller are created on first use and dropped in onDestroy, where both timers are also
 * cancelled.
 */
package com.dorronor.qicourse.main.left.memberCenter.safeCenter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.service.UserService
import com.dorronor.qicourse.utils.MyCountDownTimer
import com.dorronor.qicourse.utils.MyUtils
import com.dorronor.qicourse.utils.NetUtil
import com.dorronor.qicourse.utils.contants.ContantsUtil
import com.zwyl.my.App

@SuppressLint("ParcelCreator")
class ModifyPasswordOrPhoneKtActivity : MyBaseTitleActivity() {

    /**
     * Stays -1 until initView reads the extra; it is compared with ContantsUtil.MODIFY_PHONE both
     * there and in the confirm click.
     */
    var from: Int = -1
    /**
     * Set once in initView from the mode and sent as a string with every sendCode request.
     */
    var codeType: Int = -1
    /**
     * Derived once from from; setButtonState relies on it, while the confirm click tests from
     * directly, which gives the same result.
     */
    var isModifyPhone: Boolean = false

    var isShowClear: Boolean = false
    /**
     * Mirrors the confirm button's enabled state so setButtonState touches the view only when that
     * state flips; it starts false, matching the button being disabled at the end of initView.
     */
    private var mIsEnable: Boolean = false
    /**
     * These four strings hold the trimmed text of the four inputs and are rewritten by
     * setButtonState on every edit; in password mode newPwdOrPhoStr is the new password.
     */
    var oldPhoStr: String = ""
    var oldPhoneCode: String = ""
    var newPwdOrPhoStr: String = ""
    var newPhoneCodeOrPwdAgain: String = ""
    /**
     * oldPhoneTimer is always built in initView, while newPhoneTimer exists only in phone mode, so
     * code that uses it must run in that mode or check for null.
     */
    var oldPhoneTimer: MyCountDownTimer? = null
    var newPhoneTimer: MyCountDownTimer? = null

    /**
     * Both are built lazily by the first send or confirm click, then shared by later requests, and
     * set back to null in onDestroy.
     */
    var api: UserService? = null
    var viewControl: ViewControl? = null


    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_modify_password_phone
    }

    override fun initView() {
        from = getIntExtra("from")
        isModifyPhone = from == ContantsUtil.MODIFY_PHONE
        getHeadBar().showLeftImage()
        getHeadBar().setLeftImage(R.drawable.close_white)
        getHeadBar().setLeftOnClickListner(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        val tvBottom = findViewById(R.id.tv_bottom_click) as TextView
        tvBottom.text = "确认修改"

        // 60000 ms in total with a tick every 1000 ms gives a 60-second countdown bound to the
        // first send button.
        oldPhoneTimer = MyCountDownTimer(60000, 1000, findViewById(R.id.tv_activity_modity_send_verification_first) as TextView)
        oldPhoneTimer!!.setTickTxt("秒后重新发送")
        oldPhoneTimer!!.setListener(object : MyCountDownTimer.CountDownTimerClickListener {
            // When the countdown ends, focus is cleared from the first send button.
            override fun TimerFinish() {
                (findViewById(R.id.tv_activity_modity_send_verification_first) as TextView).clearFocus()
            }
        })

        // Only the phone or password fields get a clear icon; the code field below passes null, so
        // its watcher only updates state.
        val etPhoneOrPwdOriginal = findViewById(R.id.et_activity_modity_orginal_phone) as EditText
        initTextWatcher(etPhoneOrPwdOriginal, findViewById(R.id.iv_activity_modify_orginal_phone_clear) as ImageView)

        val etVCode1 = findViewById(R.id.et_activity_modity_verification_first) as EditText
        initTextWatcher(etVCode1, null)


        val etPhoneOrPwd = findViewById(R.id.et_activity_modity_password_or_phone) as EditText
        initTextWatcher(etPhoneOrPwd, findViewById(R.id.iv_activity_modify_password_or_phone_clear) as ImageView)

        // MODIFY_PHONE changes the phone number; any other value changes the password. codeType is sent
        // with every sendCode request, so it must be set here, before either send button can be
        // tapped.
        if (isModifyPhone) {
            codeType = ContantsUtil.VERIFY_CODE_CHANGE_PHONE
            setCenterTitlte("更改手机号")
            etPhoneOrPwd.hint = "请输入新手机号";
            etPhoneOrPwd.inputType = InputType.TYPE_CLASS_PHONE;
            etPhoneOrPwd.transformationMethod = SingleLineTransformationMethod.getInstance()
            // Caps the new phone number at 11 characters, the exact length sendCode requires
            // before it will request a code.
            etPhoneOrPwd.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))


            val etVCode2 = findViewById(R.id.et_activity_modity_verification_second) as EditText
            etVCode2.hint = "请输入验证码"
            etVCode2.inputType = InputType.TYPE_CLASS_NUMBER
            etVCode2.transformationMethod = SingleLineTransformationMethod.getInstance()
            // The 6-character cap matches the exact length of 6 that setButtonState demands for
            // each code.
            etVCode2.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))

            val tvSendCode2 = findViewById(R.id.tv_activity_modity_send_verification_second) as TextView
            tvSendCode2.visibility = View.VISIBLE
            val viewDivide = findViewById(R.id.view_activity_modity_send_verification_second_divide) as View
            viewDivide.visibility = View.VISIBLE

            // A second, independent 60-second countdown for the new number's send button, so the
            // two codes can be requested separately.
            newPhoneTimer = MyCountDownTimer(60000, 1000, findViewById(R.id.tv_activity_modity_send_verification_second) as TextView)
            newPhoneTimer!!.setTickTxt("秒后重新发送")
            newPhoneTimer!!.setListener(object : MyCountDownTimer.CountDownTimerClickListener {
                override fun TimerFinish() {
                    (findViewById(R.id.tv_activity_modity_send_verification_second) as TextView).clearFocus()
                }
            })

            val ivClearConfirmPwd = findViewById(R.id.iv_activity_modify_password_confirm_clear) as ImageView
            // The confirm-password clear icon is hidden because this field holds a code here, and
            // its watcher gets null instead of the icon.
            ivClearConfirmPwd.visibility = View.GONE
            initTextWatcher(etVCode2, null)
        } else {
            codeType = ContantsUtil.VERIFY_CODE_RESET
            setCenterTitlte("更改密码")
            etPhoneOrPwd.hint = "请输入新密码";
            etPhoneOrPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD;
            etPhoneOrPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            // The 20-character cap matches the upper bound of the 6 to 20 length check in
            // setButtonState.
            etPhoneOrPwd.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))


            // In password mode the same field that holds the second code in phone mode is reused
            // as "confirm new password", so newPhoneCodeOrPwdAgain holds the repeated password.
            val etVCode2 = findViewById(R.id.et_activity_modity_verification_second) as EditText
            etVCode2.hint = "确认新密码"
            etVCode2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            etVCode2.transformationMethod = PasswordTransformationMethod.getInstance()
            etVCode2.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))

            // The second send button stays hidden in password mode, where newPhoneTimer is never
            // created, so its click handler, which dereferences newPhoneTimer, can only be reached in
            // phone mode.
            val tvSendCode2 = findViewById(R.id.tv_activity_modity_send_verification_second) as TextView
            tvSendCode2.visibility = View.GONE
            val viewDivide = findViewById(R.id.view_activity_modity_send_verification_second_divide) as View
            viewDivide.visibility = View.GONE


            val ivClearConfirmPwd = findViewById(R.id.iv_activity_modify_password_confirm_clear) as ImageView
            ivClearConfirmPwd.visibility = View.VISIBLE
            initTextWatcher(etVCode2, findViewById(R.id.iv_activity_modify_password_confirm_clear) as ImageView)
        }

        (findViewById(R.id.tv_bottom_click) as TextView).setEnabled(false)
        (findViewById(R.id.tv_bottom_click) as TextView).setTextColor(Color.argb(40, 255, 255, 255))
    }

    /**
     * Clearing a field with setText("") fires that field's watcher, so hiding the icon and
     * disabling the button follow without extra code here.
     */
    override fun initControl() {
        (findViewById(R.id.iv_activity_modify_orginal_phone_clear) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (findViewById(R.id.et_activity_modity_orginal_phone) as EditText).setText("")
            }
        })

        (findViewById(R.id.iv_activity_modify_password_or_phone_clear) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (findViewById(R.id.et_activity_modity_password_or_phone) as EditText).setText("")
            }
        })

        (findViewById(R.id.iv_activity_modify_password_confirm_clear) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (findViewById(R.id.et_activity_modity_verification_second) as EditText).setText("")
            }
        })

        (findViewById(R.id.tv_activity_modity_send_verification_first) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Trimming drops leading and trailing characters at or below a space, such as
                // spaces, tabs and line breaks, before the number is checked and sent.
                oldPhoStr = (findViewById(R.id.et_activity_modity_orginal_phone) as EditText).text.toString().trim { it <= ' ' }
                sendCode(oldPhoStr, oldPhoneTimer!!)
            }
        })

        (findViewById(R.id.tv_activity_modity_send_verification_second) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                newPwdOrPhoStr = (findViewById(R.id.et_activity_modity_password_or_phone) as EditText).text.toString().trim { it <= ' ' }
                sendCode(newPwdOrPhoStr, newPhoneTimer!!)
            }
        })

        (findViewById(R.id.tv_bottom_click) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog controller and API client are shared with sendCode; whichever runs
                // first creates them.
                viewControl = viewControl ?: ViewControlUtil.create2Dialog(activity)
                api = api ?: ApiUtil.createUploadApi(UserService::class.java)
                if (from == ContantsUtil.MODIFY_PHONE) {  //修改手机
                    // Stops a request that would not change anything: an old number and a new
                    // number with the same text show a toast and send nothing.
                    if (oldPhoStr.equals(newPwdOrPhoStr)) {
                        showToast("新手机号码与原手机号码相同,请重新输入")
                    } else {
                        // Arguments go in order: old phone, its code, new phone and its code; on
                        // success the success screen opens and this screen finishes.
                        ApiUtil.doDefaultApi(api?.modifyPhoneNumber(oldPhoStr, oldPhoneCode, newPwdOrPhoStr, newPhoneCodeOrPwdAgain), object : HttpSucess<SuccessEmptyBean> {
                            override fun onSucess(data: SuccessEmptyBean?) {
                                startActivity(createIntent(ModifySuccessKtActivity::class.java))
                                finish()
                            }
                        }, viewControl)
                    }
                } else {
                    // Here newPwdOrPhoStr is the new password and newPhoneCodeOrPwdAgain is its confirmation;
                    // both must match before the request is sent.
                    if (!newPhoneCodeOrPwdAgain.equals(newPwdOrPhoStr)) {
                        showToast("两次输入密码不一致,请重新输入")
                    } else {
                        // Sends the original phone and its code with the new password twice; the
                        // check above has already made the two copies equal.
                        ApiUtil.doDefaultApi(api?.modifyPassword(oldPhoStr, oldPhoneCode, newPwdOrPhoStr, newPhoneCodeOrPwdAgain), object : HttpSucess<SuccessEmptyBean> {
                            override fun onSucess(data: SuccessEmptyBean?) {
                                startActivity(createIntent(ModifySuccessKtActivity::class.java))
                                finish()
                            }
                        }, viewControl)
                    }
                }
            }
        })
    }

    /**
     * Checks run in order: empty, length, MyUtils.isPhone, then network; each failure shows a
     * toast and returns before any request. For example "1380000" has 7 characters and stops at
     * the length check, so no request is sent and the timer does not start.
     */
    private fun sendCode(mobileStr: String, timer: MyCountDownTimer) {
        if (TextUtils.isEmpty(mobileStr)) {
            showToast("请输入手机号！")
            return
        }
        //手机号不是11位
        if (mobileStr.length != 11) {
            showToast("请输入11位手机号！")
            return
        }
        if (!MyUtils.isPhone(mobileStr)) {
            showToast("请输入合法手机号!")
            return
        }
        // Uses the application context from App, so the check does not depend on this activity's
        // state.
        if (!NetUtil.hasNetwork(App.getContext())) {
            showToast("获取验证码失败，请检查网络")
            return
        }

        viewControl = viewControl ?: ViewControlUtil.create2Dialog(activity)
        api = api ?: ApiUtil.createUploadApi(UserService::class.java)
        // The timer starts only inside onSucess, so a failed request leaves the send button ready
        // to be tapped again.
        ApiUtil.doDefaultApi(api?.sendCode(mobileStr, codeType.toString()), object : HttpSucess<SuccessEmptyBean> {
            override fun onSucess(data: SuccessEmptyBean?) {
                showToast("验证码已发送,请查收")
                timer.start()
            }
        }, viewControl)
    }

    /**
     * Attaches a watcher that shows or hides the optional clear icon and re-evaluates the confirm
     * button after each edit.
     */
    private fun initTextWatcher(editText: EditText, ivClear: ImageView?) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each clear icon's own visibility decides whether it changes; the shared isShowClear
            // flag only records the latest change. A null ivClear only updates the flag.
            override fun afterTextChanged(s: Editable?) {
                // Typing the first character turns a hidden icon visible and deleting the last one
                // hides it; edits in between leave the icon as it is.
                if (s!!.length > 0) {
                    if (ivClear == null || ivClear.visibility != View.VISIBLE) {
                        if (ivClear != null) {
                            ivClear.visibility = View.VISIBLE
                        }
                        isShowClear = true
                    }
                } else {
                    if (ivClear == null || ivClear.visibility == View.VISIBLE) {
                        if (ivClear != null) {
                            ivClear.visibility = View.GONE
                        }
                        isShowClear = false
                    }
                }
                // Runs after every edit to any watched field, so the button reflects all four
                // fields, not just the one that changed.
                setButtonState()
            }
        })
    }

    /**
     * Reads all four fields fresh from the views on each call, so these values never depend on
     * which field fired the watcher.
     */
    private fun setButtonState() {
        oldPhoStr = (findViewById(R.id.et_activity_modity_orginal_phone) as EditText).text.toString().trim { it <= ' ' }

        var verifition1 = (findViewById(R.id.et_activity_modity_verification_first) as EditText).text.toString().trim { it <= ' ' }
        oldPhoneCode = verifition1

        var pwdOrphone = (findViewById(R.id.et_activity_modity_password_or_phone) as EditText).text.toString().trim { it <= ' ' }
        newPwdOrPhoStr = pwdOrphone

        var verifition2 = (findViewById(R.id.et_activity_modity_verification_second) as EditText).text.toString().trim { it <= ' ' }
        newPhoneCodeOrPwdAgain = verifition2

        // Phone mode requires both numbers to pass MyUtils.isPhone and both codes to be exactly 6
        // characters. Password mode requires the old phone and a 6-character code, plus a new
        // password and confirmation of 6 to 20 characters each, so "abc12" (5 characters) keeps
        // the button disabled. Whether the two passwords match is checked only on confirm.
        var enable = if (isModifyPhone) {
            (MyUtils.isPhone(oldPhoStr) && verifition1.length == 6 && MyUtils.isPhone(pwdOrphone) && verifition2.length == 6)
        } else {
            (MyUtils.isPhone(oldPhoStr) && verifition1.length == 6 && pwdOrphone.length >= 6 && pwdOrphone.length <= 20 && verifition2.length >= 6 && verifition2.length <= 20)
        }

        // Enabled draws the text in c_white and disabled in c_white_60, each applied only when
        // mIsEnable shows the state has changed.
        if (enable) {
            if (!mIsEnable) {
                (findViewById(R.id.tv_bottom_click) as TextView).setEnabled(true)
                (findViewById(R.id.tv_bottom_click) as TextView).setTextColor(resources.getColor(R.color.c_white))
                mIsEnable = true
            }
        } else {
            if (mIsEnable) {
                (findViewById(R.id.tv_bottom_click) as TextView).setEnabled(false)
                (findViewById(R.id.tv_bottom_click) as TextView).setTextColor(resources.getColor(R.color.c_white_60))
                mIsEnable = false
            }
        }
    }

    /**
     * Cancels both countdowns so they stop ticking; newPhoneTimer is cancelled only when it was
     * created in phone mode.
     */
    override fun onDestroy() {
        super.onDestroy();
        api = null
        viewControl = null
        if (oldPhoneTimer != null) {
            oldPhoneTimer!!.cancel();
        }
        if (newPhoneTimer != null) {
            newPhoneTimer!!.cancel();
        }
    }
}
