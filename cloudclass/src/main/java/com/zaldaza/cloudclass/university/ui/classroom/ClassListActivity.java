/*
 * Shows the user's classes as a list to pick from, in one of four modes chosen by the "type" extra
 * that the static start methods set. processExtraData stores that mode and, for chat, the tribe
 * ids the caller already has. onCreate wires the list and triggers loadClassData, which fetches
 * the classes, filters them by mode, sorts them by display name and hands them to the adapter. The
 * same mode field decides row titles and whether a tap opens the task screen or the course content
 * screen.
 */
package com.zaldaza.cloudclass.university.ui.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.ChatListVO;
import com.zaldaza.cloudclass.university.model.ClassListType;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CompleteTaskActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.zaldaza.zybaseandroid.widget.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;

public class ClassListActivity extends BaseActivity {

    /**
     * Values carried in the "type" extra; the type field read from it drives filtering in
     * loadClassData, title choice in ChatAdapter and the tap behaviour.
     */
    public static final int TYPE_CHAT = 0;
    public static final int TYPE_CLASS_INFO = 1;
    public static final int TYPE_FINISH_WORK = 2;
    public static final int TYPE_LIVE = 3;

    /**
     * Each tribe id string becomes a Long, so an id that is not a number makes Long.valueOf throw
     * before the activity starts; the list argument must not be null.
     */
    public static void startToChat(Context context, List<ChatListVO> list) {
        Intent intent = new Intent(context, ClassListActivity.class);

        ArrayList<Long> convIdList = new ArrayList<>();
        for (ChatListVO chatListVO : list) {
            convIdList.add(Long.valueOf(chatListVO.getTribeId()));
        }
        // ArrayList is Serializable, which lets processExtraData read the ids back with
        // getSerializableExtra.
        intent.putExtra("convIdList", convIdList);
        intent.putExtra("type", TYPE_CHAT);
        context.startActivity(intent);
    }

    public static void startToLive(Context context) {
        Intent intent = new Intent(context, ClassListActivity.class);
        intent.putExtra("type", TYPE_LIVE);
        context.startActivity(intent);
    }

    public static void startToClassInfo(Context context) {
        Intent intent = new Intent(context, ClassListActivity.class);
        intent.putExtra("type", TYPE_CLASS_INFO);
        context.startActivity(intent);
    }

    public static void startToFinishWork(Context context) {
        Intent intent = new Intent(context, ClassListActivity.class);
        intent.putExtra("type", TYPE_FINISH_WORK);
        context.startActivity(intent);
    }

    private List<Long> convIdList;
    private int type;

