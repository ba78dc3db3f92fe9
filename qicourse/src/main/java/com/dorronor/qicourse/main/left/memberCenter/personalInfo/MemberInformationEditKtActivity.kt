/*
 * Lets the user view and change their avatar, name, gender, student number and school, then
 * submits everything as one signed multipart form. When the cached user has complete info, the
 * fields start from that user and the screen runs in edit mode; otherwise they start from a
 * "school" extra and the screen runs in complete mode. Each row opens another screen for a result,
 * onActivityResult writes the returned value into the shared fields and sets isHasEdit, and
 * onResume redraws every row. On submit, a newly picked avatar is first compressed with Luban and
 * added as a file part in the callback. Edit mode then calls editUserInfo and finishes; complete
 * mode calls completeInfo, reloads the user and opens the home screen.
 */
package com.dorronor.qicourse.main.left.memberCenter.personalInfo

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanlalia.frame.http.state.HttpSucess
import com.lanlalia.frame.view.state.ViewControl
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.GlideApp
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.dialog.Vertical2OptionsDialog
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.SuccessEmptyBean
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.home.HomeKtActivity
import com.dorronor.qicourse.main.login.model.SearchSchoolModel
import com.dorronor.qicourse.main.login.user.User
import com.dorronor.qicourse.service.UserService
import com.dorronor.qicourse.utils.FileUtils
import com.dorronor.qicourse.utils.MyUtils
import com.dorronor.qicourse.utils.contants.ContantsUtil
import com.dorronor.qicourse.utils.luban.Luban
import com.dorronor.qicourse.utils.luban.OnCompressListener

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

