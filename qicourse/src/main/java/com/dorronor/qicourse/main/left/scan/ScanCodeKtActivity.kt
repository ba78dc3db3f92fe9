/*
 * Hosts a screen that switches between a camera code-scanner fragment and a manual code-entry
 * fragment, both placed in the same container and controlled by two tab buttons. The isScan flag
 * is the shared state: the tab listeners flip it, and setButtonState then swaps the fragment and
 * restyles the tabs. Both fragments report back to this activity through AnalyzeCallback. A
 * successful result sends an applyJoinClass request, and either outcome then closes the screen.
 */
package com.dorronor.qicourse.main.left.scan

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResult
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.left.scan.fragment.CodeManualFragment
import com.dorronor.qicourse.service.HomePageService
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import kotlinx.android.synthetic.main.activity_scan_code.*

/**
 * <p>
 * 扫一扫
 */
@SuppressLint("ParcelCreator")
class ScanCodeKtActivity : MyBaseTitleActivity() ,CodeUtils.AnalyzeCallback {

    var viewControl: ViewControl?=null
    // True means the scanner tab is active; it starts true to match the scanner fragment added in
    // initView.
    var isScan:Boolean = true

    // Index values for addFragment, which handles only these two.
    val SCAN_CODE:Int =0
    val MANUAL_SN:Int =1;

    // Bundle key under which the custom camera layout id is handed to CaptureFragment.
    val LAYOUT_ID = "layout_id"

    var captureFragment:CaptureFragment?=null
    var api:HomePageService ?=null
    override fun initView() {
        // 扫一扫
        setCenterTitlte("扫一扫")

        addFragment(SCAN_CODE)
        // isScan is still true here, so the scanner tab gets the highlighted icon and blue text.
        setButtonState()
    }

    override fun initData() {
        Logger.d("")
    }

    override fun initControl() {
        // Each listener acts only when its tab is not already active, so tapping the current tab
        // does not rebuild the fragment.
        this.ll_activity_scan_code_saoma.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //「扫一扫」按钮
                if (!isScan) {
                    isScan = true
                    setButtonState()
                }
            }
        })
        this.ll_activity_scan_code_shoudong.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //「手动输入」按钮
                if (isScan) {
                    isScan = false
                    setButtonState()
                }
            }
        })
    }
   // The active tab gets a selected icon and blue text and the other gets white text; both are
   // derived from the same isScan value as the fragment choice.
   private fun setButtonState(){
        addFragment(if(isScan) SCAN_CODE else MANUAL_SN)
        this.iv_activity_scan_code_saoma.setSelected(isScan)
        this.iv_activity_scan_code_shoudong.setSelected(!isScan)
        this.tv_activity_scan_code_saoma.setTextColor(resources.getColor(if(isScan) R.color.c_blue_00a4bf else R.color.c_white))
        this.tv_activity_scan_code_shoudong.setTextColor(resources.getColor(if(!isScan) R.color.c_blue_00a4bf else R.color.c_white))
    }

    // A new fragment is built on every call, and this activity is registered as its analyze
    // callback so that results from either mode arrive in onAnalyzeSuccess or onAnalyzeFailed.
    fun addFragment(index:Int) {
        var fragment:Fragment?=null
        when (index) {
            SCAN_CODE -> {
                //替换fragment
                val bundle = Bundle();
                bundle.putInt(LAYOUT_ID, R.layout.my_camera);
                fragment = CaptureFragment.newInstance(bundle);

                //设置回调
                fragment.setCameraInitCallBack(object:CaptureFragment.CameraInitCallBack{
                    // Camera start-up errors are only logged; the screen stays open.
                    override fun callBack(e: Exception?) {
                        if (e != null) {
                            Logger.e("callBack: $e")
                        }
                    }

                })

                fragment.setAnalyzeCallback(this)
            }
            MANUAL_SN -> {
                fragment = CodeManualFragment.newInstance(null)
                fragment.setAnalyzeCallback(this)
            }
        }

        val transaction = supportFragmentManager.beginTransaction()
       // replace removes whichever fragment was in the container before, so only one mode is
       // attached at a time.
       transaction.replace(R.id.fl_activity_scan_container, fragment!!).commit()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_scan_code
    }

    override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) {
        // A non-null bitmap means the code came from the camera ("QRCODE"). CodeManualFragment
        // always passes a null bitmap, so manual codes send an empty string.
        var scanQRCode = if (mBitmap == null) "" else "QRCODE"
        // The API service and the dialog controller are created on the first result and reused
        // after that.
        if (api==null){
            api = ApiUtil.createDefaultApi(HomePageService::class.java)
        }
        if (viewControl==null){
            viewControl = ViewControlUtil.create2Dialog(this)
        }
        // The request carries the phone number from MyApp, the scanned or typed code and the
        // source flag; viewControl is handed over for request state display.
        ApiUtil.doDefaultApiAll(api?.applyJoinClass(MyApp.PHONENO,result,scanQRCode),object:HttpSucess<HttpResult<SuccessEmptyBean>>{

                override fun onSucess(data: HttpResult<SuccessEmptyBean>?) {
                    // resultCode is compared as the string "200"; any other code shows the
                    // server's message, and the screen closes in both cases.
                    if ("200"==data?.resultCode) {
                        showToast("申请加入班级成功")
                    } else {
                        showToast(data?.resultMsg)
                    }
                    finish()
                }
            },viewControl)
    }

    // A failed analysis shows a toast and closes the screen without making any request.
    override fun onAnalyzeFailed() {
        showToast("扫描失败!")
        finish()
    }

}
