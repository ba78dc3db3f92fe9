/*
 * Shows an image-choice dialog whose options are all handled in one onClick method. The select
 * option starts image picking through ImageSelectHelper with the host activity and closes the
 * dialog. Cancel and the background area only close it, and the view-icon option does nothing.
 * onCreateView inflates and binds the layout and sets the window animation, and onStart stretches
 * the window to the full display width.
 */
package com.zaldaza.cloudclass.university.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.util.ImageSelectHelper;

public class SelectImageDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.tvCancel)
    TextView tvCancel;

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width becomes the display width in pixels, while the height keeps the window's
        // current value. This runs in onStart, once the dialog window exists.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_select_image_pop, container, false);
        ButterKnife.bind(this, rootView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Sets the enter and exit animation style on the dialog window's attributes.
        params.windowAnimations = R.style.dialogfragment_anim_style;

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fake bold draws the cancel label in bold without needing a bold typeface.
        tvCancel.getPaint().setFakeBoldText(true);
    }

    @Override
    @OnClick({R.id.tvViewIcon, R.id.tvSelect, R.id.ivBackground, R.id.tvCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvViewIcon: {

            }
            break;
            case R.id.tvSelect: {
                // Picking starts with the host activity, and the dialog closes immediately
                // afterwards.
                ImageSelectHelper.pickImage(getActivity());
                dismiss();
            }
            break;
            // Background taps fall through to the cancel case and only dismiss.
            case R.id.ivBackground:
            case R.id.tvCancel: {
                dismiss();
            }
            break;
        }
    }


}
