/*
 * A form screen that adds either a courseware link or an interactive topic under a directory of
 * the current packet. Intent extras set `isAddTopic` and `directoryId` in `initView`. The "完成"
 * action validates the title and URL fields. It then calls `addCoursewareUrlOrTopic`, which picks
 * the topic or courseware service from `isAddTopic`. The screen finishes only after a successful
 * response.
 */
package com.dorronor.qicourse.main.home.classPackage

import android.widget.EditText
import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.service.ClassActivityService
import com.dorronor.qicourse.service.ClassCourseService

class AddCoursewareUrlOrTopicActivity : MyBaseTitleActivity() {

    var classCourseService: ClassCourseService? = null

    /**
     * Stays false unless the intent carries the `isAddTopic` extra; it selects the title text, the
     * service called and the success toast.
     */
    var isAddTopic = false
    var classActivityService: ClassActivityService? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_add_courseware_url
    }

    override fun initView() {

        // `directoryId` is read only when the `isAddTopic` extra exists; otherwise it keeps its
        // single-space default and is sent as such.
        if (intent.hasExtra("isAddTopic")) {
            isAddTopic = intent.getBooleanExtra("isAddTopic", false)
            directoryId = intent.getStringExtra("directoryId")
        }

        this.setCenterTitlte(if (isAddTopic) "添加互动话题" else "添加链接")
        headBar.showRightText()
        this.setRightTitle("完成") {
            // Both fields are trimmed, so input of only spaces, such as "   ", becomes empty and
            // triggers the prompt.
            val title = this@AddCoursewareUrlOrTopicActivity.findViewById<EditText>(R.id.et_add_course_url_title).text.trim().toString()
            val url = this@AddCoursewareUrlOrTopicActivity.findViewById<EditText>(R.id.et_add_course_url_content).text.trim().toString()
            // The title is checked first, so with both fields empty only the title prompt appears.
            if (title.isEmpty()) {
                showToast("请输入标题")
            } else if (url.isEmpty()) {
                showToast("请输入网址")
            } else {
                addCoursewareUrlOrTopic(title, url)
            }

        }
    }


    var viewControl: ViewControl? = null
    var directoryId: String = " "

    private fun addCoursewareUrlOrTopic(title:String,url:String) {
        // One dialog view control is created lazily and shared by both request branches.
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(activity)
        }
        // Both branches send the same arguments (phone number, identity as a string, current
        // packet id, directory, title, url); only the service and the toast differ.
        if (isAddTopic) {
            if (null == classActivityService) {
                classActivityService = ApiUtil.createDefaultApi<ClassActivityService>(ClassActivityService::class.java)
            }
            ApiUtil.doDefaultApi(classActivityService?.addTopic(MyApp.PHONENO, MyApp.IDENTITY.toString(), MyApp.currentPacketId,
                    directoryId, title, url), object : HttpSucess<SuccessEmptyBean> {
                override fun onSucess(data: SuccessEmptyBean?) {
                    showToast("添加互动话题成功")
                    // Only the success callback is implemented, so the screen closes only after
                    // the request succeeds.
                    finish()
                }
            }, viewControl)
        } else {
            if (null == classCourseService) {
                classCourseService = ApiUtil.createDefaultApi<ClassCourseService>(ClassCourseService::class.java)
            }
            ApiUtil.doDefaultApi(classCourseService?.addCoursewareUrl(MyApp.PHONENO, MyApp.IDENTITY.toString(), MyApp.currentPacketId,
                    directoryId, title, url), object : HttpSucess<SuccessEmptyBean> {
                override fun onSucess(data: SuccessEmptyBean?) {
                    showToast("添加链接成功")
                    finish()
                }
            }, viewControl)
        }
    }

    override fun initData() {

    }

    override fun initControl() {

    }

}
