/*
 * Screen with two toggles, vibration alert and sound alert, both stored in PreferenceUtils.
 * onCreate sets each icon from the stored flag, and each click flips that flag and the icon. The
 * preference is the source of truth, and the icons only mirror it.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;

public class NotifySettingActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, NotifySettingActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.ivSoundAlert)
    ImageView ivSoundAlert;
    @BindView(R.id.ivVibrationAlertCheck)
    ImageView ivVibrationAlertCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_setting);
        // ic_start marks an enabled setting and ic_stop a disabled one.
        ivVibrationAlertCheck.setImageResource(PreferenceUtils.getInstance().isVibrationAlert() ? R.mipmap.ic_start : R.mipmap.ic_stop);
        ivSoundAlert.setImageResource(PreferenceUtils.getInstance().isSoundAlert() ? R.mipmap.ic_start : R.mipmap.ic_stop);

    }

    @OnClick({R.id.ivSoundAlert, R.id.ivVibrationAlertCheck})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivVibrationAlertCheck:
                // Reads the old value, stores its negation, then picks the icon from the old
                // value. For example, stored true becomes false and the icon shows ic_stop.
                boolean vibrationAlert = PreferenceUtils.getInstance().isVibrationAlert();
                PreferenceUtils.getInstance().setVibrationAlert(!vibrationAlert);
                ivVibrationAlertCheck.setImageResource(vibrationAlert ? R.mipmap.ic_stop : R.mipmap.ic_start);
                break;
            case R.id.ivSoundAlert:
                // Same flip as the vibration branch: stored false becomes true and the icon shows
                // ic_start.
                boolean soundAlert = PreferenceUtils.getInstance().isSoundAlert();
                PreferenceUtils.getInstance().setSoundAlert(!soundAlert);
                ivSoundAlert.setImageResource(soundAlert ? R.mipmap.ic_stop : R.mipmap.ic_start);
                break;
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("消息设置");
    }
}
