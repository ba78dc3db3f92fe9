/*
 * Lets the user write a case text of up to 500 characters and attach gallery images shown in a
 * four-column grid, then hands both to the caller through getImageList and getContentStr.
 * onActivityCreated reads an optional EditCommentPassModel argument to prefill server image URLs
 * and text, and initControl builds the multi-select gallery whose results rebuild imgList. Three
 * lists share state: tempImgList holds the server URLs still kept, pickedMedia holds the picked
 * beans, and imgList is kept as tempImgList followed by the saved files of pickedMedia. The
 * adapter's first button opens the gallery and its second deletes an entry while keeping the three
 * lists in step.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.fragments;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;

import com.orhanobut.logger.Logger;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.TitleFragment;
import com.dorronor.qicourse.listener.OnItem2BtnClickListener;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters.CompileOrAddCaseImageAdapter;
import com.dorronor.qicourse.service.model.EditCommentPassModel;
import com.dorronor.qicourse.utils.EmojiFilter;
import com.dorronor.qicourse.utils.FileUtils;
import com.dorronor.qicourse.utils.luban.Luban;
import com.dorronor.qicourse.utils.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 将图片和文字编辑到一个fragment中
 */
public class EditImageFragment extends TitleFragment {

    @BindView(R.id.et_compileoraddcase_content)
    EditText etCompileoraddcaseContent;//案例编辑
    /**
     * Paths submitted with the case. In edit mode it starts with the server image URLs; each
     * gallery result clears and rebuilds it from the kept server URLs and the picked files.
     */
    private ArrayList<String> imgList = new ArrayList<>();//这个要提交的图片
    /**
     * Server URLs still kept in edit mode; deleting a server image removes its URL here too, so
     * the next gallery result does not put it back into imgList.
     */
    private ArrayList<String> tempImgList = new ArrayList<>();//编辑模式下将服务器返回的url存进来
    private CompileOrAddCaseImageAdapter imageAdapter;

