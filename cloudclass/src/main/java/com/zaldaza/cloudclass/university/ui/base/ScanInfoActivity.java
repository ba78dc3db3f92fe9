package com.zaldaza.cloudclass.university.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the camera QR scanner: there is no camera here, so nothing is ever scanned and no
 * "scan_info_result" is posted. The screen only says it is waiting for a code; back closes it.
 */
public class ScanInfoActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScanInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("将二维码放入框内，即可自动扫描");
        setContentView(text);
    }
}
