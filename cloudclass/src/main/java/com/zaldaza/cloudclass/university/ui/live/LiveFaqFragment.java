/*
 * Shows the question-and-answer list for one live session. newInstance puts the session id into
 * the arguments, and onCreate reads it back. setupView gives the recycler view a vertical layout,
 * dividers and an empty adapter. Once the view exists, loadData asks the API for that session's
 * questions and answers and delivers the result on the main thread. showFaqs writes into the
 * adapter made in setupView. The request is handed to the base fragment through addSubscription.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.LiveFaqAdapter;
import com.zaldaza.cloudclass.university.model.LiveFaq;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.zybaseandroid.widget.DividerItemDecoration;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * 直播间的问答页面
 *
 */
public class LiveFaqFragment extends BaseFragment {
    /**
     * Argument key shared by newInstance and onCreate, so both must use the same string.
     */
    private static final String LIVE_ID = "liveId";

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    private LiveFaqAdapter adapter;

    private String liveId;


    /**
     * Use this factory rather than the constructor, so the session id reaches onCreate through the
     * arguments bundle.
     */
    public static LiveFaqFragment newInstance(String liveId) {
        LiveFaqFragment fragment = new LiveFaqFragment();
        Bundle args = new Bundle();
        args.putString(LIVE_ID, liveId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, liveId stays null and the request is made with null.
        if (getArguments()!=null){
            liveId=getArguments().getString(LIVE_ID);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_faq;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(), null));
        adapter=new LiveFaqAdapter();
        recycleView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    private void loadData(){
        // Results are switched to the main thread before the adapter is touched.
        addSubscription(ApiManager.getInstance().getLiveFaqs(liveId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber receives Object, so each emission is cast to a list;
                        // element types are not checked at runtime.
                        showFaqs((List<LiveFaq>)o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getContext returns null once the fragment is detached, so the toast is
                        // skipped if the failure arrives after that.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "问答加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    public void showFaqs(List<LiveFaq> liveFaqs){
                        // setNewData replaces the adapter's whole contents with this list.
                        LiveFaqFragment.this.adapter.setNewData(liveFaqs);
                    }
                }));
    }
}
