/*
 * Supplies the loading, empty and error views that the frame library's ViewHttpState contract asks
 * for. Each view is inflated from its own layout against the given parent. The empty view shows
 * the caller's text, an optional action button tied to OnEmptyClick, and a scan button that
 * appears for one exact empty text and opens ScanCodeKtActivity. The error view shows the message
 * and forwards its button to OnErrorClick, and either callback may be null.
 */
package com.dorronor.qicourse.http;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalia.frame.view.state.OnEmptyClick;
import com.lanlalia.frame.view.state.OnErrorClick;
import com.lanlalia.frame.view.state.ViewHttpState;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.main.left.scan.ScanCodeKtActivity;

import org.jetbrains.annotations.NotNull;

public class SimpleViewHttpState implements ViewHttpState {

    @NotNull
    @Override
    public View loadingView(@NotNull ViewGroup parentView) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        // attachToRoot is false, so the parent's layout params apply but the caller decides when
        // the view is added.
        return inflater.inflate(R.layout.dialog_loading, parentView, false);
    }

    @NotNull
    @Override
    public View emptyView(@NotNull ViewGroup parentView, @NotNull String emptyText, @NotNull String buttonText, final OnEmptyClick onClick) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        View view = inflater.inflate(R.layout.view_empty_with_btn, parentView, false);
        ((TextView) view.findViewById(R.id.tv_empty_text)).setText(emptyText);

        TextView btnEmptyText = view.findViewById(R.id.btn_empty_text);
        TextView btnSaoyisaoText = view.findViewById(R.id.btn_saoyisao_text);
        // The match is exact, so any other empty text, even a slightly different wording, hides
        // the scan button.
        if (emptyText.equals("暂无课程包")) {
            btnSaoyisaoText.setVisibility(View.VISIBLE);
            btnSaoyisaoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the scan screen from the parent view's context, so no Activity
                    // reference is held here.
                    Intent intent = new Intent(parentView.getContext(), ScanCodeKtActivity.class);
                    parentView.getContext().startActivity(intent);
                }
            });
        } else {
            btnSaoyisaoText.setVisibility(View.GONE);
        }
        // A null or empty buttonText hides the action button and sets no listener on it.
        if (TextUtils.isEmpty(buttonText)) {
            btnEmptyText.setVisibility(View.GONE);
        } else {
            btnEmptyText.setText(buttonText);
            btnEmptyText.setOnClickListener(v -> {
                // A null onClick makes a tap on the button do nothing instead of throwing.
                if (onClick != null) {
                    onClick.onEmptyClick();
                }
            });
        }
        return view;
    }

    @NotNull
    @Override
    public View errorView(@NotNull ViewGroup parentView, String s, final OnErrorClick onClick) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        View view = inflater.inflate(R.layout.view_error, parentView, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(s);
        // The error button always gets a listener; with a null onClick a tap simply does nothing.
        view.findViewById(R.id.btn_error).setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onErrorClick();
            }
        });
        return view;
    }
}
