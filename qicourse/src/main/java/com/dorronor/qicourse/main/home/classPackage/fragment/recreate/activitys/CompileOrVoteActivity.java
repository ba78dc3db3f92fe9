/*
 * Builds a screen for creating a vote: a title field, an EditImageFragment for body text and
 * images, and option rows that are rebuilt from voteOptList. The header's right button checks the
 * title, the content and the option texts, then shows a PopupWindowSaveClassUtils popup. Each
 * handled choice in it sets isAppliedToAll and starts SetGradeActivity for a result.
 * onActivityResult passes the returned grade to upData, which builds a multipart form from the
 * fields and image files and posts it through api.addVote. On success it posts an "addvote"
 * EventBus message and finishes. editImageFragment and api are created in initView, so the header
 * button and the upload both depend on initView having run.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlalia.frame.http.state.HttpSucess;
import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.bean.EventBusMessageModel;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.fragments.EditImageFragment;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.VoteItemModel;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.utils.PopupWindowSaveClassUtils;
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel;
import com.dorronor.qicourse.service.ClassActivityService;
import com.dorronor.qicourse.utils.EmojiFilter;
import com.dorronor.qicourse.utils.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public class CompileOrVoteActivity extends MyBaseTitleActivity {

    private FragmentManager fragmentManager = getSupportFragmentManager();

    @BindView(R.id.et_compileorvote_title)
    EditText etCompileorvoteTitle;

    @BindView(R.id.ll_activity_compileorvote)
    LinearLayout llActivityCompileorvote;
    @BindView(R.id.ll_compileorvote_addoption)
    LinearLayout llCompileorvoteAddoption;

    /**
     * Set as the tag of every delete button; nothing in this class changes it from 0.
     */
    int tag = 0;
    private int grade;
    /**
     * Trimmed option texts in on-screen row order, rebuilt on each press of the header button and
     * sent as JSON in the optionArray field.
     */
    private ArrayList<String> optionList = new ArrayList<>();
    /**
     * Holds "true" or "false" once a popup choice is made and is sent unchanged; it stays empty
     * until then.
     */
    private String isAppliedToAll = "";
    /**
     * Both ids are read from MyApp when the activity object is constructed, not when the upload
     * happens.
     */
    private String classId = MyApp.classId;
    private String customerPacketId = MyApp.currentPacketId;
    /**
     * Stays empty unless the intent carries a chapterModel extra.
     */
    private String customerDirectoryId = "";
    private ClassActivityService api;
    /**
     * Created on the first upload and reused for later attempts.
     */
    private ViewControl viewControl;
    private CoursePackageDetailModel coursePackageDetailModel;

    @Override
    public void initControl() {

    }

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("编辑或添加投票");
        getHeadBar().setRightTitle("完成");
        getHeadBar().showRightText();
        getHeadBar().setRightOnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a title made only of spaces counts as missing.
                if ("".equals(etCompileorvoteTitle.getText().toString().trim())) {
                    showToast("请设置标题");
                    return;
                }
                if ("".equals(editImageFragment.getContentStr())) {
                    showToast("请设置内容");
                    return;
                }
                // This counts model entries, not filled rows; empty option texts are caught by the
                // loop below.
                if (voteOptList.size() < 2) {
                    showToast("至少添加两个以上的选项");
                    return;
                }
                //添加选项内容集合
                optionList.clear();
                // Reads each row's EditText directly, in display order, rather than the
                // voteContent stored in voteOptList.
                for (int i = 0; i < llActivityCompileorvote.getChildCount(); i++) {
                    View optionLayout = llActivityCompileorvote.getChildAt(i);
                    EditText mOptionContentEditText = optionLayout.findViewById(R.id.et_item_compileorvote);
                    String content = mOptionContentEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        showToast("选项内容不能为空!");
                        return;
                    }
                    //判断是否有重复内容
                    for (String option : optionList) {
                        if (content.equals(option)) {
                            showToast("选项内容不能重复");
                            return;
                        }
                    }
                    optionList.add(content);
                }

                Log.d("********", "====" + JsonUtil.toJson(optionList));
                final PopupWindowSaveClassUtils saveClassPopup = new PopupWindowSaveClassUtils(CompileOrVoteActivity.this, llCompileorvoteAddoption);
                // Both handled choices open SetGradeActivity with request code 2 and differ only
                // in the isAppliedToAll value; the upload waits for that activity's result.
                saveClassPopup.getRadioGroup().getChildAt(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(CompileOrVoteActivity.this, SetGradeActivity.class);
                        intent.putExtra("in", "CompileOrVoteActivity");
                        startActivityForResult(intent, 2);
                        // Set right after starting the grade screen, so the value is in place when
                        // onActivityResult calls upData.
                        isAppliedToAll = "false";
                        showToast("保存到当前班级");
                        saveClassPopup.dismiss();

                    }
                });

                saveClassPopup.getRadioGroup().getChildAt(2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(CompileOrVoteActivity.this, SetGradeActivity.class);
                        intent.putExtra("in", "CompileOrVoteActivity");
                        startActivityForResult(intent, 2);
                        isAppliedToAll ="true";
                        showToast("保存到该课程包所有班级");
                        saveClassPopup.dismiss();
                    }
                });

            }
        });
    }

    @Override
    public void initData() {
        // The screen starts with the minimum two empty options, labelled A and B.
        voteOptList.add(new VoteItemModel(0, ""));
        voteOptList.add(new VoteItemModel(1, ""));
        updateVote();
    }

    @Override
    public void initView() {
        //设置输入表情的过滤
        InputFilter[] filters = {new EmojiFilter(this), new InputFilter.LengthFilter(15)};
        etCompileorvoteTitle.setFilters(filters);
        // The chapterModel extra is optional; when present it supplies the directory id sent with
        // the vote.
        if (getIntent().getSerializableExtra("chapterModel") != null) {
            coursePackageDetailModel = (CoursePackageDetailModel) getIntent().getSerializableExtra("chapterModel");
            customerDirectoryId = coursePackageDetailModel.directoryId;
        }
        editImageFragment = new EditImageFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_activity_compileorvote, editImageFragment);
        transaction.commit();
        api = ApiUtil.createUploadApi(ClassActivityService.class);

    }

    /**
     * Sends the vote with score set to the grade as a decimal string. The shared static
     * ApiUtil.paramsMap is cleared first so that keys from an earlier request are not sent again.
     * classId is read from MyApp at call time.
     */
    private void upData(String score) {
        String content = editImageFragment.getContentStr();
        ApiUtil.paramsMap.clear();
        ApiUtil.paramsMap.put("phoneNo", MyApp.PHONENO);
        ApiUtil.paramsMap.put("userTypeCode", MyApp.IDENTITY + "");
        ApiUtil.paramsMap.put("classId", MyApp.classId);
        ApiUtil.paramsMap.put("customerPacketId", customerPacketId);
        ApiUtil.paramsMap.put("customerDirectoryId", customerDirectoryId);
        ApiUtil.paramsMap.put("discussionTitle", etCompileorvoteTitle.getText().toString().trim());
        ApiUtil.paramsMap.put("discussionContent", content);
        ApiUtil.paramsMap.put("score", score);
        ApiUtil.paramsMap.put("isAppliedToAll", isAppliedToAll);
        ApiUtil.paramsMap.put("optionArray", JsonUtil.toJson(optionList));
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The map returned by getSignParams, not paramsMap itself, becomes the text parts; image
        // files are appended afterwards and do not pass through it.
        Map<String, String> params = ApiUtil.getSignParams(ApiUtil.paramsMap);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        // Each stored path becomes a "files" part named after the file; an empty list sends no
        // file parts.
        List<String> list = editImageFragment.getImageList();
        int size = list.size();
        if (size >= 0) {
            for (int i = 0; i < size; i++) {
                File file = new File(list.get(i));
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("files", file.getName(), body);
            }
        }
        // The body is built only to extract its parts, which is the form addVote takes.
        List<MultipartBody.Part> lastParams = builder.build().parts();
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(this);
        }
        ApiUtil.doDefaultApi(api.addVote(lastParams), new HttpSucess<String>() {
            @Override
            public void onSucess(@Nullable String s) {
                Log.d("**///****", "======" + s);
                // Subscribers receive the "addvote" message before this screen closes.
                EventBus.getDefault().post(new EventBusMessageModel("addvote"));
                showToast("添加成功");
                finish();
            }
        },viewControl);
    }

    /**
     * Appends an option whose optId equals the current count, which keeps ids running from 0 to
     * n-1. For example, with A, B and C present the new option gets id 3 and the label D. At 10
     * options it only shows a toast. Rows are redrawn in both cases.
     */
    @OnClick(R.id.ll_compileorvote_addoption)
    public void onViewClicked() {
        optNum = voteOptList.size();
        if (optNum < 10) {
            VoteItemModel model = new VoteItemModel();
            model.optId = optNum;
            voteOptList.add(model);
            optNum++;
        } else {
            showToast("最多添加10个");

        }
        updateVote();

    }

    int optNum = 0;
    List<VoteItemModel> voteOptList = new ArrayList<>();


    /**
     * Removes and re-inflates every row. Typed text survives because each row's TextWatcher has
     * already copied it into its model's voteContent.
     */
    private void updateVote() {
        llActivityCompileorvote.removeAllViews();

        for (final VoteItemModel itemModel : voteOptList) {
            View voteOptView = LayoutInflater.from(this).inflate(R.layout.item_compileorvote, null);
            final TextView tvTitle = (TextView) voteOptView.findViewById(R.id.tv_item_compileorvote_tit);
            final EditText tvContent = (EditText) voteOptView.findViewById(R.id.et_item_compileorvote);
            TextView tvDel = (TextView) voteOptView.findViewById(R.id.tv_item_compileorvote_del);

            // Adds 65 to the id to get an uppercase letter, so id 0 is 'A' and id 9 is 'J'.
            tvTitle.setText((char) (itemModel.optId + 65) + "");
            tvDel.setTag(tag);

            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The removed model is already out of the list, so every later id drops by one
                    // and the labels stay contiguous. For example, deleting B from A, B, C turns
                    // C's id 2 into 1, and it is redrawn as B.
                    voteOptList.remove(itemModel);
                    for (VoteItemModel model : voteOptList) {
                        if (model.optId >= itemModel.optId) {
                            model.optId--;
                        }
                    }
                    updateVote();
                }
            });
            // The text is set before the watcher is attached, so filling a row does not trigger
            // afterTextChanged.
            tvContent.setText(itemModel.voteContent);

            tvContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    itemModel.voteContent = s.toString();
                }
            });
            llActivityCompileorvote.addView(voteOptView);
        }

    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_compileorvote;
    }

    EditImageFragment editImageFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes from both popup choices. Only RESULT_OK starts the upload, and
        // grade falls back to 0 if the extra is missing.
        if (2 == requestCode) {
            if (resultCode == RESULT_OK) {
                grade = data.getIntExtra("grade", 0);
                upData(grade+"");
            }
        }
    }
}
