/*
 * Turns player, live-status and error events into a message panel inflated from zy_notice_layout.
 * Each process method maps its codes to a string and hands it to showMessage, which sets or hides
 * the text line and makes the whole panel visible. The lock flag, set only through
 * showMessageAndLock, makes showMessage ignore later calls until showMessageAndLock runs again.
 * processPlayerState can still hide the panel directly, lock or not.
 */
package com.zaldaza.zybaseandroid.player.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.lecloud.sdk.utils.NetworkUtils;

public class ZYNoticeView extends RelativeLayout {

    private Context mContext;
    private TextView mErrorReason;
    /**
     * Read only by processPlayerState for event 202, so set it before player events arrive.
     */
    private boolean isLive;
    private String mEventCode;
    /**
     * While true, showMessage returns at once and the current text stays on screen.
     */
    private boolean lock = false;

    public ZYNoticeView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void setIsLive(boolean islive){
        this.isLive = islive;
    }

    /**
     *  初始化布局
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.zy_notice_layout, this, true);
        mErrorReason = (TextView) findViewById(R.id.tv_error_message);
    }

    /**
     *  显示信息
     */
    private void showMessage(CharSequence text) {
        if(lock){
            return;
        }
        // Null or empty text hides only the text line; the panel itself still becomes visible,
        // showing an empty notice.
        if (!TextUtils.isEmpty(text)) {
            mErrorReason.setText(text);
            mErrorReason.setVisibility(View.VISIBLE);
        } else {
            mErrorReason.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Clears the lock first so this message always shows, then applies p_lock. Example:
     * showMessageAndLock(msg, true) followed by processLiveStatus(1) leaves msg on screen.
     */
    public void showMessageAndLock(CharSequence p_text, boolean p_lock){
        lock = false;
        showMessage(p_text);
        lock = p_lock;
    }


    public void processMediaState(int event, Bundle bundle){
        // Without a connection the bundle is never read and net_fail is shown for every code. With
        // a connection, the bundle must be non-null.
        if (NetworkUtils.hasConnect(mContext)) {
            int status_code = bundle.getInt("status_code");
            mEventCode = String.valueOf(bundle.getInt("stats_code"));
            if (status_code == 600004) {
                showMessage(getText(R.string.letv_notice_message));
            } else if (status_code == 600005) {
                showMessage(getText(R.string.letv_notice_message));
            } else if (status_code == 600003) {
                // Only code 600003 paired with event 6003 goes to the error-code mapping; any
                // other status code changes nothing.
                if (event == 6003) {
                    processActionMediaError(bundle);
                } else {
                    showMessage("直播未开始或视频未生成。");
                }
            }
        } else {
            showMessage(getText(R.string.net_fail));
        }
    }

    private String getText(int p_textid){
        return getResources().getString(p_textid);
    }

    /**
     * Status 0 gives live_no_start, 3 gives live_end and 1 gives live_sig_recovery; any other
     * value falls through to live_no_sig.
     */
    public void processActionStatus(int p_liveStatus){
        CharSequence text;
        if(p_liveStatus == 0){ //未开始
            text = getText(R.string.live_no_start);
        }else if(p_liveStatus == 3){ //结束了
            text = getText(R.string.live_end);
        }else if(p_liveStatus == 1){ //恢复信号
            text = getText(R.string.live_sig_recovery);
        }else{ //无信号
            text = getText(R.string.live_no_sig);
        }
        showMessage(text);
    }

    /**
     * Same mapping as processActionStatus except status 0, which shows live_no_sig here instead of
     * live_no_start.
     */
    public void processLiveStatus(int p_liveStatus){
        CharSequence text;
        if(p_liveStatus == 0){ //未开始
            text = getText(R.string.live_no_sig);
        }else if(p_liveStatus == 3){ //结束了
            text = getText(R.string.live_end);
        }else if(p_liveStatus == 1){ //恢复信号
            text = getText(R.string.live_sig_recovery);
        }else{ //无信号
            text = getText(R.string.live_no_sig);
        }
        showMessage(text);
    }

    private void processActionMediaError(Bundle bundle) {
        // The string error_code replaces mEventCode. E06102 and E06103 keep text empty, so the
        // panel shows with no text line.
        mEventCode = bundle.getString("error_code");
        String text = "";
        if ("E06101".equals(mEventCode)) {
            text = getText(R.string.people_more);
        } else if ("E06102".equals(mEventCode) || "E06103".equals(mEventCode)) {
            // 这两种错误只显示空信息
        } else if ("E06104".equals(mEventCode)) {
            text = getText(R.string.no_live_plan);
        } else {
            // An absent error_msg gives null, which showMessage treats like empty text.
            text = bundle.getString("error_msg");
        }
        showMessage(text);
    }

    /**
     *
     * @param arg
     *            播放事件ID
     * @param bundle
     *            播放事件信息
     */
    public void processPlayerState(int arg, Bundle bundle) {
        int error_code = 0;
        // A null bundle leaves error_code at 0, which selects the generic branches below.
        if (bundle != null) {
            error_code = bundle.getInt("status_code");
        }
        switch (arg) {
            case 202:
                if (isLive) {
                    if (!NetworkUtils.hasConnect(mContext)) {
                        showMessage(getText(R.string.net_error));
                    }
                }
                break;
            case 205:
            case 7008:
                if (error_code == 500008) {
                    showMessage(getText(R.string.net_error));
                } else {
                    showMessage(getText(R.string.letv_notice_message));
                }
                break;
            case 206:
                // Code 500004 while offline shows net_error. Codes 500004, 500005 or 500006 while
                // online hide the whole panel, bypassing the lock. Any other arg value does
                // nothing.
                if ((error_code == 500004) && !NetworkUtils.hasConnect(mContext)) {
                    showMessage(getText(R.string.net_error));
                } else if (error_code == 500006 || error_code == 500005 || error_code == 500004) {
                    setVisibility(View.GONE);
                }
                break;
        }

    }


}
