/*
 * Lets the user choose a teacher or student identity through a confirmation dialog, after which
 * this screen closes. initData copies the phone number from MyApp, and initControl binds both
 * identity rows to one shared CustomDialog builder. Confirming teacher stores the identity in
 * MyApp and opens IdentityKtActivity without any request. Confirming student stores the identity,
 * sends chooseIdentity to the server, and opens MemberInformationEditKtActivity only after that
 * request succeeds.
 */
package com.dorronor.qicourse.main.login

import android.widget.LinearLayout

import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.dialog.CustomDialog
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.left.memberCenter.personalInfo.MemberInformationEditKtActivity
import com.dorronor.qicourse.service.UserService
import com.dorronor.qicourse.utils.contants.ContantsUtil

class SelectIdentityKtActivity : MyBaseTitleActivity() {

    /**
     * Filled in initData, but the request below reads MyApp.PHONENO directly, not this field.
     */
    var phoneNo= ""

    var api: UserService? = null
    var viewControl: ViewControl? = null


    override fun initView() {
        headBar.setCenterTitle("选择身份")
    }

    override fun initData() {
        phoneNo = MyApp.PHONENO
    }

    override fun initControl() {
        // The dialog text is this prefix, the tapped role, then this suffix, which warns that the
        // choice cannot be changed later.
        val messagePre = "是否确认选择的身份为 "
        val messageEnd = "，一旦选择将不可更改。"
        // One builder serves both identity rows. Each tap replaces its message and its "是" action,
        // so a dialog always shows and acts for the row just tapped.
        val confirmBuilder = CustomDialog.Builder(this)
            .setMessageBg(R.drawable.shap_2_corners_up_white)
            .setButtonLayoutBg(R.drawable.shap_2_corners_down_f0f0f0)
            .setButtonColor(R.color.c_blue_00a4bf)
            .setPositiveButton("再想想") { dialog, which -> dialog.dismiss() }
        (findViewById(R.id.ll_activity_select_identity_teacher) as LinearLayout).setOnClickListener{
            // The role name sits inside a font tag colored #da4c3a, between the shared prefix and
            // suffix.
            val message = messagePre+"<font color='#da4c3a'>老师</font>$messageEnd"
            confirmBuilder.setMessage(message)
                    .setNegativeButton("是") { dialog, which ->
                        MyApp.IDENTITY = ContantsUtil.IDENTITY_TEACHER
                        dialog.dismiss()
                        // The teacher path has no server call, so MyApp.IDENTITY is already set
                        // when the next screen opens; finish removes this screen from the back
                        // stack.
                        val intent = createIntent(IdentityKtActivity::class.java)
                        startActivity(intent)
                        finish()
                    }.create().show()
        }
        (findViewById(R.id.ll_activity_select_identity_student) as LinearLayout).setOnClickListener{
            val message = messagePre+"<font color='#da4c3a'>学生</font>$messageEnd"
            confirmBuilder.setMessage(message)
                    .setNegativeButton("是") { dialog, which ->
                        MyApp.IDENTITY = ContantsUtil.IDENTITY_STUDENT
                        // The api and viewControl are built on the first student confirmation and
                        // reused on later taps.
                        api = api ?: ApiUtil.createUploadApi(UserService::class.java)
                        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this@SelectIdentityKtActivity)
                        // The arguments are the phone number, the identity constant turned into a
                        // string with toString, and an empty third value; viewControl goes to
                        // doDefaultApi with the call.
                        ApiUtil.doDefaultApi(api?.chooseIdentity(MyApp.PHONENO, MyApp.IDENTITY.toString(), ""), object : HttpSucess<SuccessEmptyBean>{
                            override fun onSucess(successEmptyBean: SuccessEmptyBean?) {
                                // The dialog closes only on success. On failure it stays open and
                                // the user can tap "是" again.
                                dialog.dismiss()
                                // Like the teacher path, this finishes the activity, so pressing
                                // back does not return to the identity choice.
                                var intent = createIntent(MemberInformationEditKtActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }, viewControl)

                    }.create().show()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_select_identity
    }
}
