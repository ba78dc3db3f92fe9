/*
 * Shows a bottom sheet for picking a day, hour and minute as soon as it is constructed. The
 * constructor copies the builder's listener, minimum time and initial "yyyy-MM-dd HH:mm" string.
 * initView then styles the three wheels, seeds them from that string and calls show(). Whenever a
 * wheel stops scrolling, the status text is recomputed from getDateTime(), and the OK button
 * checks that same string against minDateTime before reporting to OnDateTimeSelect.
 */
package com.zaldaza.zybaseandroid.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.widget.WheelPicker.WheelPicker;
import com.zaldaza.zybaseandroid.widget.WheelPicker.ZYDayPicker;
import com.zaldaza.zybaseandroid.widget.WheelPicker.ZYHourPicker;
import com.zaldaza.zybaseandroid.widget.WheelPicker.ZYMinPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 底部弹窗 dialog
 * build 模式
 */
public class ZYDateTimeBottomDialog extends BottomSheetDialog implements View.OnClickListener {

    /**
     * Size in dp; initWheelPicker converts it to pixels for the device density.
     */
    private static final float ITEM_TEXT_SIZE = 20;
    private static final String SELECTED_ITEM_COLOR = "#333333";

    private TextView closeSelect;
    private TextView timeInterval;
    private ZYDayPicker dayPicker;
    private ZYHourPicker hourPicker;
    private ZYMinPicker minPicker;
    private TextView completeSelect;

    private OnDateTimeSelect onDateTimeSelect;

    /**
     * Initial value as "yyyy-MM-dd HH:mm", read once by setDateTime during construction.
     */
    private String dateTime;
    /**
     * Lower bound in epoch milliseconds; a builder value left at 0 lets through any time from the
     * epoch on.
     */
    private long minDateTime;

    public ZYDateTimeBottomDialog(BottomDialogBuilder dialogBuilder) {
        super(dialogBuilder.context);

        this.onDateTimeSelect = dialogBuilder.listener;
        this.minDateTime = dialogBuilder.minDateTime;
        this.dateTime = dialogBuilder.dateTime;

        // initView needs the fields above already set, because setDateTime reads dateTime and the
        // dialog is shown at the end.
        initView(dialogBuilder.context);
    }

    private void initView(Context context) {

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_date_time_bottom_dialog, null);
        closeSelect = rootView.findViewById(R.id.text_close_select);
        timeInterval = rootView.findViewById(R.id.text_time_interval);
        dayPicker = rootView.findViewById(R.id.day_picker);
        hourPicker = rootView.findViewById(R.id.hourPicker);
        minPicker = rootView.findViewById(R.id.minPicker);
        completeSelect = rootView.findViewById(R.id.text_complete_select);

        initWheelPicker(dayPicker);
        initWheelPicker(hourPicker);
        initWheelPicker(minPicker);

        closeSelect.setOnClickListener(this);
        completeSelect.setOnClickListener(this);

        // The wheels are seeded before the content view is set and shown, so the sheet first
        // appears with the initial selection.
        setDateTime();
        timeInterval.setText("请设置自动结束时间并开始");
        setContentView(rootView);
        show();
    }

    public String getDateTime() {
        // Joins the wheels' values as "day HH:mm:00"; this one string feeds both DateUtil.toMillis
        // and DateUtil.getInterval.
        return dayPicker.getCurrentDay() + " " + hourPicker.getCurrentHour() + ":" + minPicker.getCurrentMin() + ":00";
    }

    public String getTimeInterval() {
        return DateUtil.getInterval(DateUtil.getNow(), getDateTime());
    }

    private void setDateTime() {
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // If parsing fails, the exception is only printed and the calendar keeps the current
            // time, so the wheels open on now.
            calendar.setTime(sdf.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The day wheel gets the year and zero-based Calendar.MONTH first; the day is then
        // selected by the "yyyy-MM-dd" string from getDateString.
        dayPicker.setYearAndMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        dayPicker.setSelectedDay(getDateString(calendar));
        hourPicker.setSelectedHour(calendar.get(Calendar.HOUR_OF_DAY));
        minPicker.setSelectedMin(calendar.get(Calendar.MINUTE));
    }

    private void initWheelPicker(WheelPicker wheelPicker) {
        // All three wheels get the same styling; the listener below acts only when scrolling
        // settles, refreshing the status text.
        wheelPicker.setItemTextSize(DensityUtil.dpToPx(getContext(), ITEM_TEXT_SIZE));
        wheelPicker.setSelectedItemTextColor(Color.parseColor(SELECTED_ITEM_COLOR));
        wheelPicker.setCurved(true);
        wheelPicker.setSameWidth(true);
        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // 0: scrolling has stopped
                if (state == 0) {
                    // This message compares against the later of now and minDateTime. Only the
                    // OK button enforces minDateTime.
                    if (DateUtil.toMillis(getDateTime()) < Math.max(System.currentTimeMillis(), minDateTime)) {
                        timeInterval.setText("不能小于当前时间");
                    } else {
                        timeInterval.setText("将在 " + getTimeInterval() + " 后结束");
                    }
                }
            }
        });
        wheelPicker.setVisibleItemCount(7);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.text_complete_select) {
            if (onDateTimeSelect != null) {
                // Below minDateTime the sheet stays open and onLessThanMin fires; otherwise the
                // interval and string go to onOkClick and the sheet closes.
                if (DateUtil.toMillis(getDateTime()) < minDateTime) {
                    onDateTimeSelect.onLessThanMin();
                } else {
                    onDateTimeSelect.onOkClick(getTimeInterval(), getDateTime());
                    dismiss();
                }
            } else {
                // With no listener, OK just dismisses and skips the minimum check.
                dismiss();
            }

        } else if (i == R.id.text_close_select) {
            if (onDateTimeSelect != null) {
                onDateTimeSelect.onClose();
            }
            dismiss();
        }
    }

    private String getDateString(Calendar calendar) {
        // Pads to "yyyy-MM-dd" and adds 1 to the zero-based month, e.g. month index 2 and day 5
        // give "-03-05".
        return String.format("%02d", calendar.get(Calendar.YEAR)) + "-" + String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "-"
                + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * OK with a valid time passes the interval text and the "day HH:mm:00" string; onLessThanMin
     * and onClose carry no data.
     */
    public interface OnDateTimeSelect {
        void onOkClick(String interval, String dateTime);

        void onLessThanMin();

        void onClose();
    }

    /**
     * Holds the context, initial string, minimum millis and listener that the dialog constructor
     * reads directly.
     */
    public static class BottomDialogBuilder {
        private Context context;
        private String dateTime;
        private long minDateTime;

        private OnDateTimeSelect listener;

    }

}
