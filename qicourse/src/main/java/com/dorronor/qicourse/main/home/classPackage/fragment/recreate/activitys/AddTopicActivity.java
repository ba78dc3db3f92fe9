/*
 * Form for adding an interactive topic: a title of up to 15 characters with emoji filtered out,
 * content and images from an embedded EditImageFragment, and an optional analysis note with a live
 * character count. Tapping the header's right text checks that title and content are present and
 * hides the keyboard. A one-second tap guard then lets upData run. upData signs the fields, adds
 * each image as a "files" part and posts them through addNewInteractiveTopic. On success it
 * broadcasts "addCase" on EventBus and closes the screen.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.bean.EventBusMessageModel;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.fragments.EditImageFragment;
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

public class AddTopicActivity extends MyBaseTitleActivity {
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply carrying it closes this screen
     * as well.
     */
    public static final int SETTING_AND_CREATE = 123;
    @BindView(R.id.et_topic_title)
    EditText etTopicTitle;
    @BindView(R.id.rl_topic_editanalysis)
    RelativeLayout rlTopicEditanalysis;
    @BindView(R.id.et_topic_analysis_content)
    EditText etTopicAnalysisContent;
    @BindView(R.id.tv_topic_analysis_number)
    TextView tvTopicAnalysisNum;
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private EditImageFragment editImageFragment;
    private String discussionTitle;
    private String contentStr;
    private ArrayList<String> imgPaths;
    /**
     * Empty by default, but if the intent lacks "directoryId", getStringExtra returns null and
     * replaces this value.
     */
    private String customerDirectoryId = "";
    private String discussionAnalysis;
    private ClassActivityService api;
    private ViewControl viewControl;


    @Override
    public int setLayoutId() {
        return R.layout.activity_add_topic;
    }

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("添加互动话题");
        getHeadBar().setRightTitle("完成");
        getHeadBar().showRightText();
        if (getIntent() != null) {
            customerDirectoryId = getIntent().getStringExtra("directoryId");
        }
        getHeadBar().setRightOnClickListner((view) -> {
            // The title is trimmed, so a title of only spaces fails the emptiness check below; the
            // analysis text is taken untrimmed.
            discussionTitle = etTopicTitle.getText().toString().trim();
            // Reads content and images from the fragment added in initView, which must exist by
            // the time the header is tapped.
            contentStr = editImageFragment.getContentStr();
            imgPaths = editImageFragment.getImageList();
            discussionAnalysis = etTopicAnalysisContent.getText().toString();
            // Only title and content are required; an empty analysis is sent as an empty string.
            if (TextUtils.isEmpty(discussionTitle)) {
                showToast("请设置标题");
                return;
            }
            if (TextUtils.isEmpty(contentStr)) {
                showToast("请设置内容");
                return;
            }
            //隐藏软键盘
            if (InputMethodUtils.isActive(this)) {
                InputMethodUtils.hideSoftInput(this);
            }
            long nowTime = System.currentTimeMillis();
            // Taps within one second of the last accepted send are dropped. For example, with a
            // send at 5000 ms, a tap at 5600 is ignored (600 ≤ 1000) and a tap at 6200 sends.
            // lastClickTime moves only on accepted taps.
            if (nowTime - lastClickTime > 1000) {
                lastClickTime = nowTime;
                //上传数据
                upData();
            }
        });
    }

    /**
     * Starting at 0 lets the first valid tap through at once.
     */
    private long lastClickTime = 0;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //设置输入过滤器
        InputFilter[] filters = {new EmojiFilter(this), new InputFilter.LengthFilter(15)};//表情过滤器,长度过滤器
        etTopicTitle.setFilters(filters);
        editImageFragment = new EditImageFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fragment fills fl_activity_topic and keeps the content and image list that the
        // submit handler reads.
        ft.add(R.id.fl_activity_topic, editImageFragment);
        ft.commit();
        // The upload flavour of the API, since the request is multipart.
        api = ApiUtil.createUploadApi(ClassActivityService.class);
    }

    /**
     * post参数上传服务器
     */
    private void upData() {
        // Created lazily and kept for later submits, so repeated sends reuse one progress dialog.
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(this);
        }
        //添加参数到ApiUtil静态对象中
        ApiUtil.paramsMap.clear();
        ApiUtil.paramsMap.put("classId", MyApp.classId);
        ApiUtil.paramsMap.put("customerPacketId", MyApp.currentPacketId);
        ApiUtil.paramsMap.put("customerDirectoryId", customerDirectoryId);
        ApiUtil.paramsMap.put("discussionTitle", discussionTitle);
        ApiUtil.paramsMap.put("discussionContent", contentStr);
        ApiUtil.paramsMap.put("discussionAnalysis", discussionAnalysis);//添加备注
        ApiUtil.paramsMap.put("phoneNo", MyApp.PHONENO);
        //实例化Body对象
        MultipartBody.Builder builder = new MultipartBody.Builder()
                //表单类型
                .setType(MultipartBody.FORM);
        //遍历map中所有参数到builder
        for (Map.Entry<String, String> entry : ApiUtil.getSignParams(ApiUtil.paramsMap).entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        // With no images this loop adds nothing and only the form fields are sent.
        int imgLenght = imgPaths.size();
        for (int i = 0; i < imgLenght; i++) {
            File file = new File(imgPaths.get(i));
            // Each image is added under the same "files" key, so several images arrive as repeated
            // parts of one field.
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //这里的files是一个服务器接收的key字段
            builder.addFormDataPart("files", file.getName(), requestFile);
        }
        //构建requestBody
        MultipartBody multipartBody = builder.build();
        // The service method takes the parts list rather than the built body, so the parts are
        // pulled back out.
        List<MultipartBody.Part> partList = multipartBody.parts();

        ApiUtil.doDefaultApi(api.addNewInteractiveTopic(partList), result -> {
            //更新服务器成功后,通知更新数据列表
            EventBus.getDefault().post(new EventBusMessageModel("addCase"));
            finish();
        }, viewControl);
    }

    @Override
    public void initControl() {
        // Keeps the counter label in step with every edit of the analysis field.
        etTopicAnalysisContent.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTING_AND_CREATE) {//添加并创建
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts every character, spaces included, since the text is not trimmed; an empty
            // field shows 0.
            tvTopicAnalysisNum.setText("" + etTopicAnalysisContent.getText().toString().length());
        }
    }
}
