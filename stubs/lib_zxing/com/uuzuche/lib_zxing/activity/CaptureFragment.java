// Stand-in for android-zxingLibrary's CaptureFragment (com.uuzuche.lib_zxing, not served), the camera QR
// scanner. There is no camera here: the fragment shows the layout it is given (Bundle int "layout_id"),
// reports on each resume that the camera could not be opened, and never scans anything, so the
// AnalyzeCallback is never called.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private CameraInitCallBack cameraInitCallBack;

    /** Told whether the camera opened: null when it did, else what went wrong. */
    public interface CameraInitCallBack {
        void callBack(Exception e);
    }

    public static CaptureFragment newInstance(Bundle args) {
        CaptureFragment fragment = new CaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(CameraInitCallBack cameraInitCallBack) {
        this.cameraInitCallBack = cameraInitCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt("layout_id");
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraInitCallBack != null) cameraInitCallBack.callBack(new IllegalStateException("no camera scanner in this build"));
    }
}
