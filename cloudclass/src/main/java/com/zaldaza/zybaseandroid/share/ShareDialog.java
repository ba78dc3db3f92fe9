/*
 * A bottom sheet that offers share targets for QQ and WeChat. Callers chain the setters, then call
 * init(), then show it. setType must come before init() because the type is read only there.
 * init() builds the item list from the type, inflates a four-column grid and adjusts the sheet. A
 * tap dismisses the dialog and picks a ShareLauncher call by matching the tapped item's label,
 * after checking the configured app id.
 */
package com.zaldaza.zybaseandroid.share;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zaldaza.zybaseandroid.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The setters return this so calls can be chained before init(); the app ids and listener are read
 * only when an item is tapped.
 */
public class ShareDialog extends BottomSheetDialog {

    /**
     * 0 显示qq、wechat
     * 1 qq分享，显示好友、空间
     * 2 wechat分享，显示好友、朋友圈
     */
    public static final int TYPE_QQ_WECHAT = 0;
    public static final int TYPE_QQ = 1;
    public static final int TYPE_WECHAT = 2;

    /**
     * Stays at TYPE_QQ_WECHAT unless setType is called before init().
     */
    private int type = TYPE_QQ_WECHAT;
    private Activity activity;
    private ShareParam shareParam;
    private String weixinAppId;
    private String qqAppId;
    private IUiListener qqShareListener;

    public ShareDialog setType(int type) {
        this.type = type;
        return this;
    }

    public ShareDialog setShareParam(ShareParam shareParam) {
        this.shareParam = shareParam;
        return this;
    }

    public ShareDialog setWeixinAppId(String weixinAppId) {
        this.weixinAppId = weixinAppId;
        return this;
    }


    public ShareDialog setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
        return this;
    }


    public ShareDialog setQqShareListener(IUiListener qqShareListener) {
        this.qqShareListener = qqShareListener;
        return this;
    }

    public ShareDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }
    private List<ShareItem> items;
    /**
     * Rebuilds items and the content view on each call. Any type other than TYPE_QQ or TYPE_WECHAT
     * falls into the last branch and lists all four targets.
     */
    public ShareDialog init() {
        items = new ArrayList<>();
        if(type==TYPE_QQ){
            items.add(new ShareItem("QQ好友", R.drawable.ic_share_qq));
            items.add(new ShareItem("QQ空间", R.drawable.ic_share_qzone));
        }else if(type==TYPE_WECHAT){
            items.add(new ShareItem("微信好友", R.drawable.ic_share_wechat));
            items.add(new ShareItem("朋友圈", R.drawable.ic_share_wechat_moments));
        }else{
            items.add(new ShareItem("微信好友", R.drawable.ic_share_wechat));
            items.add(new ShareItem("朋友圈", R.drawable.ic_share_wechat_moments));
            items.add(new ShareItem("QQ好友", R.drawable.ic_share_qq));
            items.add(new ShareItem("QQ空间", R.drawable.ic_share_qzone));
        }


        View layout = getLayoutInflater().inflate(R.layout.zy_view_share, null);
        RecyclerView recyclerViewGrid = (RecyclerView) layout.findViewById(R.id.recycleView_grid);
        // Four columns fit the largest list, four items, in a single row.
        recyclerViewGrid.setLayoutManager(new GridLayoutManager(activity, 4));

        ShareBehaveAdapter shareBehaveAdapter = new ShareBehaveAdapter(items);
        recyclerViewGrid.setAdapter(shareBehaveAdapter);
        shareBehaveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The sheet is closed before sharing starts, including when only a toast is shown.
                dismiss();
                // Dispatch goes by label text. A label changed in the item list but not in the
                // matching case makes that tap do nothing after dismissing.
                switch (items.get(position).name) {
                    case "微信好友":

                        // The app id is checked before the install check, so a missing id is
                        // reported even when WeChat is absent.
                        if(TextUtils.isEmpty(weixinAppId)){
                            Toast.makeText(activity,"未配置微信授权id",Toast.LENGTH_SHORT).show();
                        }else if(!ShareLauncher.isWeixinInstalled(activity)){
                            Toast.makeText(activity,"未安装微信客户端",Toast.LENGTH_SHORT).show();
                        }else{
                            ShareLauncher.shareToWeixinFriend(activity,weixinAppId,shareParam);
                        }
                        break;
                    case "朋友圈":
                        if(TextUtils.isEmpty(weixinAppId)){
                            Toast.makeText(activity,"未配置微信授权id",Toast.LENGTH_SHORT).show();
                        }else if(!ShareLauncher.isWeixinInstalled(activity)){
                            Toast.makeText(activity,"未安装微信客户端",Toast.LENGTH_SHORT).show();
                        }else{
                            ShareLauncher.shareToWeixinMoments(activity,weixinAppId,shareParam);
                        }
                        break;
                    case "QQ好友":

                        // The QQ branches check only the app id, not whether a client is
                        // installed. They pass qqShareListener as set, which may be null.
                        if(TextUtils.isEmpty(qqAppId)){
                            Toast.makeText(activity,"未配置QQ授权id",Toast.LENGTH_SHORT).show();
                        }else{
                            ShareLauncher.shareToQq(activity,qqAppId,shareParam,qqShareListener);
                        }
                        break;
                    case "QQ空间":
                        if(TextUtils.isEmpty(qqAppId)){
                            Toast.makeText(activity,"未配置QQ授权id",Toast.LENGTH_SHORT).show();
                        }else{
                            ShareLauncher.shareToQzone(activity,qqAppId,shareParam,qqShareListener);
                        }
                        break;
                }
            }
        });

        setContentView(layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The parent exists only after setContentView, so these steps must follow it. It is the
        // container BottomSheetBehavior is attached to.
        View parentView =  (View) layout.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parentView);
        // measure(0, 0) uses UNSPECIFIED for both sides, giving the layout's natural height. Using
        // that height as the peek opens the sheet fully showing the grid.
        layout.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(layout.getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        parentView.setLayoutParams(params);
        return this;
    }
}
