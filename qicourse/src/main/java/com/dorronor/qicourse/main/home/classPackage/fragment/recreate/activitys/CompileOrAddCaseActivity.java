/*
 * Collects a case title, analysis text and images, then either posts them at once or hands them to
 * RecreateSetActivity. The header's right button reads the current input, checks title and
 * content, hides the keyboard and opens a save popup. Radio child 0 starts the settings screen
 * with every field as an extra. Radio child 2 posts through upData with score "0". upData reads
 * the fields that this click sets, so it only runs after it. A successful post or a RESULT_OK from
 * the settings screen closes this screen.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.bean.EventBusMessageModel;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.fragments.EditImageFragment;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.utils.PopupWindowSaveClassUtils;
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel;
import com.dorronor.qicourse.service.ClassActivityService;
import com.dorronor.qicourse.utils.EmojiFilter;
import com.zwyl.my.litesuits.common.utils.InputMethodUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：编辑或添加案例
 */
public class CompileOrAddCaseActivity extends MyBaseTitleActivity {

    private FragmentManager fragmentManager = getSupportFragmentManager();
    private ViewControl viewControl;
    private ClassActivityService api;
    private EditImageFragment editImageFragment;
    /**
     * Sent as it stands in both paths, so without a chapter extra the request carries an empty
     * directory id.
     */
    private String customerDirectoryId = "";//课程包详情id(章节id)
    private String discussionTitle;//案例标题
    private String contentStr;//分析内容；
    private ArrayList<String> imgPaths;//案例图片
    /**
     * Starts as "" and is set to "false" or "true" by the popup choice before either path reads
     * it.
     */
    private String isAppliedToAll = "";//是否应用（true应用，false不应用）
    /**
     * Request code for RecreateSetActivity. A RESULT_OK reply closes this screen as well.
     */
    public static final int SETTING_AND_CREATE = 123;

    @BindView(R.id.et_compileoraddcase_title)
    EditText etCompileoraddcaseTitle;
    @BindView(R.id.rl_compileoraddcase_editanalysis)
    RelativeLayout rlCompileoraddcaseEditanalysis;

    @Override
    public int setLayoutId() {
        return R.layout.activity_compileoraddcase;
    }

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("编辑或添加答疑");
        getHeadBar().setRightTitle("完成");
        getHeadBar().showRightText();

