/*
 * An AlertDialog for picking a day, hour and minute. The constructor inflates the layout, styles
 * the three wheels and attaches the view without showing it. Setters for the title, initial time,
 * minimum and listener each return the dialog for chaining. On OK, the wheels' values are joined
 * into a "day HH:mm:00" string, compared with minMills and passed to OnDateSelect.
 */
package com.zaldaza.zybaseandroid.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * 日期时间选择 dialog，构造、链式调用、set 方法混用
 */
public class ZYDateTimeDialog extends AlertDialog implements View.OnClickListener {

    private static final float ITEM_TEXT_SIZE = 20;
    private static final String SELECTED_ITEM_COLOR = "#353535";

    private FrameLayout layoutTop;
    private ImageView imageClose;
    private TextView textTitle;
    private ZYDayPicker dayPicker;
    private ZYHourPicker hourPicker;
    private ZYMinPicker minPicker;
    private TextView textOk;

    private OnDateSelect onDateSelect;

    /**
     * -1 marks no minimum: any toMillis result of at least -1, which covers every time from the
     * epoch on, passes the OK check.
     */
    private long minMills = -1;


    public ZYDateTimeDialog(Context context) {
        // Cancelable by default, with no cancel listener.
        this(context, true, null);
    }

    public ZYDateTimeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_date_time_dialog, null);
        layoutTop = rootView.findViewById(R.id.layout_top);
        imageClose = rootView.findViewById(R.id.image_close);
        textTitle = rootView.findViewById(R.id.text_title);
        dayPicker = rootView.findViewById(R.id.day_picker);
        hourPicker = rootView.findViewById(R.id.hourPicker);
        minPicker = rootView.findViewById(R.id.minPicker);
        textOk = rootView.findViewById(R.id.text_ok);

        initWheelPicker(dayPicker);
        initWheelPicker(hourPicker);
        initWheelPicker(minPicker);

        textOk.setOnClickListener(this);
        imageClose.setOnClickListener(this);

        // setView only attaches the layout; nothing here calls show().
        setView(rootView);
    }

    private void initWheelPicker(WheelPicker wheelPicker) {
        wheelPicker.setItemTextSize(DensityUtil.dpToPx(getContext(), ITEM_TEXT_SIZE));
        wheelPicker.setSelectedItemTextColor(Color.parseColor(SELECTED_ITEM_COLOR));
        wheelPicker.setCurved(true);
        wheelPicker.setSameWidth(true);
        // There is no change listener here, so the time is checked only when OK is pressed.
        wheelPicker.setVisibleItemCount(7);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.text_ok) {
            if (onDateSelect != null) {
                // Same "day HH:mm:00" shape the bottom sheet builds; toMillis parses it for the
                // minimum check.
                String dateTime = dayPicker.getCurrentDay() + " " + hourPicker.getCurrentHour() + ":" + minPicker.getCurrentMin() + ":00";
                // At or above minMills the string is reported and the dialog closes; below it only
                // onLessThanMin fires and the dialog stays open.
                if (DateUtil.toMillis(dateTime) >= minMills) {
                    onDateSelect.onOkClick(dateTime);
                    dismiss();
                } else {
                    onDateSelect.onLessThanMin();
                }
            } else {
                // Without a listener, OK just closes.
                dismiss();
            }

        } else if (i == R.id.image_close) {
            if (onDateSelect != null) {
                onDateSelect.onClose();
            }
            dismiss();
        }
    }

    /**
     * Because it takes a String, this overloads AlertDialog.setTitle(CharSequence) and writes to
     * the layout's own title view, not the dialog's title bar.
     */
    public ZYDateTimeDialog setTitle(String title) {
        textTitle.setText(title);
        return this;
    }

    public ZYDateTimeDialog setOnDateSelect(OnDateSelect onDateSelect) {
        this.onDateSelect = onDateSelect;
        return this;
    }

    public ZYDateTimeDialog setDateTime(String dateTime) {
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // A parse failure is only printed, and the calendar stays at the current time, so the
            // wheels open on now.
            calendar.setTime(sdf.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The year and zero-based month go to the day wheel first; the day is then selected by its
        // "yyyy-MM-dd" string.
        dayPicker.setYearAndMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        dayPicker.setSelectedDay(getDateString(calendar));
        hourPicker.setSelectedHour(calendar.get(Calendar.HOUR_OF_DAY));
        minPicker.setSelectedMin(calendar.get(Calendar.MINUTE));

        return this;
    }

    public ZYDateTimeDialog setMinDate(String minDate) {
        // A null or empty string leaves any earlier minimum in place.
        if (!TextUtils.isEmpty(minDate)) {
            minMills = DateUtil.toMillis(minDate);
        }
        return this;
    }

    private String getDateString(Calendar calendar) {
        // Adds 1 to the zero-based month, so month index 0 and day 9 give "-01-09".
        return String.format("%02d", calendar.get(Calendar.YEAR)) + "-" + String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "-"
                + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
    }

    public interface OnDateSelect {

        void onOkClick(String dateTime);

        void onLessThanMin();

        void onClose();

    }

    @Override
    public void show() {
        super.show();
    }
}
