/*
 * Edits one profile field (name, sex or student number) and hands the chosen value back to the
 * caller through setResult. initHead reads the "from" mode and wires the cancel and done buttons.
 * initView shows either the text box or the two sex rows and preloads the current value.
 * initControl hooks up the sex rows, the clear icon and the text watcher. The sex rows and the
 * done button share the sex field, while the watcher and the clear icon share isShowClear.
 */
package com.dorronor.qicourse.main.left.memberCenter.personalInfo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.utils.EmojiFilter
import com.dorronor.qicourse.utils.contants.ContantsUtil

/**
 * One screen edits name, sex or student number; the "from" extra picks which (SETTING_NAME/SEX/SNO).
 */
@SuppressLint("ParcelCreator")
class SettingInfoKtActivity : MyBaseTitleActivity() {
    /**
     * Set only in initHead; initView switches on it, so it has to be read before the views are set
     * up. Any other value leaves both containers as the layout has them.
     */
    var from = -1
    /**
     * Mirrors whether the clear icon is currently shown, so the watcher changes the icon's
     * visibility only when the text crosses between empty and non-empty.
     */
    var isShowClear = false
    override fun setLayoutId(): Int {
        return R.layout.activity_select_info
    }

    override fun initHead() {
        from = getIntExtra("from")
        headBar.showLeftText()
        headBar.setLeftTitle("取消")
        // Cancel returns RESULT_CANCELED with no data, so the caller receives no value to apply.
        headBar.setLeftOnClickListner{
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        headBar.hideLeftImage()
        headBar.showRightText()
        headBar.setRightTitle("完成")
        headBar.setRightTextColor(resources.getColor(R.color.c_blue_00a4bf))
        headBar.setRightOnClickListner {
            val et = findViewById<EditText>(R.id.et_activity_select_info)
            val text = et.text
            // SETTING_SEX returns the chosen sex code; every other mode returns the typed text under
            // the key "from".
            if (from == ContantsUtil.SETTING_SEX) {
                setResult(Activity.RESULT_OK, Intent().putExtra("sex", sex))
            } else {
                // The Editable is put as a CharSequence extra; in SETTING_SEX mode the text box is
                // hidden and its content is not sent back.
                setResult(Activity.RESULT_OK, Intent().putExtra("from", text))
            }
            finish()
        }
        headBar.showTitleText()
    }

    /**
     * Sex code sent back on done. It starts at 0 and is overwritten by setMale or setFemal, which
     * initView calls in SETTING_SEX mode, so a completed sex edit returns SEX_MALE or SEX_FEMALE.
     */
    var sex = 0
    override fun initView() {
        val et = findViewById<EditText>(R.id.et_activity_select_info)
        et.filters = arrayOf(EmojiFilter(this))

        when (from) {
            ContantsUtil.SETTING_NAME -> {
                headBar.setCenterTitle("设置姓名")
                val name = getStringExtra("name")
                findViewById<LinearLayout>(R.id.ll_activity_select_sex_container).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_activity_select_info_container).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_activity_select_info).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<EditText>(R.id.et_activity_select_info).filters = arrayOf(InputFilter.LengthFilter(20))
                findViewById<EditText>(R.id.et_activity_select_info).setText(name)
                // Moves the cursor to the end of the preloaded name so typing appends; for
                // example, a 3-character name leaves the cursor at index 3.
                findViewById<EditText>(R.id.et_activity_select_info).setSelection(name.length)

            }
            ContantsUtil.SETTING_SEX -> {
                headBar.setCenterTitle("设置性别")
                // Any incoming value other than SEX_MALE selects female, so an unrecognised code
                // opens with the female row highlighted.
                if (getIntExtra("sex") == ContantsUtil.SEX_MALE) {
                    setMale()
                }else{
                    setFemal()
                }
                findViewById<LinearLayout>(R.id.ll_activity_select_sex_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_activity_select_info_container).visibility = View.GONE
            }
            ContantsUtil.SETTING_SNO -> {
                headBar.setCenterTitle("设置学号")
                val studentNo = getStringExtra("sno")
                findViewById<LinearLayout>(R.id.ll_activity_select_sex_container).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_activity_select_info_container).visibility = View.VISIBLE
                // Limits the field to digits and 15 characters; unlike the name branch, this
                // branch leaves the cursor where setText puts it.
                findViewById<EditText>(R.id.et_activity_select_info).inputType = InputType.TYPE_CLASS_NUMBER
                findViewById<EditText>(R.id.et_activity_select_info).filters = arrayOf(InputFilter.LengthFilter(15))
                findViewById<EditText>(R.id.et_activity_select_info).setText(studentNo)

            }
        }
    }

    override fun initData() {
    }

    override fun initControl() {
        findViewById<RelativeLayout>(R.id.rl_activity_select_sex_male).setOnClickListener {
            setMale()
        }
        findViewById<RelativeLayout>(R.id.rl_activity_select_sex_female).setOnClickListener {
            setFemal()
        }
        // Clearing goes through setText, so the watcher sees empty text and hides this icon again.
        findViewById<ImageView>(R.id.iv_activity_select_info_clear).setOnClickListener {
            findViewById<EditText>(R.id.et_activity_select_info).setText("")
        }
        //设置输入框监听TextWatcher
        initTextWatcher()    }

    /**
     * Highlights the female row, shows its check mark, resets the male row and records SEX_FEMALE.
     * setMale is its mirror, and these two methods are the only places in this class that assign
     * sex.
     */
    private fun setFemal() {
        findViewById<RelativeLayout>(R.id.rl_activity_select_sex_male).setBackgroundResource(R.color.c_white)
        findViewById<RelativeLayout>(R.id.rl_activity_select_sex_female).setBackgroundResource(R.color.c_white_f6f6f6)
        findViewById<ImageView>(R.id.iv_activity_select_sex_female).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_activity_select_sex_male).visibility = View.GONE
        sex = ContantsUtil.SEX_FEMALE
    }

    private fun setMale() {
        findViewById<RelativeLayout>(R.id.rl_activity_select_sex_female).setBackgroundResource(R.color.c_white)
        findViewById<RelativeLayout>(R.id.rl_activity_select_sex_male).setBackgroundResource(R.color.c_white_f6f6f6)
        findViewById<ImageView>(R.id.iv_activity_select_sex_male).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_activity_select_sex_female).visibility = View.GONE
        sex = ContantsUtil.SEX_MALE
    }

    private fun initTextWatcher() {
        findViewById<EditText>(R.id.et_activity_select_info)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Runs after every edit, including programmatic setText calls, and throws if the
                // Editable is null. Otherwise it toggles visibility only on the empty/non-empty
                // transition: typing "a" into an empty box shows the icon once, and typing "b"
                // next changes nothing.
                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        throw NullPointerException()
                    }
                    if (s.isNotEmpty()) {
                        if (!isShowClear) {
                            findViewById<ImageView>(R.id.iv_activity_select_info_clear).visibility =
                                View.VISIBLE
                            isShowClear = true
                        }
                    } else {
                        if (isShowClear) {
                            findViewById<ImageView>(R.id.iv_activity_select_info_clear).visibility =
                                View.GONE
                            isShowClear = false
                        }
                    }
                }
            })
    }
}