    @Override
    protected void processExtraData(Intent intent) {
        super.processExtraData(intent);
        // Only startToChat puts this extra, so in the other modes convIdList stays null; the
        // filter consults it only in chat mode.
        convIdList = (List<Long>) intent.getSerializableExtra("convIdList");
        // When the extra is absent the mode defaults to TYPE_CHAT.
        type = intent.getIntExtra("type", TYPE_CHAT);
    }


    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private ChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chat);

        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reruns the whole fetch, replacing the adapter data when it
                // succeeds.
                loadClassData();
            }
        });

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(mContext, null));

        adapter = new ChatAdapter();
        recycleView.setAdapter(adapter);

        // Posting the first load to the refresh layout runs it on the main thread after onCreate
        // returns, rather than during it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadClassData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the activity's typed ChatAdapter rather than the untyped
                // adapter passed to the callback, so the result is a ClassVO.
                ClassVO classVO = ClassListActivity.this.adapter.getItem(position);
                // Finish-work mode opens the task screen and keeps this list open; every other
                // mode opens course content and then finishes this screen.
                switch (type) {
                    case TYPE_FINISH_WORK:
                        CompleteTaskActivity.start(mContext, classVO.getPlanclassesId(), classVO.getId());
                        break;
                    default:
                        // The third argument encodes the class kind: "0" for a class that is not
                        // live, "1" for a live class with an empty course id, "2" for a live class
                        // that has one.
                        if (classVO.isLiveClass()) {
                            if (TextUtils.isEmpty(classVO.getCourseId())) {
                                CourseContentListActivity.start(mContext, classVO, "1");
                            } else {
                                CourseContentListActivity.start(mContext, classVO, "2");
                            }
                        } else {
                            CourseContentListActivity.start(mContext, classVO, "0");
                        }
                        finish();
                        break;
                }
            }
        });
    }


    /**
     * Turns one class-list response into one sorted list: the response is unwrapped to its list,
     * split into single items, filtered by sign-up, status and mode, then collected and sorted
     * before the adapter gets it.
     */
    private void loadClassData() {
        addSubscription(ApiManager.getInstance().getClassList("1")
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // subscribeOn(mainThread) below makes subscription, and so this spinner
                        // call, happen on the main thread.
                        swipeRefreshLayout.setRefreshing(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ClassListType<List<ClassVO>>, List<ClassVO>>() {
                    @Override
                    public List<ClassVO> call(ClassListType<List<ClassVO>> listBaseListResponse) {
                        return listBaseListResponse.getList();
                    }
                })
                .flatMap(new Func1<List<ClassVO>, Observable<ClassVO>>() {
                    @Override
                    public Observable<ClassVO> call(List<ClassVO> classVOs) {
                        // Chat mode keeps only the first class for each planclassesId; for
                        // example, classes with ids A, A, B yield two items, A and B.
                        if (type == TYPE_CHAT) {
                            return Observable.from(classVOs)
                                    .distinct(new Func1<ClassVO, String>() {
                                        @Override
                                        public String call(ClassVO classVO) {
                                            return classVO.getPlanclassesId();
                                        }
                                    });
                        } else {
                            return Observable.from(classVOs);
                        }
                    }
                })
                .filter(new Func1<ClassVO, Boolean>() {
                    @Override
                    public Boolean call(ClassVO classVO) {
                        // Classes not signed up or with status "2" are dropped in every mode
                        // before any mode check. Then chat mode drops a class whose tribe id is
                        // already in convIdList (tribe id "15" with convIdList [15] is dropped),
                        // live mode keeps only live classes, and the other modes keep the rest.
                        if (!classVO.isSignUp()) {
                            return false;
                        }
                        if ("2".equals(classVO.getStatus())) {
                            return false;
                        }
                        if (type == TYPE_CHAT) {
                            return !convIdList.contains(Long.valueOf(classVO.getTribeId()));
                        } else if (type == TYPE_LIVE) {
                            return classVO.isLiveClass();
                        } else {
                            return true;
                        }
                    }
                })
                .toSortedList(new Func2<ClassVO, ClassVO, Integer>() {
                    @Override
                    public Integer call(ClassVO classVO, ClassVO classVO2) {
                        // Names are ordered by Chinese-locale collation rules rather than raw
                        // character codes; a Collator is fetched for every comparison.
                        return Collator.getInstance(Locale.CHINESE).compare(classVO.getShowClassName(), classVO2.getShowClassName());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ClassVO>>() {
                    @Override
                    public void onNext(List<ClassVO> item) {
                        // setNewData replaces the adapter's rows, so an empty result clears the
                        // list.
                        setData(item);
                    }

                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner stops and the rows from the last successful load
                        // stay in place.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    private void setData(List<ClassVO> list) {
                        adapter.setNewData(list);
                    }
                }));
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The title reads "Select class" in Chinese.
        toolbar.setTitle("选择班级");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Binds one ClassVO per row of item_class_list; it serves every mode and reads the activity's
     * type field to pick the title text.
     */
    private class ChatAdapter extends BaseQuickAdapter<ClassVO, BaseViewHolder> {

        public ChatAdapter() {
            this(new ArrayList<ClassVO>());
        }

        public ChatAdapter(List<ClassVO> data) {
            super(R.layout.item_class_list, data);
            // openLoadAnimation enables the library's animation as rows appear.
            openLoadAnimation();
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassVO item) {


            // The three tint colours are resolved again on every row bind.
            int color_orange = ContextCompat.getColor(mContext, R.color.class_color_orange);
            int color_green = ContextCompat.getColor(mContext, R.color.class_color_green);
            int color_blue = ContextCompat.getColor(mContext, R.color.class_color_blue);

            ImageView imageRight = helper.getView(R.id.image_right);
            ImageView imageIcon = helper.getView(R.id.image_icon);

            // Chat mode shows the planclasses name, the same key used to remove duplicates; other
            // modes show the display name the list is sorted by.
            if (type == TYPE_CHAT) {
                helper.setText(R.id.text_title, item.getPlanclassesName());
            } else {
                helper.setText(R.id.text_title, item.getShowClassName());
            }

            // Tints cycle with position: 0 is orange, 1 green, 2 blue, and 3 orange again;
            // position 7 gives 7 % 3 = 1, so green. A position of -1 gives -1 in Java and falls to
            // default, leaving the tint unchanged.
            switch (helper.getAdapterPosition() % 3) {
                case 0:
                    imageRight.setColorFilter(color_orange);
                    imageIcon.setColorFilter(color_orange);
                    break;
                case 1:
                    imageRight.setColorFilter(color_green);
                    imageIcon.setColorFilter(color_green);
                    break;
                case 2:
                    imageRight.setColorFilter(color_blue);
                    imageIcon.setColorFilter(color_blue);
                    break;
                default:
                    break;
            }

        }
    }
}