@SuppressLint("ParcelCreator")
class MemberInformationEditKtActivity : MyBaseTitleActivity() {
    /**
     * TYPE_TAKE_PHOTO is only passed to the media URI helpers. The CODE_ values are request codes
     * that onActivityResult tells apart with an if-chain, so they must stay distinct from each
     * other.
     */
    val TYPE_TAKE_PHOTO = 0  // 拍照获取图片
    val CODE_TAKE_PHOTO = 1  // 请求拍照
    val CODE_SELECT_IMAGE = 2  // 请求选择图片
    val CODE_SELECT_NAME = 3  // 修改姓名
    val CODE_SELECT_SEX = 4  // 选择性别
    val CODE_SELECT_SNO = 5  // 选择学号
    val CODE_SELECT_SCHOOL = 6  // 选择学校
    /**
     * name, sex, sno and selectedSchool hold the pending values. initView seeds them,
     * onActivityResult overwrites them, onResume displays them and the submit handler sends them.
     */
    var name: String = ""
    var sex = ContantsUtil.SEX_MALE
    var sno = ""
    var api: UserService? = null
    /**
     * Assigned in initDialog, which initView calls, so the avatar click and the permission
     * callback need initView to have run first.
     */
    lateinit var mDialog: Vertical2OptionsDialog
    var photoUri: Uri? = null
    /**
     * Holds either the logo URL from the cached user or a local file path from the camera or
     * gallery. Glide displays either kind, but only a path set together with isHasEditAvator is
     * compressed and uploaded.
     */
    var picturePath: String? = null  // 原图路径
    var compressPicturePath: String  // 压缩后图片路径
    /**
     * Assigned on both branches of initView; onResume and the submit handler read it, so they
     * would throw if initView had not run.
     */
    lateinit var selectedSchool: SearchSchoolModel
    /**
     * Set by any RESULT_OK child result, even one that returns the same value; submit is refused
     * while it is false.
     */
    var isHasEdit = false  // 标记是否编辑过
    var isHasEditAvator = false  // 标记图片是否编辑过
    var viewControl: ViewControl? = null
    // 判断当前是编辑用户信息还是完善用户信息，区别在于编辑是单独编辑某项信息
    // 而完善用户信息需要包含每一项
    var isEditInfo = false
    val MY_PERMISSION_REQUEST_CODE = 10000
    val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)

    init {
        // The init block computes the cache directory path before any callback can run. onDestroy
        // deletes this whole directory.
        val cacheDirectory = FileUtils.getCacheDirectory(MyApp.mContext, true)
        compressPicturePath = cacheDirectory.absolutePath
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_member_information_edit
    }

    override fun initView() {
        val user = MyApp.getUser_2()
        // A non-null user with isCompleteInfo selects edit mode, which sends editUserInfo; any
        // other case selects complete mode, which sends completeInfo.
        if (user != null && user.isCompleteInfo) {
            isEditInfo = true
            picturePath = user.logoUrl
            name = user.userName
            // gender is stored as a string; an empty one keeps the default.
            sex = user.gender.toIntOrNull() ?: sex
            selectedSchool = SearchSchoolModel(user.schoolId, user.shoolName, false)
            sno = user.sNo
        } else {
            isEditInfo = false
            // With no "school" extra, the nullable cast gives null and the fallback model has an
            // empty schoolId, which blocks submit until a school is picked.
            selectedSchool = getSerializableExtra("school") as SearchSchoolModel? ?: SearchSchoolModel("", "", false)
        }


        setCenterTitlte("会员资料")
        initDialog()
    }

    override fun initData() {
    }

    override fun initControl() {
        findViewById<LinearLayout>(R.id.ll_activity_member_information_edit_avatar).setOnClickListener {
            // The chooser dialog needs all three camera and storage permissions. If any is missing
            // they are requested, and onRequestPermissionsResult shows the dialog once every one
            // is granted.
            if (MyUtils.checkPermissionAllGranted(this, permissions)) {
                mDialog.show()
            } else {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(this, permissions, MY_PERMISSION_REQUEST_CODE)
            }
        }
        findViewById<LinearLayout>(R.id.ll_activity_member_information_edit_name).setOnClickListener {
            // SettingInfoKtActivity is reused for the name, gender and student-number rows; the
            // "from" extra says which field it edits, and the request code routes the result.
            startActivityForResult(createIntent(SettingInfoKtActivity::class.java)
                    .putExtra("from", ContantsUtil.SETTING_NAME)
                    .putExtra("name", name)
                    , CODE_SELECT_NAME)
        }
        findViewById<LinearLayout>(R.id.ll_activity_member_information_edit_sex).setOnClickListener {
            startActivityForResult(createIntent(SettingInfoKtActivity::class.java)
                    .putExtra("from", ContantsUtil.SETTING_SEX)
                    .putExtra("sex", sex)
                    , CODE_SELECT_SEX)
        }
        findViewById<LinearLayout>(R.id.ll_activity_member_information_edit_sno).setOnClickListener {
            startActivityForResult(createIntent(SettingInfoKtActivity::class.java)
                    .putExtra("from", ContantsUtil.SETTING_SNO)
                    .putExtra("sno", sno)
                    , CODE_SELECT_SNO)
        }
        findViewById<LinearLayout>(R.id.ll_activity_member_information_edit_school).setOnClickListener {
            startActivityForResult(createIntent(SelectSchooleMemberKtActivity::class.java)
                    .putExtra("school", selectedSchool)
                    , CODE_SELECT_SCHOOL)
        }
        findViewById<TextView>(R.id.tv_bottom_click).setOnClickListener {
            // The checks run in order: empty name, then no edits, then no school. Only the first
            // failing check shows its toast and stops the submit.
            if (name == "") {
                showToast("姓名不能为空")
                return@setOnClickListener
            } else if (!isHasEdit) {
                showToast("您没有修改任何信息")
                return@setOnClickListener
            } else if (TextUtils.isEmpty(selectedSchool.schoolId)) {
                showToast("请选择学校")
                return@setOnClickListener
            }
            // The upload API is created once and reused. completeInfo, editInfo and getUserInfo
            // call it through api?., so it must be set before any of them runs.
            if (api == null)
                api = ApiUtil.createUploadApi(UserService::class.java)
            // paramsMap is shared on ApiUtil, so it is cleared here to keep keys from earlier
            // requests out of the signed set.
            ApiUtil.paramsMap.clear()
            ApiUtil.paramsMap.put("phoneNo", MyApp.PHONENO)
            ApiUtil.paramsMap.put("userTypeCode", MyApp.IDENTITY.toString())
            ApiUtil.paramsMap.put("userName", name)
            ApiUtil.paramsMap.put("gender", sex.toString())
            ApiUtil.paramsMap.put("studentNumber", sno)
            ApiUtil.paramsMap.put("belongSchoolId", selectedSchool.schoolId)
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // The signed parameters become plain form parts. A file part, when one is added, comes
            // after signing and is not part of the signed set.
            val signParams = ApiUtil.getSignParams(ApiUtil.paramsMap)
            for ((key, value) in signParams) {
                builder.addFormDataPart(key, value)
            }
            // Compression happens only when a local avatar was chosen in this session; otherwise
            // the form is sent at once without a file part.
            if (!TextUtils.isEmpty(picturePath) && isHasEditAvator) {
                //压缩图
                compressPic(builder)
            } else {
                // viewControl is created lazily and passed as the progress UI to editInfo and
                // getUserInfo; completeInfo is called without it.
                if (viewControl == null)
                    viewControl = ViewControlUtil.create2Dialog(this)
                val parts = builder.build().parts()
                if (isEditInfo) {
                    editInfo(parts)
                } else {
                    completeInfo(parts)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        val isStudent = MyApp.isStudent()
        // Child results arrive before onResume, so this redraw shows each newly returned value.
        GlideApp.with(MyApp.getContext()).load(picturePath).placeholder(R.drawable.portrait_120).circleCrop().into(findViewById<ImageView>(R.id.iv_activity_member_information_edit_avatar))
        findViewById<TextView>(R.id.tv_bottom_click).text = "完成"
        findViewById<TextView>(R.id.tv_activity_member_information_edit_info_name).text = name
        // Every sex value other than SEX_MALE shows the female label.
        findViewById<TextView>(R.id.tv_activity_member_information_edit_info_sex).text = if (sex == ContantsUtil.SEX_MALE) "男" else "女"
        findViewById<TextView>(R.id.tv_activity_member_information_edit_info_school).text = selectedSchool.schoolName
        // Hiding the student-number row for non-students does not stop sno from being sent.
        findViewById<LinearLayout>(R.id.ll_activity_member_information_edit_sno).visibility = if (isStudent) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_activity_member_information_edit_info_sno).text = sno
    }

    /**
     * 图片压缩
     */
    private fun compressPic(builder: MultipartBody.Builder) {
        // A separate progress view covers the compression step; onSuccess and onError both close
        // it.
        val compressViewCotrol = ViewControlUtil.create2Dialog(this@MemberInformationEditKtActivity, "正在压缩图片...")
        Luban.with(this@MemberInformationEditKtActivity)
                .load(picturePath) // 传入要压缩的图片
                .ignoreBy(100)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                        compressViewCotrol.onStart()
                        Logger.i("开始压缩图片")
                    }

                    // On success the compressed file is added to the same builder as part "file",
                    // and the request goes to the mode-specific call. The logged size uses integer
                    // division, so 1,536,000 bytes logs as 1500 kb.
                    override fun onSuccess(file: File?) {
                        compressViewCotrol.onFinish()
                        if (file != null) {
                            Logger.i("压缩成功,压缩后文件大小: " + file.length() / 1024 + " kb")
                            val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                            builder.addFormDataPart("file", file.name, body)
                            val parts = builder.build().parts()
                            if (viewControl == null)
                                viewControl = ViewControlUtil.create2Dialog(this@MemberInformationEditKtActivity)
                            if (isEditInfo) {
                                editInfo(parts)
                            } else {
                                completeInfo(parts)
                            }
                        } else {
                            showToast("图片压缩失败")
                        }


                    }

                    // After a failed compression nothing is sent, and the user has to submit
                    // again.
                    override fun onError(e: Throwable?) {
                        compressViewCotrol?.onFinish()
                        showToast("图片压缩失败")
                    }
                }).launch()
    }

    /**
     * completeInfo returns an empty bean, so the full user is fetched afterwards through
     * getUserInfo.
     */
    private fun completeInfo(parts: List<MultipartBody.Part>) {
        ApiUtil.doDefaultApi(api?.completeInfo(parts),
                object : HttpSucess<SuccessEmptyBean> {
                    override fun onSucess(data: SuccessEmptyBean?) {
                        getUserInfo()
                    }
                })
    }

    private fun editInfo(parts: List<MultipartBody.Part>) {
        // editUserInfo returns the updated user. It is stored in MyApp and the screen closes; a
        // null body only shows a toast.
        ApiUtil.doDefaultApi(api?.editUserInfo(parts), object : HttpSucess<User> {
            override fun onSucess(data: User?) {
                if (data != null) {
                    MyApp.setUser(data)
                    finish()
                } else {
                    showToast("编辑用户信息失败")
                }
            }
        }, viewControl)
    }

    private fun getUserInfo() {
        ApiUtil.doDefaultApi(api?.getUserInfo(MyApp.PHONENO), object : HttpSucess<User> {
            override fun onSucess(data: User?) {
                if (data != null) {
                    MyApp.setUser(data)
                    // Opens the home screen after the refreshed user is stored; this activity is
                    // not finished here.
                    startActivity(createIntent(HomeKtActivity::class.java))
                } else {
                    showToast("获取用户信息失败")
                }
            }
        }, viewControl)


    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //权限请求回调
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // Starting from isNotEmpty means an empty result, as from a cancelled request, counts
            // as not granted.
            var isAllGranted = grantResults.isNotEmpty()
            // 判断是否所有的权限都已经授予了
            for (grant in grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false
                    break
                }
            }
            if (isAllGranted) {
                // 如果所有的权限都授予了, 则弹出选择头像的对话框
                mDialog.show()
            } else {
                // 提示用户权限被拒绝
                showToast("权限被拒绝，无法执行操作")
            }
        }
    }

    /**
     * 初始化dialog
     */
    private fun initDialog() {
        // The first option starts the camera and the second opens the gallery; both return through
        // onActivityResult.
        mDialog = Vertical2OptionsDialog(this)
        mDialog.setFirstItemText("拍照")
        mDialog.setSecondItemText("从手机相册选择")

        mDialog.setOnItemClickListener(object : Vertical2OptionsDialog.OnItemClickListener {
            override fun onFirstItemClick() {
                takePhoto()
            }

            override fun onSecondItemClick() {
                pickPhoto()
            }
        })
    }

    /**
     * 选择图片
     */
    private fun pickPhoto() {
        val intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        intent.type = "image/*"
        startActivityForResult(intent, CODE_SELECT_IMAGE)
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // From Android N onward a plain file URI cannot be handed to another app, so a separate
        // helper builds the URI there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = MyUtils.get24MediaFileUri(TYPE_TAKE_PHOTO, MyApp.mContext)
        } else {
            photoUri = MyUtils.getMediaFileUri(TYPE_TAKE_PHOTO)
        }
        // With EXTRA_OUTPUT the camera writes to photoUri, so the result intent may carry no
        // image, and parseOwnUri turns photoUri into a path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, CODE_TAKE_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            isHasEdit = true
            if (requestCode == CODE_TAKE_PHOTO) {
                isHasEditAvator = true
                // 拍照返回
                if (data != null && data.hasExtra("event_data")) {
                    val bm = data.getParcelableExtra<Bitmap>("event_data")
                    FileUtils.saveBitmap2File(bm, compressPicturePath)
                    picturePath = compressPicturePath
                } else {
                    picturePath = parseOwnUri(this, photoUri)
                }
            } else if (requestCode == CODE_SELECT_IMAGE) {
                // 选择图片返回
                if (data != null) {
                    selectPic(data)
                } else {
                    showToast("修改头像失败")
                }
            } else if (requestCode == CODE_SELECT_NAME) {
                // 修改姓名返回
                if (data != null) {
                    // The new name is read from the result's "from" extra, with "" when it is
                    // absent. extras!! throws if the intent has no extras.
                    name = data.extras!!.get("from")?.toString() ?: ""
                } else {
                    showToast("修改名字失败")
                }
            } else if (requestCode == CODE_SELECT_SEX) {
                // 选择性别返回
                if (data != null) {
                    sex = data.getIntExtra("sex", ContantsUtil.SEX_MALE)
                } else {
                    showToast("修改性别失败")
                }
            } else if (requestCode == CODE_SELECT_SCHOOL) {
                // 选择学校返回
                if (data != null) {
                    // The result must carry a "school" extra; a null value makes this non-null
                    // cast throw.
                    selectedSchool = data.getSerializableExtra("school") as SearchSchoolModel
                } else {
                    showToast("修改学校失败")
                }
            } else if (requestCode == CODE_SELECT_SNO) {
                // 修改学号返回
                if (data != null) {
                    sno = data.extras!!.get("from")?.toString() ?: ""
                } else {
                    showToast("修改学号失败")
                }
            }
        }
    }


    /**
     *
     * 根据uri获取相对于文件的绝对路径
     *
     * @param uri 必须是调用 uri 动态生成文件的provide返回的 uri
     */
    fun parseOwnUri(context: Context, uri: Uri?): String {
        // Precondition: the URI must be non-null, since a null one throws NullPointerException.
        if (uri == null) {
            throw NullPointerException()
        } else {
            val path: String
            //一个 uri 只有 authority 匹配才给解释
            if (TextUtils.equals(uri.authority, context.packageName + ".fileprovider")) {
                // 替换 camera_photos/
                val fileId = uri.path.replace("camera_photos/", "")
                val filePaths = File(fileId)
                path = filePaths.absolutePath
            } else {
                path = uri.path
            }
            return path
        }
    }

    /**
     * 获取图片url(图库中图片是content://)
     *
     * @param intent
     */
    fun selectPic(intent: Intent?) {
        if (intent == null)
            throw NullPointerException()
        val uri = intent.data
        picturePath = com.yalantis.ucrop.util.FileUtils.getPath(this, uri)
        isHasEditAvator = true
    }


    override fun onDestroy() {
        super.onDestroy()
        //删除临时压缩图片
        FileUtils.deleteDirectory(File(compressPicturePath))
    }
}
