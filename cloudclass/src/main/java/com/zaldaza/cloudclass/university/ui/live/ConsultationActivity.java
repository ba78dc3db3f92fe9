/*
 * Shows the organisation's contact card: logo, name, hotline, address and an optional QR image,
 * all read from UserSession's org info. initData loads that OrgInfoVO and fills the views. onClick
 * opens the dialer for the hotline, or saves the QR image to the gallery. The save asks for
 * write-storage permission first through EasyPermissions. Once permission is granted,
 * EasyPermissions calls saveImageToGallery again.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.OrgInfoVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.zybaseandroid.util.ImageLoader;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class ConsultationActivity extends BaseActivity {


    public static void start(Context context) {
        context.startActivity(new Intent(context, ConsultationActivity.class));
    }

    @BindView(R.id.text_head_icon)
    ImageView textHeadIcon;
    @BindView(R.id.text_teacher_name)
    TextView textTeacherName;
    @BindView(R.id.text_hotline)
    TextView textHotline;
    @BindView(R.id.text_telephone)
    TextView textTelephone;
    @BindView(R.id.image_telephone)
    ImageView imageTelephone;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.image_code)
    ImageView imageCode;
    @BindView(R.id.layout_qr_code)
    LinearLayout layoutQrCode;
    private OrgInfoVO orgInfoVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_consultation);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // setViewData and onClick dereference orgInfoVO without a null check, so getOrgInfo must
        // return an object here.
        orgInfoVO = UserSession.getOrgInfo();
        setViewData();
    }

    private void setViewData() {
        ImageLoader.getInstance().displayImageWithPlaceholder(textHeadIcon, orgInfoVO.getLogo(), R.mipmap.ic_man_circle);
        textTeacherName.setText(orgInfoVO.getShowLinkName());
        textTelephone.setText(orgInfoVO.getShowHotline());
        textAddress.setText(orgInfoVO.getAddress());
        // With an empty image URL the whole QR block is hidden and no image load is started.
        if (TextUtils.isEmpty(orgInfoVO.getShowWxLogo())) {
            layoutQrCode.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(imageCode, orgInfoVO.getShowWxLogo());
        }
    }

    @Override
    protected void setupView() {
        super.setupView();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("咨询");
    }


    @OnClick({R.id.image_telephone, R.id.text_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_telephone:
                // The number dialled comes from getHotline, not from the getShowHotline text shown
                // on screen. ACTION_DIAL only opens the dialer with the number filled in, so no
                // call permission is needed.
                if (!TextUtils.isEmpty(orgInfoVO.getHotline())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orgInfoVO.getHotline()));
                    startActivity(intent);
                }
                break;
            case R.id.text_save:
                saveImageToGallery();
                break;
        }
    }

    /**
     * 1003 must equal the request code passed to requestPermissions below, so the method runs
     * again after the user grants the permission.
     */
    @AfterPermissionGranted(1003)
    private void saveImageToGallery() {
        String url = orgInfoVO.getShowWxLogo();
        // With no image URL there is nothing to save, and no permission is requested.
        if (!TextUtils.isEmpty(url)) {
            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            if (EasyPermissions.hasPermissions(mContext, perms)) {
                // The save is registered through addSubscription, and results are moved to the
                // main thread before any Snackbar is shown.
                addSubscription(ImageLoader.getInstance().saveImage(this, url)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Uri>() {
                            @Override
                            public void onCompleted() {
                                Snackbar.make(toolbar, "保存成功。", Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Snackbar.make(toolbar, "保存失败，请重试。", Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(Uri uri) {
                                // Each saved Uri is passed to onSaved, which does nothing, so
                                // success is reported only by onCompleted.
                                onSaved(uri);
                            }

                            public void onSaved(Uri uri) {

                            }
                        }));
            } else {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.permission_chat_sd),
                        1003, perms);
            }
        }
    }
}
