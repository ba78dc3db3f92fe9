/*
 * A player's top bar that shows a title, a back button and a lock toggle. Child views are looked
 * up only in onFinishInflate, so the view must be inflated from a layout that holds those ids.
 * Until then, setTitle, showLock and setState would dereference null fields. lockFlag is shared
 * between the two click handlers: while it is set, the back button does nothing. An optional
 * OrientationSensorUtils changes what back does in landscape.
 */
package com.zaldaza.zybaseandroid.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.orientation.OrientationSensorUtils;
import com.zaldaza.zybaseandroid.util.DensityUtil;

public class ZYTopTitleView extends LinearLayout {

    private Context context;
    private String title;
    private TextView textView;

    private ImageView videoLock;

    //视频锁定不能点击其他正在后的按钮
    private boolean lockFlag = false;

    private OrientationSensorUtils mOrientationSensorUtils;

    public boolean isLockFlag() {
        return lockFlag;
    }

    public ZYTopTitleView(Context context) {
        super(context);
    }

    public ZYTopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZYTopTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Writes the title field into the label, or clears the label when the field is null; it needs
     * textView to be bound already.
     */
    public void setState() {
        if (title != null) {
            textView.setText(title);
        } else {
            textView.setText("");
        }
    }

    /**
     * Children of an inflated layout exist only once inflation finishes, which is why the views
     * are bound here rather than in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        initView(context);
    }

    protected void initView(Context context) {
        videoLock = (ImageView)findViewById(R.id.iv_video_lock);
        findViewById(R.id.image_back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!lockFlag) {
                    // Without sensor utils, back always goes straight to onBackPressed, whatever
                    // the orientation.
                    if (mOrientationSensorUtils != null) {
                        // The requested orientation is remembered before switching. In landscape,
                        // tapping back forces portrait instead of leaving the screen.
                        mOrientationSensorUtils.getOrientationLock().setLastOrientation(
                                ((Activity) getContext()).getRequestedOrientation());
                        if (DensityUtil.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
                            mOrientationSensorUtils.setOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            ((Activity) getContext()).onBackPressed();
                        }
                    } else {
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            }
        });

        videoLock.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the lock, and the icon is swapped to match the new state, so the
                // image always reflects lockFlag.
                lockFlag = !lockFlag;
                if (lockFlag) {
                    videoLock.setImageResource(R.drawable.ic_player_lock);
                } else {
                    videoLock.setImageResource(R.drawable.ic_player_unlock);
                }
            }
        });

        textView = (TextView) findViewById(R.id.full_title);
        //判断视频是否有title
        setState();
    }

    /**
     * A null or empty name is ignored, so the label keeps whatever text it had before.
     */
    public void setTitle(String name) {
        if (!TextUtils.isEmpty(name)) {
            textView.setText(name);
        }
    }

    /**
     * GONE, rather than INVISIBLE, also frees the icon's space in the bar's layout.
     */
    public void showLock(boolean isShow) {
        if (isShow) {
            videoLock.setVisibility(View.VISIBLE);
        } else {
            videoLock.setVisibility(View.GONE);
        }
    }

    /**
     * May be given null; the back button then falls back to onBackPressed in every orientation.
     */
    public void setOrientationSensorUtils(OrientationSensorUtils sensorUtils) {
        mOrientationSensorUtils = sensorUtils;
    }
}
