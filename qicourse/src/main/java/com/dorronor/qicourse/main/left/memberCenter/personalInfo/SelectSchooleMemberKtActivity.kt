/*
 * Lets the user pick one school from a paged, searchable list and returns it to the caller. A
 * school passed in as the "school" extra starts out selected. "完成" returns the choice under the
 * same key, and "取消" returns RESULT_CANCELED. NestRefreshManager runs the paging. For each page it
 * calls CreateApi with the current `search` text and MyApp.organizationID, then hands the combined
 * list to CallBack. CallBack flags the selected school and refreshes the adapter. Every text
 * change stores the new text in `search` and runs the query again.
 */
package com.dorronor.qicourse.main.left.memberCenter.personalInfo

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResultFunc
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.main.login.adapter.SelectSchoolAdapter
import com.dorronor.qicourse.main.login.model.SearchSchoolModel
import com.dorronor.qicourse.service.UserService
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager
import kotlinx.android.synthetic.main.activity_select_school_member.*
import rx.Observable

class SelectSchooleMemberKtActivity : MyBaseTitleActivity() {
    var api: UserService? = null
    var viewControl: ViewControl? = null
    /**
     * Shared by the text watcher, which writes it, and CreateApi, which reads it. It starts empty,
     * so the first query is an unfiltered search.
     */
    var search = ""

    /**
     * Holds the combined list of every page loaded so far, as given by the manager's callback.
     */
    var mData: ArrayList<SearchSchoolModel>? = null
    var mAdapter: SelectSchoolAdapter? = null
    var nestRefreshManager: NestRefreshManager<SearchSchoolModel>? = null

    override fun initHead() {
        headBar.showLeftText()
        headBar.setLeftTitle("取消")
        headBar.setLeftOnClickListner {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        headBar.showTitleText()
        headBar.setCenterTitle("设置学校")
        headBar.hideLeftImage()
        headBar.showRightText()
        headBar.setRightTitle("完成")
        headBar.setRightTextColor(resources.getColor(R.color.c_blue_00a4bf))
        headBar.setRightOnClickListner {
            // A school must be chosen before the screen can close with RESULT_OK; otherwise it
            // stays open.
            if (selectedSchool == null) {
                showToast("您未选中任何学校!")
            } else {
                setResult(Activity.RESULT_OK, Intent().putExtra("school", selectedSchool))
                finish()
            }
        }
    }

    override fun initView() {
        // Null when the caller passed no school, and then nothing is preselected.
        selectedSchool = getSerializableExtra("school") as SearchSchoolModel?
        mAdapter = SelectSchoolAdapter()
        lv_activity_select_memeber_school.adapter = mAdapter
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_select_school_member
    }

    /**
     * Tracks whether the clear icon is shown, so visibility is changed only when the text switches
     * between empty and non-empty.
     */
    var isShowClear = false
    var selectedSchool: SearchSchoolModel? = null

    override fun initData() {
        api = api ?: ApiUtil.createDefaultApi(UserService::class.java)
        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this)

        // viewControl!! depends on the line above having set it. The `?:` means a repeated
        // initData reuses the same manager.
        nestRefreshManager = nestRefreshManager ?: NestRefreshManager<SearchSchoolModel>(
                nrl_activity_select_school_member,
                viewControl!!,
                object : NestRefreshManager.CreateApi<SearchSchoolModel> {
                    override fun run(page: Int, perPage: Int): Observable<ArrayList<SearchSchoolModel>> {
                        // Page numbers are sent as strings. HttpResultFunc maps each response to
                        // the list of schools for that page.
                        return api?.searchSchool(search, "$page", "$perPage", MyApp.organizationID)!!.map(HttpResultFunc<ArrayList<SearchSchoolModel>>())
                    }
                }
        )
        nestRefreshManager?.setPullRefreshEnable(true)
        nestRefreshManager?.setPullLoadEnable(true)
        nestRefreshManager?.setCallBack(object : NestRefreshManager.CallBack<SearchSchoolModel> {

            // Only allList is used, so the adapter always receives the whole accumulated list.
            // Items whose schoolId equals the selected one are flagged. When no school is
            // selected, the match value is null, so only items with a null schoolId would be
            // flagged.
            override fun call(allList: ArrayList<SearchSchoolModel>, currentList: ArrayList<SearchSchoolModel>?) {
                mData = allList
                mData?.forEach {
                    when (it.schoolId) {
                        selectedSchool?.schoolId -> it.isSelected = true
                    }
                }
                mAdapter?.upData(mData)

            }
        })
        nestRefreshManager?.doApi()
    }

    override fun initControl() {
        // Setting "" fires afterTextChanged, which hides the icon and runs an unfiltered search
        // again.
        iv_activity_select_school_memeber_clear.setOnClickListener { (et_activity_select_school_memeber_content as EditText).setText("") }
        mAdapter?.setOnItemClickListener(object : OnItemBtnClickListener {
            override fun onItemListener(position: Int, o: Any?) {
                // The click clears every flag in the adapter's list before setting the clicked
                // one, so at most one school is flagged at a time.
                selectedSchool = o as SearchSchoolModel
                mAdapter?.getList()!!.forEach { it.isSelected = false }
                selectedSchool?.isSelected = true
                mAdapter?.notifyDataSetChanged()
            }
        })
        initTextWatcher()
    }

    private fun initTextWatcher() {
        et_activity_select_school_memeber_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The text is stored before the query runs, so CreateApi reads the new value.
                search = s.toString()
                if (s!!.isNotEmpty()) {
                    if (!isShowClear) {
                        iv_activity_select_school_memeber_clear.visibility = View.VISIBLE
                        isShowClear = true
                    }
                } else {
                    if (isShowClear) {
                        iv_activity_select_school_memeber_clear.visibility = View.GONE
                        isShowClear = false
                    }
                }
                // Runs on every edit, so each keystroke starts a new query with the current text.
                nestRefreshManager?.doApi()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Drops the adapter, list, api and manager references when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAdapter = null
        mData = null
        api = null
        nestRefreshManager = null
        viewControl = null
    }


}
