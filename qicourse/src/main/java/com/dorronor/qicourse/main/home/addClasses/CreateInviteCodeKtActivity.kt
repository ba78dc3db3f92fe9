/*
 * Shows the invite code, class name and QR image for one class. `initView` reads `classId` from
 * the intent and wires the copy button. `initData` fetches the class detail with that `classId`,
 * so the id must already be set when it runs. On success it fills the views and keeps the code in
 * `mClassInvitedCode`, which the copy button reads.
 */
package com.dorronor.qicourse.main.home.addClasses

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.GlideApp
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.service.HomePageService
import com.dorronor.qicourse.service.model.ClassDetailModel
import com.dorronor.qicourse.utils.ClipboardUtils

@SuppressLint("ParcelCreator")
class CreateInviteCodeKtActivity : MyBaseTitleActivity() {
    var homeApi: HomePageService? = null
    var viewControl: ViewControl? = null
    var className = ""
    /**
     * Keeps its initial value until the detail request succeeds, so tapping copy before then
     * copies no code.
     */
    var mClassInvitedCode = ""
    var classId = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_create_invite_code
    }

    override fun initView() {
        setCenterTitlte("生成邀请码")
        classId = getStringExtra("classId")
        this.findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            ClipboardUtils.copyText(this@CreateInviteCodeKtActivity, mClassInvitedCode)
            showToast("复制成功")

        }
    }

    override fun initData() {
        // The service and dialog control are created lazily and reused if `initData` runs again.
        if (homeApi == null) {
            homeApi = ApiUtil.createDefaultApi(HomePageService::class.java)
        }
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(this)
        }

        ApiUtil.doDefaultApi(homeApi?.getClassDetail(classId), object : HttpSucess<ClassDetailModel> {
            override fun onSucess(data: ClassDetailModel?) {
                data?.let {

                    this@CreateInviteCodeKtActivity.findViewById<TextView>(R.id.tv_activity_create_invite_code_class).setText(it.className)
                    this@CreateInviteCodeKtActivity.findViewById<TextView>(R.id.tv_activity_create_invite_code_sn).setText("邀请码：" + it.classInvitedCode)
                    // Stored so the copy button copies the same code that is displayed in the
                    // label.
                    mClassInvitedCode = it.classInvitedCode;
                    GlideApp.with(MyApp.mContext).load(it.classInvitedFilesUrl)
                            .into(this@CreateInviteCodeKtActivity.findViewById<ImageView>(R.id.iv_activity_create_invite_code_qr))
                } ?: let {
                    // A null body only shows a toast; the labels and QR image keep their layout
                    // defaults.
                    showToast("获取班级信息")
                }

            }

        }, viewControl)
    }

    override fun initControl() {

    }


}
