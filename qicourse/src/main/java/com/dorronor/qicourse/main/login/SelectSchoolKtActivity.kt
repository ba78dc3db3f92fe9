/*
 * Shows a searchable, paged list of schools and sends the one the user taps back to the caller as
 * the "school" result extra. initHead reads any school chosen before from the starting intent.
 * initData wires a NestRefreshManager whose request function reads the current search text on each
 * call. Its callback marks the matching school as selected and hands the whole list to the
 * adapter. Each edit of the search box reloads the list, and a tap marks one row and then closes
 * with RESULT_OK after a short pause.
 */
package com.dorronor.qicourse.main.login

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResultFunc
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.login.adapter.SelectSchoolAdapter
import com.dorronor.qicourse.main.login.model.SearchSchoolModel
import com.dorronor.qicourse.service.UserService
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager
import com.zwyl.my.litesuits.common.utils.HandlerUtil
import kotlinx.android.synthetic.main.activity_select_school.*
import rx.Observable

/**
 * @describe 选择学校
 */
class SelectSchoolKtActivity : MyBaseTitleActivity() {

    var mAdapter: SelectSchoolAdapter? = null
    var mData: ArrayList<SearchSchoolModel>? = null
    var api: UserService? = null
    var search = ""
    var nestRefreshManager: NestRefreshManager<SearchSchoolModel>? = null
    var viewControl: ViewControl? = null
    var isShowClear = false
    /**
     * School passed in by the caller. Rows with the same schoolId are shown as selected after each
     * load.
     */
    var selectedSchool: SearchSchoolModel? = null

    override fun setLayoutId(): Int = R.layout.activity_select_school

    override fun initHead() {
        headBar.hideHeader()
        // The nullable cast lets a missing extra give null instead of throwing. In that case no
        // row is pre-marked.
        selectedSchool = getSerializableExtra("school") as SearchSchoolModel?
    }

    override fun initView() {
        mAdapter = SelectSchoolAdapter()
        lv_activity_select_school.adapter = mAdapter
    }

    override fun initData() {
        // The elvis operators keep objects made earlier, so running initData again does not build
        // a second client or manager.
        api = api ?: ApiUtil.createDefaultApi(UserService::class.java)
        viewControl = viewControl ?: ViewControlUtil.create2Dialog(this)
        nestRefreshManager = nestRefreshManager
                ?: NestRefreshManager(nrl_activity_select_school, viewControl!!,
                        object : NestRefreshManager.CreateApi<SearchSchoolModel> {
                            override fun run(page: Int, perPage: Int): Observable<ArrayList<SearchSchoolModel>> {
                                // search is read when the request runs, not when this object is
                                // made, so every doApi uses the latest text. Page numbers are sent
                                // as strings.
                                return api!!.searchSchool(search, page.toString(), perPage.toString(),
                                        MyApp.organizationID)
                                        .map(HttpResultFunc())
                            }
                        })
        nestRefreshManager?.setPullRefreshEnable(true)
        nestRefreshManager?.setPullLoadEnable(true)
        nestRefreshManager?.setCallBack(object : NestRefreshManager.CallBack<SearchSchoolModel> {
            // allList holds every row loaded so far. The selection mark is applied again to it on
            // each load, so rows loaded later that match the earlier choice are marked too.
            override fun call(allList: ArrayList<SearchSchoolModel>, currentList: ArrayList<SearchSchoolModel>?) {
                mData = allList
                mData?.let {
                    for (model in it) {
                        if (model.schoolId == selectedSchool?.schoolId) {
                            model.isSelected = true
                        }
                    }
                }
                mAdapter?.upData(mData)
            }
        })
        nestRefreshManager?.doApi()
    }

    override fun initControl() {
        iv_activity_select_school_back.setOnClickListener {
            finish()
        }
        iv_activity_select_school_clear.setOnClickListener {
            et_activity_select_school_content.setText("")
        }

        // This runs only if initView has already made mAdapter; with a null adapter no click
        // listener is set.
        mAdapter?.setOnItemClickListener { position, item ->
            val model = item as SearchSchoolModel
            // All flags are cleared first so only the tapped row stays marked. The !! throws if
            // the adapter holds no list.
            for (school in mAdapter?.list!!) {
                school.isSelected = false
            }
            model.isSelected = true
            mAdapter?.notifyDataSetChanged()
            // The 1000 ms delay lets the user see the highlighted row before the result is set and
            // the screen closes.
            HandlerUtil.runOnUiThreadDelay({
                val intent = Intent()
                intent.putExtra("school", model)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }, 1000)
        }
        initTextWatcher()
    }

    private fun initTextWatcher() {
        et_activity_select_school_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every change reloads, including the clear button setting empty text, which
                // searches with "".
                search = s.toString()
                if (search.isNotEmpty()) {
                    // isShowClear remembers the last visibility, so the view is changed only when
                    // the text goes between empty and non-empty.
                    if (!isShowClear) {
                        iv_activity_select_school_clear.visibility = View.VISIBLE
                        isShowClear = true
                    }
                } else if (isShowClear) {
                    iv_activity_select_school_clear.visibility = View.GONE
                    isShowClear = false
                }
                nestRefreshManager?.doApi()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // References are dropped here. A click callback still waiting in its 1000 ms delay keeps
        // its own model and still finishes.
        mAdapter?.clear()
        mAdapter = null
        mData = null
        api = null
        viewControl = null
        nestRefreshManager = null
    }
}
