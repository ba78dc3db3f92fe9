/*
 * A settings dialog for auto-scrolling an AutoScrollViewPager, with an auto-play switch, a loop
 * switch and a page interval in whole seconds. Each tap on the two switches writes its preference
 * at once. The interval lives in num and is saved only when the ready button is pressed, which
 * also applies all three settings to the pager and dismisses the dialog. While auto-play is off,
 * interval and loop changes are refused and a small message dialog is shown instead. Only the
 * three-argument constructor inflates the layout and wires the views, so onClick relies on that
 * constructor.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.zybaseandroid.widget.autoScrollViewPager.AutoScrollViewPager;

public class DocSettingDialog extends Dialog implements View.OnClickListener {
    /**
     * These three public keys name the saved auto-play flag, loop flag and interval in
     * preferences.
     */
    public static final String AUTO = "MARKFlag";
    public static final String CIRCULATE = "MARKNewFlag";
    public static final String NUM = "Num";
    private static final String MARK = "Flag";
    private static final String NEWMARK = "NewFlag";
    private static final String TAG = "MARK";
    private ImageView circulate, auto;
    private TextView btnReady, tvAdd, tvSub, tvTime;
    /**
     * Interval in seconds, starting at 2. The add and subtract buttons keep it between 1 and 120.
     */
    private long num = 2;
    private Context context;
    private LeaveMyDialogListener listener;
    private AutoScrollViewPager viewPage;

    public DocSettingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public DocSettingDialog(Context context, int theme, AutoScrollViewPager viewPage) {
        super(context, theme);
        this.context = context;
        this.viewPage = viewPage;
        // The layout must be set before init, because init looks up views with findViewById.
        // Listeners are attached in bind only after those views exist.
        setContentView(R.layout.activity_auto_setting);
        init();
        bind();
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
        // The saved interval is used, or 2 seconds if none has been stored yet.
        num = PreferenceUtils.get(NUM, (long) 2);
        tvTime.setText(num + "s");
        // ic_start marks a switch as on and ic_stop as off; the same mapping is used in onClick.
        if (PreferenceUtils.get(AUTO, false)) {
            auto.setImageResource(R.mipmap.ic_start);
        } else {
            auto.setImageResource(R.mipmap.ic_stop);
        }
        if (PreferenceUtils.get(CIRCULATE, false)) {
            circulate.setImageResource(R.mipmap.ic_start);
        } else {
            circulate.setImageResource(R.mipmap.ic_stop);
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
        switch (view.getId()) {
            case R.id.image_auto:

                // Turning auto-play off stops the pager immediately. Turning it on only records
                // the flag, and scrolling starts later from the ready button.
                if (PreferenceUtils.get(AUTO, false)) {
                    PreferenceUtils.getInstance().put(AUTO, false);
                    auto.setImageResource(R.mipmap.ic_stop);
                    viewPage.stopAutoScroll();
                    viewPage.setKeepScreenOn(false);
                    viewPage.setStopScrollWhenTouch(false);
                } else {
                    PreferenceUtils.getInstance().put(AUTO, true);
                    auto.setImageResource(R.mipmap.ic_start);
                }

                break;
            case R.id.tv_sub:
                // The interval can only be changed while auto-scroll is on.
                if (!PreferenceUtils.get(AUTO, false)) {
                    showMessage("请先开启自动播放");
                    break;
                }
                // A press at 2 lowers num to 1, but a press at 1 is refused, so the floor is 1
                // second.
                if (num < 2) {
                    showMessage("至少1秒以上");
                    break;
                }
                num -= 1;
                tvTime.setText(num + "s");
                break;

            case R.id.tv_add:
                if (!PreferenceUtils.get(AUTO, false)) {

                    showMessage("请先开启自动播放");
                    break;
                }
                // A press at 119 raises num to 120, but a press at 120 is refused, so the ceiling
                // is 120 seconds.
                if (num > 119) {
                    showMessage("最多120秒");
                    break;
                }
                num += 1;
                tvTime.setText(num + "s");
                break;
            case R.id.image_circulate:
                if (!PreferenceUtils.get(AUTO, false)) {

                    showMessage("请先开启自动播放");
                    break;
                }
                if (PreferenceUtils.get(CIRCULATE, false)) {
                    PreferenceUtils.getInstance().put(CIRCULATE, false);
                    circulate.setImageResource(R.mipmap.ic_stop);

                } else {
                    PreferenceUtils.getInstance().put(CIRCULATE, true);
                    circulate.setImageResource(R.mipmap.ic_start);

                }
                break;
            case R.id.btn_ready:
                // The interval is saved even when auto-play is off, so the dialog shows it again
                // next time.
                PreferenceUtils.getInstance().put(NUM, num);
                if (PreferenceUtils.get(AUTO, false)) {
                    if (PreferenceUtils.get(CIRCULATE, false)) {
                        // Seconds are converted to milliseconds, so 5 becomes 5000. The two
                        // branches differ only in whether the pager cycles back to the first page.
                        viewPage.setInterval(num * 1000);
                        viewPage.setCycle(true);
                        viewPage.startAutoScroll();
                        // The screen is kept awake while pages turn, and a touch on the pager
                        // stops the scrolling.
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
                    // With auto-play off, ready stops the pager and lets the screen sleep again.
                    viewPage.stopAutoScroll();
                    viewPage.setKeepScreenOn(false);
                    viewPage.setStopScrollWhenTouch(false);
                }


                dismiss();

                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new CustomDialog-styled window sized to its content (-2 is WRAP_CONTENT).
     * It is centered and drawn with no dimming behind it.
     */
    public void showMessage(String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_dialog_tag, null);
        final Dialog certificateDialog = new Dialog(context, R.style.CustomDialog);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText(message);

        certificateDialog.setContentView(view);
        certificateDialog.getWindow().setLayout(-2, -2);
        certificateDialog.getWindow().setGravity(Gravity.CENTER);
        Window window = certificateDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0f;
        window.setAttributes(lp);

        certificateDialog.show();

    }

    public interface LeaveMyDialogListener {
        void onClick(View view);
    }
}
