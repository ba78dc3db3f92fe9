/*
 * Shows a screen for posting a new comment, editing an existing one, or posting a second-level
 * reply, with text and images taken from an embedded EditImageFragment. The header's publish
 * button follows the "type" intent extra. For "queryActivity" it calls upLoadImages, which uploads
 * new local images and then calls publishComment to send a new or modified comment. For
 * "queryActivity2" it calls publishReply. Every request builds its fields in the static shared
 * ApiUtil.paramsMap, signs them with ApiUtil.getSignParams and sends them as multipart form parts.
 * The activity finishes once the server reports success.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.lanlalia.frame.http.state.HttpSucess;
import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.fragments.EditImageFragment;
import com.dorronor.qicourse.service.ClassActivityService;
import com.dorronor.qicourse.service.model.EditCommentPassModel;
import com.dorronor.qicourse.service.model.UploadImageModel;
import com.dorronor.qicourse.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

public class CommentActivity extends MyBaseTitleActivity {

    private ClassActivityService api;
    private String type; //点击发布后的操作：发表或修改评论（queryActivity）/发表二级评论（queryActivity2）
    /**
     * Holds the upload response from upLoadImages, or null when no local image needed uploading;
     * publishComment appends these ids after the ids of kept remote images.
     */
    private ArrayList<UploadImageModel> uploadImageModels;
    private List<String> imgPaths;
    private ViewControl viewControl;
    /**
     * Filled in initControl from the images of the comment being edited. Used in publishComment to turn
     * image URLs already on the comment back into their file ids.
     */
    private Map<String,String> commentImgIdMap;//评论模型附带的url图片和id
    /**
     * Intent int extra stored as a string, for example 3 becomes "3", and sent as a form field by
     * publishComment.
     */
    private String sourceTypeCode;
    private EditCommentPassModel editCommentPassModel;
    /**
     * Used only in initView to add the EditImageFragment into R.id.fl_comment.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private EditImageFragment editImageFragment;
    private String compressPicturePath = FileUtils.getCacheDirectory(MyApp.mContext,true).getAbsolutePath();
    private ProgressBar pb;

    public CommentActivity() {
        // The map must exist before initControl fills it and before publishComment reads it.
        commentImgIdMap = new HashMap<>();
    }

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("发表评论");
        getHeadBar().showRightText();
        getHeadBar().setRightTitle("发布");
        getHeadBar().setRightOnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any other value, including null, makes the publish button do nothing.
                if ("queryActivity".equals(type)) {
                    upLoadImages();
                } else if ("queryActivity2".equals(type)) {
                    publishReply();
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {

        pb = (ProgressBar) findViewById(R.id.pb);

        //获取传递过来的数据
        type = getIntent().getStringExtra("type");
        sourceTypeCode = getIntExtra("sourceTypeCode") + "";
        editCommentPassModel = (EditCommentPassModel) getIntent().getSerializableExtra("editCommentModel");

        //初始化EditImageFragment的设置
        editImageFragment = new EditImageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("editCommentModel",editCommentPassModel);
        editImageFragment.setArguments(bundle);

        //添加EditImageFragment到ui
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_comment, editImageFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initData() {
        // Each publish method creates the api again, because upLoadImages switches it to the
        // "qicourse-app/" base path.
        api = ApiUtil.createUploadApi(ClassActivityService.class, "qicourse-user/api/v2.1/");
    }

    @Override
    public void initControl() {
        // Maps each existing image URL to its id, so that a URL still shown in the fragment can be
        // sent back by id; if a URL repeats, the last id wins.
        if (editCommentPassModel != null) {
            List<EditCommentPassModel.EditCommentPassImage> editCommentPassImageList = editCommentPassModel.getImages();
            for (EditCommentPassModel.EditCommentPassImage image : editCommentPassImageList
                 ) {
                commentImgIdMap.put(image.getUrl(),image.getId());
            }
        }
    }

    /**
     * 发表或修改评论
     */
    private void publishComment() {
        // The list can mix remote URLs of kept images with local paths of new images.
        final ArrayList<String> imgdata = editImageFragment.getImageList();
        final int size = imgdata.size();
        String contentStr = editImageFragment.getContentStr();

        // Null or empty text shows a toast, and no comment request is sent.
        if (TextUtils.isEmpty(contentStr)) {
            showToast("请输入内容");
            return;
        }
        final String sourceId = getIntent().getStringExtra("sourceId");
        final String problemId = getIntent().getStringExtra("problemId");

        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(this);
        }

        // paramsMap is static and shared, so it is cleared first to drop fields left by an earlier
        // request.
        ApiUtil.paramsMap.clear();
        ApiUtil.paramsMap.put("phoneNo", MyApp.PHONENO);
        ApiUtil.paramsMap.put("userTypeCode", "" + MyApp.IDENTITY);
        ApiUtil.paramsMap.put("classId", MyApp.classId);
        ApiUtil.paramsMap.put("customerPacketId", MyApp.currentPacketId);
        ApiUtil.paramsMap.put("commentsContent", contentStr);
        ApiUtil.paramsMap.put("sourceId", sourceId);
        ApiUtil.paramsMap.put("sourceTypeCode", sourceTypeCode);
        if (!TextUtils.isEmpty(problemId)) {
            ApiUtil.paramsMap.put("problemId", problemId);
        }

        //修改评论时附带原评论的信息
        if (editCommentPassModel != null) {
            // When editing, these fields overwrite any problemId taken from the intent and
            // identify the comment being changed.
            ApiUtil.paramsMap.put("problemId",editCommentPassModel.getProblemId());
            ApiUtil.paramsMap.put("commentsId",editCommentPassModel.getCommentId());
            ApiUtil.paramsMap.put("pushStatus",editCommentPassModel.getPushStatus() + "");
        }

        //multipart/form-data形式的请求参数
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The signed map returned by getSignParams is sent field by field as plain form parts.
        for (Map.Entry<String, String> entry : ApiUtil.getSignParams(ApiUtil.paramsMap).entrySet()) {
            multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        //图片id字符串集合逗号相隔
        String fileIds = "";
        for (int i = 0; i < size; i++) {
            if (imgdata.get(i).contains("http")) {
                if (!TextUtils.isEmpty(fileIds)) {
                    fileIds = fileIds + "," + commentImgIdMap.get(imgdata.get(i));
                } else {
                    fileIds = fileIds + commentImgIdMap.get(imgdata.get(i));
                }
            }
        }
        // A separator is added only when both kept and uploaded ids exist, so the string never
        // starts with a comma.
        if (uploadImageModels != null && uploadImageModels.size() > 0 && !TextUtils.isEmpty(fileIds)) {
            fileIds = fileIds + ",";
        }

        if (uploadImageModels != null) {
            for (int i = 0; i < uploadImageModels.size(); i++) {
                // The last uploaded id gets no trailing comma.
                if (i != uploadImageModels.size() - 1) {
                    fileIds = fileIds + uploadImageModels.get(i).getId() + ",";
                } else {
                    fileIds = fileIds + uploadImageModels.get(i).getId();
                }
            }
        }
        // With no images at all, the fileIds field is left out of the request.
        if (!TextUtils.isEmpty(fileIds)) {
            Log.d("fileIdsfileIds",fileIds);
            multipartBodyBuilder.addFormDataPart("fileIds",fileIds);
        }

        //各种参数封装进requestBodyList --》 提交网络请求
        List<MultipartBody.Part> requestBodyList = multipartBodyBuilder.build().parts();
        // Recreated with the user API base path, because upLoadImages may have pointed api at
        // "qicourse-app/".
        api = ApiUtil.createUploadApi(ClassActivityService.class, "qicourse-user/api/v2.1/");
        // A missing edit model means a new comment; otherwise the existing comment is modified.
        if (editCommentPassModel == null) {
            ApiUtil.doDefaultApi(api.publishComments(requestBodyList), new HttpSucess<String>() {
                @Override
                public void onSucess(@Nullable String s) {
                    Log.d("**///****", "======" + s);
                    finish();
                }
            }, viewControl);
        } else {
            ApiUtil.doDefaultApi(api.modifyComments(requestBodyList), new HttpSucess<String>() {
                @Override
                public void onSucess(@Nullable String s) {
                    Log.d("**///****", "======" + s);
                    finish();
                }
            }, viewControl);
        }
    }

    /**
     * 先上传本地图片，再提交评论
     */
    private void upLoadImages() {
        // The progress bar is hidden in the upload callback, or right after publishComment starts
        // when nothing is uploaded.
        pb.setVisibility(View.VISIBLE);
        ArrayList<String> imgPaths = editImageFragment.getImageList();
        List<MultipartBody.Part> requestBodyList = null;

        boolean isImageUp = false;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A RequestBody is made for every entry, but remote URLs are skipped before being added.
        // Only local files become "files" parts. The part's filename comes from the file that
        // FileUtils.saveBitmapFile returns, while the body is the original file.
        for (int i = 0; i < imgPaths.size(); i++) {
            File file = new File(imgPaths.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            if (imgPaths.get(i).contains("http://") || imgPaths.get(i).contains("https://")) {
                continue;
            }
            isImageUp = true;
            builder.addFormDataPart("files", new File(FileUtils.saveBitmapFile(CommentActivity.this,file.getPath(),30)).getName(), requestBody);
        }

        // The parts are built only when at least one local image was added.
        if (isImageUp) {
            requestBodyList = builder.build().parts();
        }
        api = ApiUtil.createUploadApi(ClassActivityService.class, "qicourse-app/");
        if (isImageUp) {
            pb.setVisibility(View.VISIBLE);
            showToast("上传图片中，请稍后~");
            // The comment is published only after the upload succeeds, so its returned ids can go
            // into fileIds.
            ApiUtil.doDefaultApi(api.uploadImages(requestBodyList), new HttpSucess<ArrayList<UploadImageModel>>() {
                @Override
                public void onSucess(@Nullable ArrayList<UploadImageModel> data) {
                    pb.setVisibility(View.GONE);
                    // Kept for publishComment, which appends these ids to fileIds. publishComment runs only
                    // after this upload succeeds.
                    uploadImageModels = data;
                    publishComment();
                }
            }, viewControl);
        } else {
            // Cleared so that ids from an earlier upload on this screen are not sent again.
            uploadImageModels = null;
            publishComment();
            pb.setVisibility(View.GONE);
        }
    }


    /**
     * Posts a reply under a parent comment in a single request. Every image path in the fragment
     * is attached directly as a "files" part, with no separate upload and no URL filtering.
     */
    private void publishReply() {
        List<String> imgdata = editImageFragment.getImageList();
        int size = imgdata.size();//图片数量
        String contentStr = editImageFragment.getContentStr();
        // Only an exact empty string blocks the request here, whereas publishComment uses
        // TextUtils.isEmpty.
        if ("".equals(contentStr)) {
            showToast("请输入内容");
            return;
        }
        final String patentCommentsId = getIntent().getStringExtra("patentCommentsId");

        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(this);
        }
        // The same shared static map is cleared and refilled with reply fields. The parent id is
        // read from the "patentCommentsId" intent extra.
        ApiUtil.paramsMap.clear();
        ApiUtil.paramsMap.put("phoneNo", MyApp.PHONENO);
        ApiUtil.paramsMap.put("userTypeCode", "" + MyApp.IDENTITY);
        ApiUtil.paramsMap.put("classId", MyApp.classId);
        ApiUtil.paramsMap.put("commentsContent", contentStr);
        ApiUtil.paramsMap.put("patentCommentsId", patentCommentsId);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : ApiUtil.getSignParams(ApiUtil.paramsMap).entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        for (int i = 0; i < size; i++) {
            File file = new File(imgdata.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("files", file.getName(), requestBody);
        }
        List<MultipartBody.Part> requestBodyList = builder.build().parts();
        // Switches back to the user API base path before sending, since the field may hold the
        // upload api.
        api = ApiUtil.createUploadApi(ClassActivityService.class, "qicourse-user/api/v2.1/");
        ApiUtil.doDefaultApi(api.publishSecondComments(requestBodyList), new HttpSucess<String>() {
            @Override
            public void onSucess(@Nullable String s) {
                Log.d("**///****", "======" + s);
                finish();
            }
        }, viewControl);
    }
}
