/*
 * Shows a string handed to start: onCreate reads the "content" extra and puts it in the text view.
 */
package com.zaldaza.cloudclass.university.ui.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;

public class ShowTextActivity extends BaseActivity {

    @BindView(R.id.text_content)
    TextView text_content;
    String content;

    public static void start(Context context, String content) {
        Intent intent = new Intent(context, ShowTextActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From KitKat on the status bar is made translucent, so the layout can draw beneath it;
        // earlier versions skip the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_show_text);

        content = getIntent().getStringExtra("content");

        // A null or missing extra is shown as empty text.
        text_content.setText(TextUtils.isEmpty(content) ? "" : content);
    }
}
