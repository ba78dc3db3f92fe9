/*
 * Displays a chapter list for one ClassVO, which comes from the fragment arguments. newInstance
 * puts the ClassVO into the arguments, onCreate reads it back, and setupView gives it to a
 * ClassInfoAdapter. The fragment never loads data itself: rows reach the adapter only through the
 * "updater_chapter_know_list" notification, which this fragment subscribes to and unsubscribes
 * from through NotificationCenter.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.ClassInfoAdapter;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;

import java.util.List;

public class ChapterKnowFragment extends BaseFragment implements IObserver {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ClassVO classVO;
    private ClassInfoAdapter adapter;

    public static ChapterKnowFragment newInstance(ClassVO classVO) {
        Bundle args = new Bundle();
        ChapterKnowFragment fragment = new ChapterKnowFragment();
        args.putParcelable("classVO", classVO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs arguments set by newInstance; the key must match the "classVO" used there.
        classVO = getArguments().getParcelable("classVO");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chapter_know_list;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        adapter = new ClassInfoAdapter(classVO, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Swipe-to-refresh is turned off because the fragment has no load of its own to run; list
        // data comes only through notification.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void notification(String id, Object obj) {
        switch (id){
            case "updater_chapter_know_list":
                // A null payload is ignored, so the adapter keeps its current rows. Any other
                // payload is cast to a raw List without checking its element type.
                if(obj != null){
                    List chapters = (List) obj;
                    adapter.setDatas(chapters);
                }
                break;
        }

    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        // The same id string is removed in unRegisterNotification, so the two must stay equal, or
        // the observer stays registered.
        NotificationCenter.getInstance().addObserver("updater_chapter_know_list", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().removeObserver("updater_chapter_know_list", this);
    }
}
