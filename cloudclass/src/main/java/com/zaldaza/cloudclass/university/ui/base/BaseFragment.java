package com.zaldaza.cloudclass.university.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldaza.cloudclass.university.R;

import butterknife.ButterKnife;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments. onCreate reads the arguments (processExtraData) and registers the
 * notifications; the view is inflated from getLayoutResId(), bound, then setupToolbar and
 * setupView run. lazyLoadData runs once per created view, the first time the fragment is visible
 * (a ViewPager page when it is selected; any other fragment at once).
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;
    protected Activity mActivity;
    protected Toolbar toolbar;
    protected boolean isViewCreated;

    private boolean isDataLoaded;
    private CompositeSubscription compositeSubscription;

    protected abstract int getLayoutResId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            processExtraData(getArguments());
        }
        registerNotification();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        setupToolbar(view);
        setupView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            visibleChanged(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            visibleChanged(isVisibleToUser);
        }
    }

    private void visibleChanged(boolean isVisible) {
        onFragmentVisibleChange(isVisible);
        if (isVisible && !isDataLoaded) {
            isDataLoaded = true;
            lazyLoadData();
        }
    }

    protected void processExtraData(Bundle arguments) {
    }

    /** Takes the view's R.id.toolbar, if it has one. */
    public void setupToolbar(View rootView) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
    }

    protected void setupView(View rootView) {
    }

    protected void lazyLoadData() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    protected void registerNotification() {
    }

    protected void unRegisterNotification() {
    }

    public void addSubscription(Subscription subscription) {
        getCompositeSubscription().add(subscription);
    }

    public CompositeSubscription getCompositeSubscription() {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        return compositeSubscription;
    }

    public View getDecorView() {
        return getActivity().getWindow().getDecorView();
    }

    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        isDataLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        unRegisterNotification();
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
