/*
 * Shows live sessions for a three-day window as a list grouped under day headings, and sends taps
 * either to trial-quota handling or to enrollment. setupView builds the adapter, wires the refresh
 * gesture and posts the first loadData. loadData fetches the window, tags each session and passes
 * the list to notifyChange. notifyChange buckets the sessions by day offset from judgeDayDiff and
 * flattens the buckets into datas for the adapter. NotificationCenter events can mark a shown
 * session as ended or overwrite remainingCount, which is the same field the trial click path fills
 * and copies onto the tapped session.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.AuditionClicklive;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.model.LiveVo;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Implementing IObserver lets NotificationCenter deliver the names registered in
 * registerNotification to notification().
 */
public class LiveListFragment extends BaseFragment implements IObserver {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private LiveAdapter adapter;
    //历史直播和未来直播，key为0标识历史直播
    private Map<Integer, ArrayList<LiveVo>> groupMaps = new HashMap<>();

    private List<LiveVo> todayLive = new ArrayList<>();
    /**
     * Flattened adapter rows: each day's title row followed by that day's sessions. notification()
     * treats an index found here as the adapter position.
     */
    private List<LiveVo> datas = new ArrayList<>();

    private int firstClickTime;
    /**
     * Written both by the trial response handler and by the "update_audition_number" notification,
     * then copied onto the tapped session before entering.
     */
    private int remainingCount = 0;//剩余试听名额个数
    private String trialTime;//试听的时长
    private String errorMess;//点击报错的返回信息
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public LiveListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LiveListFragment.
     */
    public static LiveListFragment newInstance() {
        LiveListFragment fragment = new LiveListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list_with_refresh;
    }

