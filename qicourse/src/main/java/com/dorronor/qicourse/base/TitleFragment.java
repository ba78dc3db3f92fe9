/*
 * Abstract base fragment that builds a TitleHeaderBar for its host activity, binds ButterKnife
 * views to the fragment's root view and runs a fixed setup order through init. The header is
 * configured first, then the subclass hooks initView, initData and initControl run in that order.
 * initHead leaves the header hidden, so a subclass must call getHeadBar().showHeader() to display
 * it. onDestroy releases the bindings made in bindView.
 */
package com.dorronor.qicourse.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.title.BaseTitleFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class TitleFragment extends BaseTitleFragment<TitleHeaderBar> {
    Unbinder unbinder;

    @Override
    public TitleHeaderBar initHeadBar(ViewGroup root) {
        // The header's own back handler finishes the host activity until initHead replaces it.
        return new TitleHeaderBar(root, getActivity());

    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }


    @Override
    public void init() {
        // The header is set up before the subclass hooks so that they can change its title or
        // visibility afterwards.
        initHead();
        initView();
        initData();
        initControl();
    }

    public void initHead() {
        TitleHeaderBar header = getHeadBar();
        header.showLeftImage();
        header.showTitleText();
        header.setLeftImage(R.drawable.return_white);
        header.setTextColor(getResources().getColor(R.color.c_white));
        header.setHeadBarBgColor(getResources().getColor(R.color.c_blue_044559));
        // This replaces the constructor's back handler on the left frame, which also hid the soft
        // keyboard, and attaches the same finish action to the left text.
        header.setLeftOnClickListner(view -> getActivity().finish());
        // Every part is configured but the whole header starts hidden.
        header.hideHeader();
    }

    public void setTitleText(String content) {
        getHeadBar().setCenterTitle(content);
    }


    public void setTitleOnClickListener(View.OnClickListener listener) {
        getHeadBar().setCenterOnClickListner(listener);
    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * 初始化事件
     */
    protected abstract void initControl();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

}
