/*
 * Lets a teacher write a class notice of up to 200 characters, choose a target class, and send it
 * through HomePageService. initView sets the title and input filter and builds the success dialog,
 * and initControl wires the class picker, the send button and the live character counter. The
 * chosen class and the isAppliedToAll flag are shared state: the picker writes them and the send
 * handler reads them. homeApi and viewControl are created on the first send, reused after that,
 * and cleared in onDestroy.
 */
package com.dorronor.qicourse.main.left

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.dialog.SelectClassesDialog
import com.dorronor.qicourse.dialog.SendNoticeDialog
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.service.HomePageService
import com.dorronor.qicourse.service.model.TeacherClasseModel
import com.dorronor.qicourse.utils.EmojiFilter

/**
 * 发送班级通知页面
 */
@SuppressLint("ParcelCreator")
class SendNoticeKtActivity : MyBaseTitleActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_send_notice
    }

    override fun initView() {
        setCenterTitlte("发送通知")
        findViewById<TextView>(R.id.tv_bottom_click).run {
            text = "发送"
        }
        findViewById<EditText>(R.id.et_activity_send_notice_content).run {
            // Assigning a new array replaces any filters declared in the layout, so only
            // EmojiFilter applies here. The 200-character cap is enforced by the TextWatcher in
            // initControl instead.
            filters = arrayOf<InputFilter>(EmojiFilter(this@SendNoticeKtActivity))
        }
        initDialog()
    }

    /**
     * Declared lateinit. The close listener and the send success callback both use it, so
     * initDialog must run before either can fire.
     */
    lateinit var mDialog: SendNoticeDialog
    private fun initDialog() {
        // The close listener ignores position and model and only dismisses the dialog.
        mDialog = SendNoticeDialog(this).also {
            it.setOnCloseClickListener(object : OnItemBtnClickListener {
                override fun onItemListener(position: Int, model: Any?) {
                    mDialog.dismiss()
                }
            })
        }
    }

    override fun initData() {
    }

    /**
     * Passed to every send request. It is created once by the elvis expression in the send
     * handler.
     */
    var viewControl: ViewControl? = null


    /**
     * Kept in step with selectClass by comparing the class name with "所有班级". It is sent together
     * with selectClass.classId, which is an empty string for the default selection.
     */
    var isAppliedToAll = true
    //通知作用班级，默认发送到所有班级
    var selectClass = TeacherClasseModel("", "所有班级", true)
    override fun initControl() {
        findViewById<LinearLayout>(R.id.ll_activity_send_notice_select_class).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The current selection is passed in, so the picker opens with the last chosen
                    // class.
                    SelectClassesDialog(this@SendNoticeKtActivity, selectClass).also { dialog ->
                        dialog.setOnDialogClickListener(object : SelectClassesDialog.OnDialogClickListener {
                            override fun onComplete(selectClass: TeacherClasseModel) {
                                // Stores the choice for the next send and for the next time the
                                // picker opens.
                                this@SendNoticeKtActivity.selectClass = selectClass
                                this@SendNoticeKtActivity.findViewById<TextView>(R.id.tv_activity_send_notice_class_name).also {
                                    it.text = selectClass.className
                                }
                                //判断是否为所有班级
                                isAppliedToAll = "所有班级" == selectClass.className
                            }

                            override fun onCancle(selectClassesDialog: SelectClassesDialog) {
                                selectClassesDialog.dismiss()
                            }
                        })
                        dialog.show()
                    }
                }
            })
        }

        findViewById<TextView>(R.id.tv_bottom_click).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Because of the trim, content made only of whitespace counts as empty and is
                    // not sent.
                    val content = this@SendNoticeKtActivity.findViewById<EditText>(R.id.et_activity_send_notice_content).text.toString().trim()
                    if (TextUtils.isEmpty(content)) {
                        showToast("通知内容为空")
                    } else {
                        // The elvis assignments build the view control and the service on the
                        // first send and reuse them afterwards.
                        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this@SendNoticeKtActivity)
                        homeApi = homeApi ?: ApiUtil.createDefaultApi(HomePageService::class.java)
                        // Only a success callback is supplied here. The content is sent as the
                        // trimmed text.
                        ApiUtil.doDefaultApi(homeApi?.teacherSendNotice(MyApp.PHONENO, selectClass.classId, isAppliedToAll, content), object : HttpSucess<SuccessEmptyBean> {
                            override fun onSucess(data: SuccessEmptyBean?) {
                                mDialog.show()
                                // Clearing the text fires the watcher below, which resets the
                                // counter to "0/200".
                                this@SendNoticeKtActivity.findViewById<EditText>(R.id.et_activity_send_notice_content).setText("")
                            }
                        }, viewControl)
                    }
                }
            })
        }
        findViewById<EditText>(R.id.et_activity_send_notice_content).run {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // Length counts UTF-16 chars. For example, pasting 250 chars calls setText
                        // with the first 200, and the watcher then runs again with length 200.
                        // That second pass takes the else branch and shows "200/200".
                        if (s.toString().length > 200) {
                            // Inside run, findViewById is called on the EditText itself, which
                            // matches its own id and so returns the same field.
                            findViewById<EditText>(R.id.et_activity_send_notice_content).setText(s.toString().substring(0, 200))
                            this@SendNoticeKtActivity.findViewById<TextView>(R.id.tv_text_lenth_count).also {
                                it.text = "200/200"
                            }
                        } else {
                            this@SendNoticeKtActivity.findViewById<TextView>(R.id.tv_text_lenth_count).also {
                                it.text = "${s.toString().length}/200"
                            }
                        }
                    } else {
                        this@SendNoticeKtActivity.findViewById<TextView>(R.id.tv_text_lenth_count).also {
                            it.text = "0/200"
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

    /**
     * Created lazily by the send handler and nulled in onDestroy.
     */
    var homeApi: HomePageService? = null
    override fun onDestroy() {
        super.onDestroy()
        // Dropping these references leaves a later send to recreate them only if the activity is
        // used again.
        homeApi = null
        viewControl = null
    }
}
