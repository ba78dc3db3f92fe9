/*
 * Manual invitation-code entry page that is shown in place of the camera scanner. When the confirm
 * button is tapped, it trims the input and rejects empty codes or codes that are not 8 characters,
 * showing a toast for each. A valid code is passed to the same AnalyzeCallback the scanner uses,
 * with a null bitmap, so the host can tell it was typed. setAnalyzeCallback must be called before
 * the user confirms; otherwise the tap does nothing.
 */
package com.dorronor.qicourse.main.left.scan.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.orhanobut.logger.Logger
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.TitleFragment
import com.uuzuche.lib_zxing.activity.CodeUtils

/**
 * A simple [Fragment] subclass.
 *
 */
class CodeManualFragment : TitleFragment() {

    private var analyzeCallback: CodeUtils.AnalyzeCallback?=null

    /**
     * Assigned in onCreateContentView; initView reads it, so it must run after the view is
     * inflated.
     */
    lateinit  var  contentview:android.view.View

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        contentview = inflater!!.inflate(R.layout.fragment_code_manual, container, false)
        return contentview
    }

    override fun initView() {
        getHeadBar().hideHeader()

        val tv_fragment_code_manual_sure:TextView = contentview.findViewById(R.id.tv_fragment_code_manual_sure) as TextView
        val et_fragment_code_manual_SN:EditText = contentview.findViewById(R.id.et_fragment_code_manual_SN) as EditText

        tv_fragment_code_manual_sure.setText("确认")

        tv_fragment_code_manual_sure.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: android.view.View?) {
                val typed = et_fragment_code_manual_SN.text.toString()
                // Trimming means surrounding spaces do not count toward the length: " AB12CD34 "
                // becomes 8 characters and passes.
                val code = typed.trim()
                if (TextUtils.isEmpty(code)){
                    showToast("邀请码不能为空!")
                } else if (code.length!=8){
                    showToast("请输入正确的邀请码!")
                } else{
                    analyzeCallback?.onAnalyzeSuccess(null,code)
                }
            }
        })
    }

    override fun initControl() {
        Logger.d("")
    }

    override fun initData() {
        Logger.d("")
    }


    companion object {
        /**
         * Creates a new instance of this fragment with an empty argument bundle.
         *
         * @param argument 未使用
         * @return A new instance of fragment CodeManualFragment.
         */
        fun newInstance(argument: Any?): CodeManualFragment {
            val fragment = CodeManualFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * ScanCodeKtActivity calls this right after newInstance, passing itself.
     */
    fun setAnalyzeCallback(analyzeCallback: CodeUtils.AnalyzeCallback) {
        this.analyzeCallback = analyzeCallback
    }

}