        // Named reference handed to the popup constructor; inside the lambdas this also refers to
        // the activity.
        CompileOrAddCaseActivity compileOrAddCaseActivity = this;
        //点击完成后弹出对话框保存到章节还是保存到整个课时
        getHeadBar().setRightOnClickListner(view -> {
            // The chapter extra is optional. Without it, customerDirectoryId keeps its previous
            // value, "" at first.
            if (getIntent().getSerializableExtra("chapterModel") != null) {
                // The extra is fetched twice, once for the null check and once for the cast; its
                // directoryId becomes the chapter id.
                CoursePackageDetailModel coursePackageDetailModel = (CoursePackageDetailModel) getIntent().getSerializableExtra("chapterModel");
                customerDirectoryId = coursePackageDetailModel.directoryId;
            }
            discussionTitle = etCompileoraddcaseTitle.getText().toString().trim();
            contentStr = editImageFragment.getContentStr();
            // Title, content and images are read again on every click, so upData and the settings
            // screen get the current input.
            imgPaths = editImageFragment.getImageList();

            if (TextUtils.isEmpty(discussionTitle)) {
                showToast("请设置标题");
                return;
            }

            if (TextUtils.isEmpty(contentStr)) {
                showToast("请设置内容");
                return;
            }

            //软键盘处理
            if (InputMethodUtils.isActive(CompileOrAddCaseActivity.this)) {
                InputMethodUtils.hideSoftInput(CompileOrAddCaseActivity.this);
            }

            // A new popup is built on every valid click, anchored to the analysis layout.
            PopupWindowSaveClassUtils popup = new PopupWindowSaveClassUtils(compileOrAddCaseActivity, rlCompileoraddcaseEditanalysis);
            //保存到章节
            (popup.getRadioGroup().getChildAt(0)).setOnClickListener(view1 -> {
                // This path posts nothing itself: the settings screen gets sourceId "", from "24"
                // and the collected fields, and its reply comes back through onActivityResult.
                isAppliedToAll = "false";
                startActivityForResult(
                        createIntent(RecreateSetActivity.class)
                                .putExtra("sourceId", "")
                                .putExtra("from", "24")
                                .putExtra("customerDirectoryId", customerDirectoryId)
                                .putExtra("discussionTitle", discussionTitle)
                                .putExtra("contentStr", contentStr)
                                .putExtra("isAppliedToAll", isAppliedToAll)
                                .putStringArrayListExtra("imgPaths", imgPaths),
                        SETTING_AND_CREATE);
                // Dismissed only after the settings screen has been asked to start.
                popup.dismiss();
            });

            //保存到整个课时
            (popup.getRadioGroup().getChildAt(2)).setOnClickListener(view1 -> {
                // Set before upData, which copies it into the signed parameters.
                isAppliedToAll = "true";
                popup.dismiss();
                // The whole-lesson path always sends a score of "0".
                upData("0");
            });
        });
    }

    @Override
    public void initView() {
        // The emoji filter runs first, then the title is capped at 15 characters.
        InputFilter[] emojiFilters = new InputFilter[]{new EmojiFilter(this), new InputFilter.LengthFilter(15)};
        // setFilters replaces any filters already on the field, so both filters must be listed
        // together.
        etCompileoraddcaseTitle.setFilters(emojiFilters);

        //添加fragment
        editImageFragment = new EditImageFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_activity_compileoraddcase, editImageFragment);
        fragmentTransaction.commit();
        // Built once with the single-argument factory and reused by each upData call.
        api = ApiUtil.createUploadApi(ClassActivityService.class);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initControl() {

    }


    /**
     * Sends the case as multipart: the signed text fields, then one "files" part per image path.
     * isAppliedToAll must already be set by the popup choice.
     */
    private void upData(String score) {//向服务器提交数据
        // Made on first post and kept, so a retry after a failed request reuses the same dialog
        // control.
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(this);
        }

        // paramsMap is shared and static, so it is cleared before this request's fields are put.
        ApiUtil.paramsMap.clear();
        ApiUtil.paramsMap.put("phoneNo", MyApp.PHONENO);
        ApiUtil.paramsMap.put("userTypeCode", MyApp.IDENTITY + "");
        ApiUtil.paramsMap.put("classId", MyApp.classId);
        ApiUtil.paramsMap.put("customerPacketId", MyApp.currentPacketId);
        ApiUtil.paramsMap.put("customerDirectoryId", customerDirectoryId);
        ApiUtil.paramsMap.put("discussionTitle", discussionTitle);
        ApiUtil.paramsMap.put("discussionContent", contentStr);
        ApiUtil.paramsMap.put("score", score);
        ApiUtil.paramsMap.put("isAppliedToAll", isAppliedToAll);


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each signed entry becomes a plain text part; the image parts added below are not part of
        // the signature.
        for (Map.Entry<String, String> entry : ApiUtil.getSignParams(ApiUtil.paramsMap).entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        // An empty image list adds no file parts; two paths add two parts both named "files".
        int imgSize = imgPaths.size();
        for (int i = 0; i < imgSize; i++) {
            // Each path is opened as a local file.
            File file = new File(imgPaths.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The part's file name is the last path segment, so "/sdcard/pics/a.jpg" is sent as
            // "a.jpg".
            builder.addFormDataPart("files", file.getName(), requestBody);
        }

        List<MultipartBody.Part> requestBodyList = builder.build().parts();
        // The response value is not read; viewControl handles the request's dialog and error
        // display.
        ApiUtil.doDefaultApi(api.addAnDiscussion(requestBodyList), jsonArray -> {
            // EventBus subscribers get "addCase" before this screen closes.
            EventBus.getDefault().post(new EventBusMessageModel("addCase"));
            finish();
        }, viewControl);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result keeps this screen open with its input intact.
        if (requestCode == SETTING_AND_CREATE && resultCode == RESULT_OK) {
            // Closes this screen once the settings screen reports success, so the user does not
            // return to a finished edit.
            finish();
        }
    }
}
