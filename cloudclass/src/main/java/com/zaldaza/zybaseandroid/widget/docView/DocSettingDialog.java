/*
 * Bottom-sheet dialog that edits auto-play settings for an AutoScrollViewPager and applies them
 * when the ready button is tapped. The auto switch, the loop switch and the interval in seconds
 * are read from SpUtils in the main constructor. The switches are written back as they change, and
 * the loop and interval controls refuse changes while auto play is off. Confirming saves the
 * interval, then either starts scrolling with that interval and loop setting or stops it, and
 * closes the dialog. Prompts appear in small undimmed dialogs built by showMessage.
 */
package com.zaldaza.zybaseandroid.widget.docView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.utilcode.util.SpUtils;
import com.zaldaza.zybaseandroid.widget.autoScrollViewPager.AutoScrollViewPager;

/**
 * 自动播放设置dialog
 */
public class DocSettingDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "MARK";
    /**
     * Preference keys: AUTO and CIRCULATE hold the two switch states and NUM holds the interval in
     * seconds.
     */
    public static final String NUM = "Num";
    public static final String CIRCULATE = "MARKNewFlag";
    public static final String AUTO = "MARKFlag";
    private static final String MARK = "Flag";
    private static final String NEWMARK = "NewFlag";
    private ImageView circulate;
    private ImageView auto;
    private TextView btnReady;
    private TextView tvAdd;
    private TextView tvSub;
    private TextView tvTime;
    private AutoScrollViewPager viewPage;
    private Context context;
    /**
     * Interval in seconds, kept between 1 and 120 by the plus and minus handlers and saved only
     * when ready is tapped.
     */
    private long num = 2;

    public DocSettingDialog(Context context, int theme, AutoScrollViewPager viewPage) {
        super(context, theme);
        this.context = context;
        this.viewPage = viewPage;
        setContentView(R.layout.zy_docview_auto_setting);
        spUtils = new SpUtils();
        // The layout must be set and spUtils created before init, because initView reads stored
        // values into the views it finds.
        init();
        bind();
    }

    /**
     * Sets no layout and no preferences, and never calls init or bind.
     */
    public DocSettingDialog(Context context) {
        super(context);
        this.context = context;
    }

    private LeaveMyDialogListener listener;
    SpUtils spUtils;

    public interface LeaveMyDialogListener {
        void onClick(View v);
    }

    public void setOnclickListener(LeaveMyDialogListener listener) {
        this.listener = listener;
    }

    private void init() {
        circulate = (ImageView) findViewById(R.id.image_circulate);
        auto = (ImageView) findViewById(R.id.image_auto);
        btnReady = (TextView) findViewById(R.id.btn_ready);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvSub = (TextView) findViewById(R.id.tv_sub);
        tvTime = (TextView) findViewById(R.id.tv_time);
        initView();
    }

    private void initView() {
        // Stored interval, or 2 seconds when none has been saved.
        num = spUtils.getLong(NUM, 2L);
        tvTime.setText(num + "s");
        if (spUtils.getBoolean(AUTO, false)) {
            auto.setImageResource(R.drawable.zy_switch_open);
        } else {
            auto.setImageResource(R.drawable.zy_switch_close);
        }
        if (spUtils.getBoolean(CIRCULATE, false)) {
            circulate.setImageResource(R.drawable.zy_switch_open);
        } else {
            circulate.setImageResource(R.drawable.zy_switch_close);
        }
    }

    private void bind() {
        circulate.setOnClickListener(this);
        auto.setOnClickListener(this);
        btnReady.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        tvTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Read once before branching, so the auto switch changed below does not affect the other
        // branches of this same click.
        boolean isOpen = spUtils.getBoolean(AUTO);
        if (id == R.id.image_auto) {
            if (isOpen) {
                spUtils.put(AUTO, false);
                auto.setImageResource(R.drawable.zy_switch_close);
                // Turning auto play off stops the pager at once, while turning it on only saves
                // the flag until ready is tapped.
                viewPage.stopAutoScroll();
                viewPage.setKeepScreenOn(false);
                viewPage.setStopScrollWhenTouch(false);
            } else {
                spUtils.put(AUTO, true);
                auto.setImageResource(R.drawable.zy_switch_open);
            }
            // 是否循环播放
        } else if (id == R.id.image_circulate) {
            if (!isOpen) {
                showMessage("请先开启自动播放");
            } else {
                if (spUtils.getBoolean(CIRCULATE)) {
                    spUtils.put(CIRCULATE, false);
                    circulate.setImageResource(R.drawable.zy_switch_close);
                } else {
                    spUtils.put(CIRCULATE, true);
                    circulate.setImageResource(R.drawable.zy_switch_open);
                }
            }
        } else if (id == R.id.tv_add) {
            if (isOpen) {
                // Increments stop at 120: from 119 one tap gives 120, and at 120 the message is
                // shown instead.
                if (num > 119) {
                    showMessage("最多120秒");
                } else {
                    num = num + 1;
                    tvTime.setText(num + "s");
                }
            } else {
                showMessage("请先开启自动播放");
            }
            // 减少时间
        } else if (id == R.id.tv_sub) {
            if (isOpen) {
                // Decrements stop at 1: from 2 one tap gives 1, and at 1 the message is shown
                // instead.
                if (num < 2) {
                    showMessage("至少1秒以上");
                } else {
                    num = num - 1;
                    tvTime.setText(num + "s");
                }
            } else {
                showMessage("请先开启自动播放");
            }
            // 点击准备自动播放
        } else if (id == R.id.btn_ready) {
            // The interval is saved even when auto play is off, so the next dialog built restores
            // it.
            spUtils.put(NUM, num);
            if (isOpen) {
                if (spUtils.getBoolean(CIRCULATE)) {
                    // Seconds become milliseconds, for example 5 becomes 5000; the two branches
                    // differ only in whether scrolling loops.
                    viewPage.setInterval(num * 1000);
                    viewPage.setCycle(true);
                    viewPage.startAutoScroll();
                    // Keeps the screen on while the pager scrolls by itself.
                    viewPage.setKeepScreenOn(true);
                    viewPage.setStopScrollWhenTouch(true);
                } else {
                    viewPage.setInterval(num * 1000);
                    viewPage.setCycle(false);
                    viewPage.startAutoScroll();
                    viewPage.setKeepScreenOn(true);
                    viewPage.setStopScrollWhenTouch(true);
                }
            } else {
                viewPage.stopAutoScroll();
                viewPage.setKeepScreenOn(false);
                viewPage.setStopScrollWhenTouch(false);
            }
            dismiss();
        }

    }

    public void showMessage(String text) {
        View customView = LayoutInflater.from(context).inflate(R.layout.docview_dialog_tag, null, false);
        // Each call builds a new dialog, and a dimAmount of 0 leaves the content behind it
        // undimmed.
        Dialog mDialog = new Dialog(context, R.style.DocViewDialog);
        TextView tvMessage = customView.findViewById(R.id.tv_message);
        tvMessage.setText(text);
        mDialog.setContentView(customView);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        mDialog.show();
    }

}
