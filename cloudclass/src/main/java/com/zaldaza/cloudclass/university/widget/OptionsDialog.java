/*
 * Shows a column of text options above a cancel control, and tapping an option dismisses the
 * dialog and passes the option's text to an OnCallListener. newInstance puts the items into the
 * arguments, onCreate reads them back, onCreateView inflates and binds the layout, and
 * onViewCreated builds one TextView per item with an optional divider. onStart stretches the
 * window to the full display width. The listener comes from setOnCallListener or, if that is
 * unset, from onAttach.
 */
package com.zaldaza.cloudclass.university.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Its onClick serves only the cancel text and background image; option rows get their own
 * listeners.
 */
public class OptionsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Both fields are null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.textCancel)
    TextView textCancel;
    @BindView(R.id.layoutOptionContainer)
    LinearLayout layoutOptionContainer;
    private OnCallListener onCallListener;
    /**
     * Same order as passed to newInstance, read from the arguments in onCreate.
     */
    private List<OptionItem> optionItems;

    /**
     * 创建dialog
     */
    public static OptionsDialog newInstance(OnCallListener onCallListener, OptionItem... items) {
        // Null items are dropped. Options travel in the arguments under "options", but the
        // listener does not. After the fragment is recreated, the listener is taken from the
        // parent fragment or activity if it implements OnCallListener.
        OptionsDialog dialog = new OptionsDialog();
        Bundle bundle = new Bundle();
        ArrayList<OptionItem> list = new ArrayList<>();
        for (OptionItem item : items) {
            if (item != null) list.add(item);
        }
        bundle.putParcelableArrayList("options", list);
        dialog.setArguments(bundle);
        dialog.setOnCallListener(onCallListener);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // 0xffffff has zero alpha, so the window background is fully transparent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the full display width while the current height is kept.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills a missing listener, so one passed to newInstance takes precedence.
        if (onCallListener == null) {
            if (getParentFragment() instanceof OnCallListener) {
                onCallListener = (OnCallListener) getParentFragment();
            } else if (context instanceof OnCallListener) {
                onCallListener = (OnCallListener) context;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are set only by newInstance, so the dialog must be created through it.
        optionItems = getArguments().getParcelableArrayList("options");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_options_dialog, container, false);
        ButterKnife.bind(this, view);
        // The title feature must be removed before the dialog's content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textCancel.getPaint().setFakeBoldText(true);
        for (OptionItem item : optionItems) {
            LinearLayout.LayoutParams params;
            // item.height is already in pixels, converted by the OptionItem constructor.
            params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) item.height);
            params.gravity = Gravity.CENTER;
            TextView optionView = new TextView(getContext());
            optionView.setGravity(Gravity.CENTER);
            optionView.setText(item.text);
            // textSize is read as sp.
            optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            optionView.setTextColor(item.textColor);
            layoutOptionContainer.addView(optionView, params);
            // 分隔线
            if (item.showDivider && optionItems.indexOf(item) != optionItems.size() - 1) {
                View divider = new View(getContext());
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 0.3f));
                divider.setBackgroundColor(Color.parseColor("#dddddd"));
                layoutOptionContainer.addView(divider, params);
            }
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the displayed text, so callers tell options apart by
                    // their text.
                    dismiss();
                    if (onCallListener != null) {
                        TextView tv = (TextView) v;
                        onCallListener.eventCallBack(tv.getText().toString());
                    }
                }
            });
        }
    }

    @Override
    @OnClick({R.id.textCancel, R.id.imageBackground})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textCancel:
            case R.id.imageBackground:
                dismiss();
                break;
        }
    }

    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    public interface OnCallListener {
        void eventCallBack(String text);
    }

    /**
     * Describes one option row; the constructor converts the color string and dp height, so the
     * stored values are an ARGB int and pixels.
     */
    public static class OptionItem implements Parcelable {
        public String text;
        public boolean showDivider;
        public float textSize;
        public int textColor;
        public float height;

        public OptionItem(Context context, String text, boolean showDivider, float textSize, String textColor, float height) {
            this.text = text;
            this.showDivider = showDivider;
            this.textSize = textSize;
            // Color.parseColor throws IllegalArgumentException for an unrecognised color string.
            this.textColor = Color.parseColor(textColor);
            this.height = DensityUtil.dp2px(context, height);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields must be written in the same order the Parcel constructor reads them: text,
            // color, size, divider flag, height.
            dest.writeString(this.text);
            dest.writeInt(this.textColor);
            dest.writeFloat(this.textSize);
            dest.writeByte(this.showDivider ? (byte) 1 : (byte) 0);
            dest.writeFloat(this.height);
        }

        protected OptionItem(Parcel in) {
            this.text = in.readString();
            this.textColor = in.readInt();
            this.textSize = in.readFloat();
            this.showDivider = in.readByte() != 0;
            this.height = in.readFloat();
        }

        /**
         * Parcelable requires a static field named CREATOR; both methods delegate to the helpers
         * above.
         */
        public static final Creator<OptionItem> CREATOR = new Creator<OptionItem>() {
            public OptionItem readItem(Parcel dest) {
                return new OptionItem(dest);
            }

            public OptionItem[] newItemArray(int num) {
                return new OptionItem[num];
            }

            @Override
            public OptionItem createFromParcel(Parcel source) {
                return readItem(source);
            }

            @Override
            public OptionItem[] newArray(int size) {
                return newItemArray(size);
            }
        };

    }
}