    @Override
    protected void setupView(View parentView) {
        adapter = new LiveAdapter();
        // The empty view is shown when the adapter has no rows.
        adapter.setEmptyView(DialogUtil.createEmptyView(mContext));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are only registered on session rows in convert, so the item here is
                // a session and never a title row.
                final LiveVo item = (LiveVo) adapter.getItem(position) ;
                if (item.isTrialClass()) {// 试听直播
                    Subscription subscription = ApiManager.getInstance().getTrialClass(item.getPlanclassesId(), item.getClassesId())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure the message is kept and the session is still
                                    // entered, without trial count, time or remaining quota being
                                    // set on it.
                                    errorMess = e.getMessage();
                                    clickLive(item);
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleTrialClass((ClassVO) o);
                                }

                                private void handleTrialClass(ClassVO classVO) {
                                    if (classVO.getList() != null) {
                                        // For example, a trial count of 3 with 1 recorded click
                                        // leaves 2. When the list is null, remainingCount keeps
                                        // whatever value an earlier tap or notification left.
                                        remainingCount = classVO.getTrialCount() - classVO.getList().size();
                                    }
                                    trialTime = classVO.getTrialTime();
                                    // Local click records are written before the quota values are
                                    // copied onto the item and the live room is entered.
                                    queryAudition(classVO, item);
                                    item.setTrialCount(classVO.getTrialCount());
                                    item.setTrialTime(trialTime);
                                    item.setRemainingCount(remainingCount);
                                    clickLive(item);
                                }
                            });
                    // Registered with the fragment's subscription set, like every request in this
                    // class.
                    addSubscription(subscription);
                } else {// 正式直播
                    // Non-trial sessions go through the shared enrollment handler, which is given
                    // the adapter.
                    LiveEnrollHandler.enroll(getContext(), getCompositeSubscription(), adapter, item);
                }
            }
        });

        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getSchemeColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Posting defers the first load until the view has been attached, and the refresh spinner
        // is shown from inside loadData.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    //私有的方法
    private List<LiveVo> getAnalog() {
        List<LiveVo> datas  = new ArrayList();
        for(int i=8;i<=20;i++){
            LiveVo liveVo = new LiveVo();
            liveVo.setActivityName("财务报表分析与决策财务报表分析与决策财务报表分析与决策"+i);
            liveVo.setWatchNum(""+i);
            liveVo.setActivityStatus(i%3==0?1:3);
            liveVo.setDescription("描述"+i);
            liveVo.setEndTime("2016-12-30 09:28:40");
            liveVo.setLecturerName("laoshi");
            liveVo.setStartTime("2016-12-"+i+" 09:28:38");
            liveVo.setLecturerName("老师"+i);
            datas.add(liveVo);
        }
        return datas;
    }

    /**
     * 查询是否有试听点击量
     * @param classVO
     * @param live
     */
    private void queryAudition(ClassVO classVO, LiveVo live) {
        // For each trial click in the response, builds a key from the original plan class id, the
        // class id and the schedule id. A record is saved only when none with a click mark exists
        // yet, so repeated taps keep the first stored click time.
        if (classVO.getList() != null) {
            for (AuditionClicklive aucli : classVO.getList()) {
                LiveVo vo = new LiveVo();// 试听信息临时封装
                vo.setPlanclassesId(live.getPlanclassesTemp());// 因为正式直播设置了试听，所以这里直接取原始ID
                vo.setClassesId(live.getClassesId());
                vo.setScheduleId(aucli.getScheduleId());
                String clickMark = DatabaseManager.getInstance().queryClick(vo).getClickMark();
                if (TextUtils.isEmpty(clickMark)) {
                    vo.setClickMark("0");
                    // The click's create time is stored as seconds, cast to int.
                    vo.setFirstClickTime((int) DateUtil.parseSeconds(aucli.getCreateTime()));
                    DatabaseManager.getInstance().saveClick(vo);
                }
            }
        }
    }

    private void clickLive(final LiveVo live) {
        LiveEnrollHandler.enterLive(mContext, getCompositeSubscription(), adapter, live);

    }

    private void loadData() {
        //每次拉取三天的数据，历史直播不做下拉
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Today at midnight. The month gets +1 because Calendar months start at 0. The fields are
        // not zero-padded, which the parser still accepts because '-' separates them.
        String starttime =  calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)
                +" 00:00:00";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endtime = "";
        try {
            Date date = format.parse(starttime);
            long todayLong = date.getTime();
            // Two days are added to today's midnight and that day's 23:59:59 is taken, so the
            // window covers today, tomorrow and the day after. If parsing fails, endtime stays
            // empty.
            calendar.setTimeInMillis(todayLong+2*24*60*60*1000);
            endtime =  calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)
                    +" 23:59:59";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // doOnSubscribe shows the spinner, and subscribeOn the main thread makes that call run on
        // the UI thread.
        Subscription subscription = ApiManager.getInstance().getLiveList(starttime,endtime).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                swipeRefreshLayout.setRefreshing(true);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<List<LiveVo>, Observable<LiveVo>>() {
                    @Override
                    public Observable<LiveVo> call(List<LiveVo> liveVos) {
                        // The list is split into single sessions so each can be tagged, and toList
                        // gathers them back into one list.
                        return Observable.from(liveVos);
                    }
                }).map(new Func1<LiveVo, LiveVo>() {
                    @Override
                    public LiveVo call(LiveVo liveVo) {
                        // The untouched plan class id is kept in planclassesTemp, which
                        // queryAudition later reads as the original id.
                        liveVo.setPlanclassesTemp(liveVo.getPlanclassesId());// 因为正式直播设置了试听，所以进入直播间的时候需要原始ID
                        if (liveVo.isTrialClass()) {
                            liveVo.setTribeId(0L);// 试听设置群未0
                        }
                        return liveVo;
                    }
                }).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // The spinner is hidden both on completion and on error.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        MessageUtil.showMessage(getDecorView(), "加载直播列表失败", MessageUtil.duration);
                    }

                    @Override
                    public void onNext(Object o) {
                        dispatchList((List<LiveVo>) o);
                    }

                    private void dispatchList(List<LiveVo> lives) {
                        notifyChange(lives);
                    }
                });
        addSubscription(subscription);
    }

    /** 刷新数据 */
    private void notifyChange(List<LiveVo> lives) {
        // A null or empty result returns before anything is cleared, so the rows already shown
        // stay.
        if(lives==null || lives.size()<1){
            return;
        }
        groupMaps.clear();
        datas.clear();

        for (LiveVo vo : lives) {
            // The key is the number of whole days from today's midnight. Negative keys are clamped
            // to 0, so earlier sessions join today's group.
            int key = judgeDayDiff(vo.getStartTime());
            key = key<0 ? 0 : key;//key为负数的则重新定义为0
            // The first session of a day creates its group: a title row with type 1, then the
            // session.
            if (groupMaps.get(key) == null) {
                ArrayList<LiveVo> list = new ArrayList<LiveVo>();
                LiveVo title = new LiveVo();
                title.setType(1);
                if (key<=0) {
                    vo.setTodayActivity(true);
                    title.setActivityDate("今日直播");
                } else if ( key == 1) {
                    title.setActivityDate("明天");
                } else if ( key == 2) {
                    title.setActivityDate("后天");
                } else {
                    // Days three or more ahead use a label that DateUtil derives from the start
                    // time.
                    title.setActivityDate(DateUtil.dayLabel(vo.getStartTime()));
                }
                list.add(title);
                list.add(vo);
                groupMaps.put(key, list);
            } else {
                ArrayList<LiveVo> temp = groupMaps.get(key);
                // Later sessions in today's group are flagged as well, not only the first one.
                if (key <= 0) {
                    vo.setTodayActivity(true);
                }
                temp.add(vo);
            }
        }
        // Keys are walked from 0 to 30 so groups appear in day order whatever the HashMap order
        // is. Groups with key 31 or more are not copied into datas.
        for(int i = 0;i<31;i++){
            List<LiveVo> list = groupMaps.get(i);
            if(list!=null){
                datas.addAll(list);
            }
        }
        adapter.setNewData(datas);
    }

    /**
     * 获取距离开播的时间描述
     *
     * @param s
     * @param e
     * @return
     */
    private String getTimeDiff(String s, String e) {
        Date start = null;
        Date end = null;
        try {
            start = sdf.parse(s);
            end = sdf.parse(e);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // Any start that is not today returns the not-started text before the times are compared.
        if (!DateUtil.format(DateUtil.now(), "yyyy/MM/dd").equals(DateUtil.format(start, "yyyy/MM/dd"))) {
            return "未开始";
        }

        long from = start.getTime();
        long to = end.getTime();
        // The current time is truncated to whole seconds.
        long now = DateUtil.nowSeconds() * 1000L;

        if (from > now) {// 未开始
            // For example, a start 5400 s away is not under 3600 s, so it gives 5400/3600 = 1
            // hour. A start 2700 s away gives 45 minutes.
            long diff = (from - now) / 1000;
            if (diff < 60) {
                return "一分钟内";
            } else if (diff < 60 * 60) {
                return diff / 60 + "分钟后";
            } else {
                return diff / (60 * 60) + "小时后";
            }
        } else if (to > now) {
            return "未开始";
        } else {
            return "未开始";
        }
    }

    //时间处理
    public int judgeDayDiff(String dateStr){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String todayStr =  calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)
                +" 00:00:00";
        int diffDay = 0;
        try {
            Date date1= format.parse(dateStr);
            Date date2 = format.parse(todayStr);

            long diff = date1.getTime() - date2.getTime();//这样得到的差值是毫秒级别
            // Integer division truncates toward zero. A start 30 h after midnight gives 1. A start
            // 20 h before midnight gives 0, and one 36 h before gives -1, which notifyChange
            // clamps to 0. A parse failure returns 0.
            diffDay = (int) (diff / (24 * 60 * 60 * 1000));
        } catch (Exception i) {
            i.printStackTrace();
        }

        return diffDay;
    }

    @Override
    public void notification(String name, Object obj) {
        if (name.equals("live_update")) {// 直播被关闭
            LiveVo vo = (LiveVo) obj;
            // The lookup relies on LiveVo equality. Status 3 is the ended case in convert.
            int index = datas.indexOf(vo);
            if (index != -1) {
                datas.get(index).setActivityStatus(3);
                adapter.notifyItemChanged(index);
            }
        } else if (name.equals("update_audition_number")) {// 更新试听名额
            // The payload is unboxed, so it must be an Integer.
            remainingCount = (int) obj;
        }
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        NotificationCenter.getInstance().addObserver("live_update", this);
        NotificationCenter.getInstance().addObserver("audition_data", this);
        NotificationCenter.getInstance().addObserver("update_audition_number", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().removeObserver("live_update", this);
        NotificationCenter.getInstance().removeObserver("audition_data", this);
        NotificationCenter.getInstance().removeObserver("update_audition_number", this);
    }

    /**
     * Two times count as the same day when their yyyy/MM/dd renderings match.
     */
    private boolean judgeSameDay(String startTime, String endTime){
        Date start = null;
        Date end = null;
        try {
            start = sdf.parse(startTime);
            end = sdf.parse(endTime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        boolean isSame = false;
        if(DateUtil.format(start, "yyyy/MM/dd").equals(DateUtil.format(end, "yyyy/MM/dd"))){
            isSame = true;
        }
        return  isSame;
    }

    /**
     * Mixes day title rows and session rows in one list, choosing the row layout from each row's
     * own type value.
     */
    private class LiveAdapter extends BaseQuickAdapter<LiveVo, BaseViewHolder> {
        private final int TYPE_ITEM = 0;
        private final int TYPE_TITLE = 1;
        private ImageLoader imageLoader = ImageLoader.getInstance();

        public LiveAdapter() {
            super(R.layout.item_live_list1, new ArrayList<LiveVo>());
        }

        @Override
        protected int getDefItemViewType(int position) {
            LiveVo vo = getItem(position);
            // Title rows built in notifyChange carry type 1.
            return vo.getType();
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            // Type 0 gets the session layout and any other type gets the title layout.
            if (viewType == TYPE_ITEM) {
                holder = new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_list1, parent,
                        false));
            } else {
                holder = new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_title_live_list, parent, false));
            }
            return holder;
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveVo item) {
            int viewType = helper.getItemViewType();
            if (viewType == TYPE_TITLE) {// 时间标题
                helper.setText(R.id.tvActivityDate, item.getActivityDate());
            } else {// 直播信息
                // All four status buttons are hidden first because holders are reused. Each status
                // case then shows only its own button.
                helper.setVisible(R.id.btLiveStarting, false)
                        .setVisible(R.id.btLiveFinish, false)
                        .setVisible(R.id.btLiveUnstart, false)
                        .setVisible(R.id.btTodayLiveUnstart, false);

                ImageView imageFree = helper.getView(R.id.image_free);
                if (item.isTrialClass()) {// 试听
                    imageFree.setVisibility(View.VISIBLE);
                    // isTrial chooses between the two trial badge images.
                    if (item.isTrial()) {
                        imageFree.setImageResource(R.drawable.ic_trialclass_free);
                    } else {
                        imageFree.setImageResource(R.drawable.ic_trialclass_trial);
                    }
                } else {
                    imageFree.setVisibility(View.GONE);
                }

                String time ;
                // A session within one day shows only times; otherwise the full date-time range is
                // shown.
                if(judgeSameDay(item.getStartTime(),item.getEndTime())){
                    time = DateUtil.timeText(item.getStartTime()) + " - " + DateUtil.timeText(item.getEndTime());
                }else {
                    time = DateUtil.dateTimeText(item.getStartTime()) + " 至 " + DateUtil.dateTimeText(item.getEndTime());
                }

                ImageView imageCover = helper.getView(R.id.ivImageCover);
                boolean isTodayActivity = item.isTodayActivity();// 今天开播

                // Only statuses 0, 1 and 3 are handled. Any other value leaves all buttons hidden
                // and the cover image as last set on this holder.
                switch (item.getActivityStatus()) {
                    case 0:// 未开始
                    {
                        imageCover.setImageResource(R.drawable.ic_live_cover);

                        helper.setText(R.id.tvLiveTime, time)
                                .setText(R.id.tvWatchNum, item.getWatchNum())
                                .setVisible(R.id.tvWatchNum, false)
                                .setImageResource(R.id.ivWatchCount, R.drawable.md_transparent)
                                .setImageResource(R.id.ivPlayBtn, R.drawable.md_transparent)
                                .setVisible(R.id.btLiveUnstart, !isTodayActivity)
                                .setVisible(R.id.btTodayLiveUnstart, isTodayActivity);

                        // Today's unstarted sessions show a countdown on btTodayLiveUnstart. If
                        // getTimeDiff returns the not-started text, the plain unstarted button is
                        // shown instead.
                        if (isTodayActivity) {// 今日开播，显示离开始还剩多长时间
                            String text = getTimeDiff(item.getStartTime(), item.getEndTime());
                            if ("未开始".equals(text)) {
                                helper.setVisible(R.id.btLiveUnstart, true)
                                        .setVisible(R.id.btTodayLiveUnstart, false);
                            } else {
                                helper.setVisible(R.id.btTodayLiveUnstart, true)
                                        .setText(R.id.btTodayLiveUnstart, text);
                            }
                        } else {
                            helper.setVisible(R.id.btLiveUnstart, true);
                        }
                        break;
                    }
                    case 1:// 直播中
                    {
                        helper.setText(R.id.tvLiveTime, time)
                                .setVisible(R.id.tvWatchNum, true)
                                .setText(R.id.tvWatchNum, TextUtils.isEmpty(item.getWatchNum()) ? "0" : item.getWatchNum())
                                .setImageResource(R.id.ivWatchCount, R.drawable.ic_watch_count)
                                .setImageResource(R.id.ivPlayBtn, R.drawable.md_transparent)
                                .setVisible(R.id.btLiveStarting, true);

                        // The cover is loaded from its URL, with the default cover as placeholder.
                        imageLoader.display(imageCover, item.getCoverImgUrl(),R.drawable.ic_live_cover);
                        break;
                    }
                    case 3:// 直播结束
                    {
                        helper.setText(R.id.tvLiveTime, time)
                                .setImageResource(R.id.ivWatchCount, R.drawable.ic_watch_count)
                                .setVisible(R.id.tvWatchNum, true)
                                .setText(R.id.tvWatchNum, TextUtils.isEmpty(item.getWatchNum()) ? "0" : item.getWatchNum())
                                .setVisible(R.id.btLiveFinish, true);

                        imageLoader.display(imageCover, item.getCoverImgUrl(),R.drawable.ic_live_cover);
                        break;
                    }
                }


                helper.setVisible(R.id.tvPattern, false);// 默认不显示【面授或双师】
                // Only patterns "2" and "0" get a label. "0" hides btLiveUnstart after the status
                // switch may have shown it, so this switch must stay after that one.
                switch (item.getPattern()) {
                    case "2":
                    {
                        helper.setVisible(R.id.tvPattern, true);
                        helper.setText(R.id.tvPattern, "双师");
                        helper.setBackgroundRes(R.id.tvPattern, R.drawable.bg_pattern_z);
                        break;
                    }
                    case "0":
                    {
                        helper.setVisible(R.id.btLiveUnstart, false);// 面授不显示【进入直播间】
                        helper.setVisible(R.id.tvPattern, true);
                        helper.setText(R.id.tvPattern, "面授");
                        helper.setBackgroundRes(R.id.tvPattern, R.drawable.bg_pattern_m);
                        break;
                    }
                }

                // Registering the container as a child click target routes taps to the listener
                // set in setupView.
                helper.setText(R.id.tvLecturerName, "讲师："+item.getLecturerName() + " | ")
                        .setText(R.id.tvClassesName, item.getClassesName())
                        .setText(R.id.tvScheduleName, item.getScheduleName())
                        .addOnClickListener(R.id.liveContainer);
            }
        }


        private class ItemViewHolder extends BaseViewHolder {
            protected ItemViewHolder(View view) {
                super(view);
            }
        }

        private class TitleViewHolder extends BaseViewHolder {
            protected TitleViewHolder(View view) {
                super(view);
            }
        }

    }
}
