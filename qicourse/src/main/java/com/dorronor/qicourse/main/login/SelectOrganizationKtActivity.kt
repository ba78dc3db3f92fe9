/*
 * Lets the user choose one organization from a list fetched through UserService and hands it back
 * to the calling screen. The caller may pass a current choice under the "organization" extra; it
 * is read in initView and marked once the list arrives. selectedOrganization is shared by the
 * fetch callback, the row click handler and the done button. Done returns the choice under the
 * same extra key with RESULT_OK, and cancel returns RESULT_CANCELED with no data.
 */
package com.dorronor.qicourse.main.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView

import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.login.adapter.SelectOrganizationAdapter
import com.dorronor.qicourse.main.login.model.OrganizationModel
import com.dorronor.qicourse.service.UserService

import java.util.ArrayList

class SelectOrganizationKtActivity : MyBaseTitleActivity() {
    var selectedOrganization: OrganizationModel? = null
    var mAdapter: SelectOrganizationAdapter? = null
    var mData: ArrayList<OrganizationModel>? = null
    var api: UserService? = null
    var viewControl: ViewControl? = null
    var search = ""
    var isShowClear = false

    override fun initHead() {
        headBar.showLeftText()
        headBar.setLeftTitle("取消")
        headBar.setLeftOnClickListner(object : View.OnClickListener {
            override fun onClick(v: View) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })

        headBar.showTitleText()
        headBar.setCenterTitle("设置机构")
        headBar.hideLeftImage()
        headBar.showRightText()
        headBar.setRightTitle("完成")
        headBar.setRightTextColor(resources.getColor(R.color.c_blue_00a4bf))
        headBar.setRightOnClickListner(object : View.OnClickListener {
            override fun onClick(v: View) {
                // An incoming preselection counts as a choice, so the user can confirm it without
                // tapping a row.
                if (selectedOrganization == null) {
                    showToast("您未选中任何机构!")
                } else {
                    setResult(Activity.RESULT_OK, Intent().putExtra("organization", selectedOrganization))
                    finish()
                }
            }
        })
    }

    override fun initView() {
        // Null when the caller passes nothing, in which case no row starts out marked.
        selectedOrganization = getSerializableExtra("organization") as OrganizationModel?
        mAdapter = SelectOrganizationAdapter()
        (findViewById(R.id.lv_activity_select_organization) as ListView).adapter = mAdapter

    }

    override fun initData() {
        // The Elvis operators keep the existing instances if initData runs again.
        api = api ?: ApiUtil.createDefaultApi(UserService ::class.java)
        viewControl =  viewControl ?: ViewControlUtil.create2Dialog(this)
        ApiUtil.doDefaultApi(api?.getOrganizations(), object : HttpSucess<ArrayList<OrganizationModel>> {
            override fun onSucess(organizationListBean: ArrayList<OrganizationModel>?) {
                mData = organizationListBean
                if (mData != null) {
                    for (model in mData !!) {
                        // Matching is by organizationId rather than by reference, so the fetched
                        // entry equal to the passed-in choice is the one flagged.
                        if (model.organizationId == selectedOrganization?.organizationId) {
                            model.isSelected = true
                        }
                    }
                }
                mAdapter ?.upData(mData)
            }
        }, viewControl)
    }

    override fun initControl() {
        mAdapter?.setOnItemClickListener { position, organization ->
            selectedOrganization = organization as OrganizationModel
            // Every flag is cleared first so that only one row shows as selected. The !! throws if
            // the adapter list is still null.
            for (o in mAdapter?.list!!) {
                o.isSelected = false
            }
            // The clicked object is the same object held in the adapter list, so setting its flag
            // marks that row.
            selectedOrganization ?.isSelected = true
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_select_organization
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the fetch finishes after this point, the callback finds mAdapter null and the safe
        // call skips the update.
        mAdapter = null
        mData = null
        api = null
        viewControl = null
    }
}