    /**
     * Built in initControl; until then openMulti does nothing.
     */
    private RxGalleryFinal mRxGalleryFinal;//多选图片控件
    /**
     * The picked images that were added to imgList, in the same order. It is also passed back to
     * the gallery so earlier picks show as already selected.
     */
    private List<MediaBean> pickedMedia = new ArrayList<>();//已经选择的图片,剩下的判断就交给控件去做了
    private String[] permissions = {Manifest.permission.CAMERA,};//相机权限
    /**
     * Shows the current character count, written by MyTextWatcher.
     */
    @BindView(R.id.tv_compileoraddcase_number)
    TextView tvCompileoraddcaseNumber;//字数
    @BindView(R.id.rv_compileoraddcase)
    RecyclerView rvCompileoraddcase;
    private View view;
    private EditCommentPassModel editCommentPassModel;//判断是否为编辑，有值就是编辑


    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_editimage, null);
        return view;
    }

    @Override
    public void initHead() {
        super.initHead();
        getHeadBar().hideHeader();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The emoji filter runs first, then LengthFilter cuts input past 500 characters, so
        // pasting 520 characters keeps only as many as fit and the counter stops at 500.
        InputFilter[] contentFilters = new InputFilter[]{new EmojiFilter(getActivity()), new InputFilter.LengthFilter(500)};
        etCompileoraddcaseContent.setFilters(contentFilters);
        //展示图片列表
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        rvCompileoraddcase.setLayoutManager(layoutManager);
        imageAdapter = new CompileOrAddCaseImageAdapter(getActivity());
        rvCompileoraddcase.setAdapter(imageAdapter);
        // Only CommentActivity passes arguments. A null "editCommentModel" means a new case; a
        // non-null one means editing.
        editCommentPassModel = getArguments() == null ? null : (EditCommentPassModel) getArguments().getSerializable("editCommentModel");

        // Each server URL goes into both lists, so imgList and tempImgList start equal and
        // pickedMedia starts empty.
        if (editCommentPassModel != null && editCommentPassModel.getImages() != null && editCommentPassModel.getImages().size() > 0) {
            for (EditCommentPassModel.EditCommentPassImage queryImage : editCommentPassModel.getImages()) {
                imgList.add(queryImage.getUrl());
                tempImgList.add(queryImage.getUrl());
            }
        }
        if (editCommentPassModel != null && !TextUtils.isEmpty(editCommentPassModel.getContent())) {
            etCompileoraddcaseContent.setText(editCommentPassModel.getContent());
        }
        // Called even with an empty list, so the grid is set up in both new and edit mode.
        imageAdapter.updateData(imgList);
        imageAdapter.setOnItem2BtnClickListener(new OnItem2BtnClickListener() {
            @Override
            public void onFirstListener(int position, Object object) {
                //选择图片
                openMulti();
            }

            // Delete: the picked image is also dropped from pickedMedia so the gallery lets it be chosen
            // again.
            @Override
            public void onSecondListener(int position, Object object) {
                //删除图片
                //用于清理选中的图片，不然你选图片的时候后选不了之前已经选过的那张
                if (position != -1) {
                    // Picked images sit after the server URLs. With 2 server URLs and 3 picked
                    // images, imgList has 5 entries and offset is 2: position 3 removes
                    // pickedMedia[1], while position 1 removes the URL at imgList[1] from
                    // tempImgList.
                    int offset = imgList.size() - pickedMedia.size();
                    if (position >= offset && pickedMedia.size() > position - offset) {
                        pickedMedia.remove(position - offset);
                    } else if (position < offset && imgList.size() > position) {
                        tempImgList.remove(imgList.get(position));
                    }
                }
                // A position of -1 or one beyond imgList is not removed from imgList; it is handed
                // to the adapter's own removeData instead.
                if (position != -1 && imgList.size() > position) {
                    imgList.remove(position);
                    imageAdapter.updateData(imgList);
                } else {
                    imageAdapter.removeData(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initControl() {
        etCompileoraddcaseContent.addTextChangedListener(new MyTextWatcher());
        // Images only, multi-select, up to 9 per gallery session, loaded with Picasso; subscribe
        // registers the handler that receives each finished selection.
        mRxGalleryFinal = RxGalleryFinal.with(getActivity())
                .image()//选择图片
                .multiple()//多选模式
                .maxSize(9)//最大数
                .imageLoader(ImageLoaderType.PICASSO)//图片加载的框架
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) {
                        // Each result replaces the whole selection. Server images from edit mode
                        // are kept ahead of the picked images.
                        pickedMedia.clear();
                        List<MediaBean> result = imageMultipleResultEvent.getResult();
                        int size = result.size();
                        Toast.makeText(getActivity(), "已选择" + size + "张图片", Toast.LENGTH_SHORT).show();
                        imgList.clear();
                        // Server URLs go first so their indexes stay below the offset used when
                        // deleting.
                        imgList.addAll(tempImgList);
                        for (int i = 0; i < size; i++) {
                            MediaBean mediaBean = result.get(i);
                            Logger.i("已选择图片：" + mediaBean.toString());
                            String path = mediaBean.getOriginalPath();
                            // Each picked original is written to a new file by
                            // FileUtils.saveBitmapFile. An empty result or the text "null" skips
                            // the image.
                            String saveBitmapFile = FileUtils.saveBitmapFile(getContext(), path, 30);
                            if (!TextUtils.isEmpty(saveBitmapFile) && !saveBitmapFile.equals("null")) {
                                // Duplicate paths are skipped, and a bean is added to pickedMedia
                                // only when its file is added, so pickedMedia stays index-aligned
                                // with the tail of imgList.
                                if (!imgList.contains(saveBitmapFile)) {
                                    imgList.add(saveBitmapFile);
                                    pickedMedia.add(mediaBean);
                                }
                            }
                        }
                        imageAdapter.updateData(imgList);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Toast.makeText(getActivity(),"OVER",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is only printed and reported by toast; imgList keeps its
                        // previous contents.
                        super.onError(e);
                        e.printStackTrace();
                        showToast("选择图片失败");
                    }
                });
        //回显
        if (!pickedMedia.isEmpty()) {
            mRxGalleryFinal.selected(pickedMedia);
        }
        // The listener is set on a process-wide singleton; selectedImgMax reports the limit i
        // passed by the gallery.
        RxGalleryListener.getInstance().setMultiImageCheckedListener(new IMultiImageCheckedListener() {
            @Override
            public void selectedImg(Object o, boolean b) {
            }

            @Override
            public void selectedImgMax(Object o, boolean b, int i) {
                Toast.makeText(getActivity(), "你最多只能选择" + i + "张图片", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the singleton's listener so it no longer refers to this fragment after it is
        // destroyed.
        RxGalleryListener.getInstance().setMultiImageCheckedListener(null);
        super.onDestroy();
    }

    /**
     * 打开多选的图片，并监听发生了什么
     */
    private void openMulti() {
        if (mRxGalleryFinal != null) {
            mRxGalleryFinal.openGallery();
            // Passes the current picks so images chosen before show as selected and deleted ones
            // do not.
            if (!pickedMedia.isEmpty()) {
                mRxGalleryFinal.selected(pickedMedia);
            }
        }
    }

    /**
     * Compresses the file at path with the Luban helper. It only logs the resulting size or shows
     * a toast on failure, and does not change imgList.
     */
    private void compressPic(String path) {
        Luban.with(getActivity())
                .load(path)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Logger.e("开始压缩图片" + System.currentTimeMillis());
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file != null) {
                            // Integer division gives whole kilobytes, e.g. 150000 bytes logs as
                            // 146kb.
                            Logger.i("压缩后文件大小: " + file.length() / 1024 + "kb" + System.currentTimeMillis());
                        } else {
                            showToast("图片压缩失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * Removes only the first empty-string entry, then returns imgList itself rather than a copy,
     * so changes made by the caller reach this fragment's list.
     */
    public ArrayList<String> getImageList() {
        if (imgList.contains("")) {
            imgList.remove("");
        }
        return imgList;
    }

    /**
     * Trimmed, so leading and trailing spaces are not submitted even though the counter includes
     * them.
     */
    public String getContentStr() {
        return etCompileoraddcaseContent.getText().toString().trim();
    }

    /**
     * 显示输入内容的字数
     */
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts the untrimmed text, spaces included, after the filters have run.
            tvCompileoraddcaseNumber.setText(etCompileoraddcaseContent.getText().toString().length() + "");
        }
    }
}
