/*
 * Lets a teacher create a class by name and then offers to go on to invite students. initView sets
 * the title, the button text and the input filters, and initControl wires the submit and clear
 * buttons. Submitting trims the name, rejects it if empty, and calls teacherCreateClass with
 * MyApp.PHONENO. On a non-null reply the screen sets RESULT_OK and opens a dialog whose button
 * starts CreateInviteCodeKtActivity with the new classId. A text watcher shows the clear icon
 * while the field has text and hides it when the field is empty.
 */
package com.dorronor.qicourse.main.home.addClasses

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.dialog.CustomDialog
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.service.HomePageService
import com.dorronor.qicourse.service.model.TeacherCreateClassModel
import com.dorronor.qicourse.utils.EmojiFilter

@SuppressLint("ParcelCreator")
class AddClassesKtActivity : MyBaseTitleActivity() {
    /**
     * Created lazily on the first submit and reused for later submits.
     */
    var homeApi: HomePageService? = null
    var viewControl: ViewControl? = null
    /**
     * Tracks whether the clear icon is visible, so the watcher touches the view only when
     * emptiness changes.
     */
    var isShowClear:Boolean = false
    override fun initHead() {
        headBar.showLeftImage()
        headBar.showTitleText()
        headBar.setLeftImage(R.drawable.return_white)
        headBar.setLeftOnClickListner(View.OnClickListener {
            finish()
        })
    }

    override fun initView() {
        setCenterTitlte("添加班级")
        val tvCreateNewClass = findViewById<TextView>(R.id.tv_bottom_click)
        tvCreateNewClass.text = "生成新班级"
        val etClasses = findViewById<EditText>(R.id.et_activity_add_class)
        // Emoji input is filtered and the name is capped at 50 characters before it can reach the
        // request.
        etClasses.filters = arrayOf(EmojiFilter(this),InputFilter.LengthFilter(50))
    }

    /**
     * Shows the success dialog with the class name highlighted in the message. Its positive button
     * dismisses the dialog and forwards classId to the invite-code screen.
     */
    fun initDialog(className: String, classId: String) {
        val message = "已生成 " + "<font color='#da4c3a'>$className</font>"
        CustomDialog.Builder(this)
                .setCloseButton(true)
                .setMessage(message)
                .setMessageBg(R.drawable.shap_2_corners_up_white)
                .setMessageGravity(Gravity.CENTER)
                .setButtonLayoutBg(R.drawable.shap_2_corners_down_f0f0f0)
                .setButtonColor(R.color.c_blue_00a4bf)
                .setPositiveButton("去邀请学生加入", DialogInterface.OnClickListener { dialogInterface, i ->
                    dialogInterface.dismiss()
                    startActivity(createIntent(CreateInviteCodeKtActivity::class.java)
                            .putExtra("classId", classId))
                        }).create().show()
    }

    override fun setLayoutId(): Int = R.layout.activity_add_classes

    override fun initData() {
        Logger.d("")
    }

    override fun initControl() {
        initTextWatcher()
        val tvCreateNewClass = findViewById<TextView>(R.id.tv_bottom_click)
        tvCreateNewClass.setOnClickListener {
            val etClasses = findViewById<EditText>(R.id.et_activity_add_class)
            // Trimming makes a whitespace-only entry count as empty: "  " becomes "", which shows
            // the prompt toast and sends no request.
            val className = etClasses.text.toString().trim()
            if (TextUtils.isEmpty(className)){
                showToast("请输入班级名称")
                return@setOnClickListener
            }
            // The elvis operator keeps an existing instance, so repeated taps share one API proxy
            // and one view control.
            homeApi = homeApi ?: ApiUtil.createDefaultApi(HomePageService::class.java)
            viewControl = viewControl ?: ViewControlUtil.create2Dialog(this@AddClassesKtActivity)

            ApiUtil.doDefaultApi(homeApi?.teacherCreateClass(MyApp.PHONENO, className),
                    object : HttpSucess<TeacherCreateClassModel> {
                        override fun onSucess(data: TeacherCreateClassModel?) {
                            // A null body shows the failure toast without setting a result, so the
                            // caller receives no RESULT_OK for that attempt.
                            if (data != null) {
                                // Tells the home list to load again when this screen closes.
                                setResult(RESULT_OK, Intent().putExtra("key","添加班级完成"))
                                initDialog(className,data.classId)
                            }else{
                                showToast("添加班级失败")
                            }
                        }
                    }, viewControl)
        }
        /**
         * 清除输入内容
         */
        val clearTranslation =  findViewById<ImageView>(R.id.iv_activity_add_class_clear)
        clearTranslation.setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides the clear icon and resets
            // isShowClear.
            findViewById<EditText>(R.id.et_activity_add_class).setText("")
        }
    }
    /**
     * 监听输入框内容
     */
    private fun initTextWatcher() {
        // Registered from initControl, so the clear icon follows the field from the first edit.
        findViewById<EditText>(R.id.et_activity_add_class).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                Logger.i(s.toString())
                // Only a change between empty and non-empty flips the icon. Typing a second
                // character leaves isShowClear true and skips the view update.
                if (s!!.isNotEmpty()){
                    if (!isShowClear) {
                        findViewById<ImageView>(R.id.iv_activity_add_class_clear).visibility = View.VISIBLE
                        isShowClear = true
                    }
                }else{
                    if (isShowClear) {
                        findViewById<ImageView>(R.id.iv_activity_add_class_clear).visibility = View.GONE
                        isShowClear = false
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

}
