/*
 * Shows the signed-in user's pending homework as a list of classes, chapters and knowledge points,
 * which the user can narrow with three header filters: class, chapter/knowledge point and class
 * type. loadData fetches the homework into exampleList, and initAllClasses groups it into
 * ClassItem, ChapterItem and KnowItem rows for the adapter. The filter pop-ups call back through
 * select and selectCategory, which update the shared fields classId, chapterId, knowId and
 * classType and then run requestFilter to rebuild the shown rows from exampleList. An
 * "exam_finish" notification marks that exam done, lowers the badge count and resets every filter.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.HomeworkAdapter;
import com.zaldaza.cloudclass.university.badge.BadgeManager;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.BaseListRef;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.classroom.ClassListActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.AnimUtil;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.ExamSortUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.QuizViewFactory;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

//待完成作业
public class HomeworkActivity extends BaseActivity implements View.OnClickListener,
        ChapterKnowWin.OnSelectListener, FilterPopWin.OnSelectListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in setupView; every change to the shown rows goes through its setData with a freshly
     * grouped list.
     */
    private HomeworkAdapter adapter;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;

    @BindView(R.id.tvClassType)
    TextView tvClassType;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvChapterknow)
    TextView tvChapterKnow;

    //分类数据
    private List<ExamInfo> exampleList = new ArrayList<ExamInfo>();
    //课程列表
    private List<ClassItem> classes = new ArrayList<ClassItem>();
    //章节、知识点提交条件
    private String knowId = "", chapterId = "", classId = "全部", classType;
    //课程的popupWindow
    private FilterPopWin classPop;
    //类型筛选popupWindow
    private FilterPopWin classTypePopWin;
    /**
     * Type codes handed to each FilterPopWin and passed back into select, so select can tell a
     * class pick (1) from a class-type pick (2).
     */
    private final int TYPE_CLASS = 1;
    private final int TYPE_CLASSTYPE = 2;

    /**
     * Load progress read by judge: -1 before any load starts, 0 while the request runs, 1 after it
     * completes and 2 after it fails.
     */
    private int loadingState = -1;

    /**
     * 知识点排序
     */
    private ChapterComparator chapterComparator = new ChapterComparator();
    private KnowComparator knowComparator = new KnowComparator();
    private ClassComparator classComparator = new ClassComparator();
    /**
     * Reused buffer that requestFilter clears and refills with the exams that pass every active
     * filter.
     */
    private List<ExamInfo> sortList = new ArrayList<ExamInfo>();
    @BindView(R.id.ivArrow1)
    ImageView ivArrow1;
    @BindView(R.id.ivArrow2)
    ImageView ivArrow2;
    @BindView(R.id.ivArrow3)
    ImageView ivArrow3;

    /**
     * Cleared when a filter pop-up opens and set again only after that pop-up's dismiss animation
     * ends, so only one pop-up can open at a time.
     */
    private boolean clickable = true;
    private ChapterKnowWin chapterKnowWin;
    /**
     * Labels for the class-type pop-up; the picked label reaches select as classType, and
     * requestFilter maps it to a type code.
     */
    private List<String> classTypeDatas;
    /**
     * Entries for the class pop-up: a "全部" row followed by the classes known when the pop-up is
     * first built; the list is not rebuilt afterwards.
     */
    private List<ClassItem> classesDatas;
    /**
     * Data last handed to the chapter pop-up, either the whole classes list or the single
     * ClassItem matching classId.
     */
    private Object ChapterknowDatas = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeworkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);
        // Registered here and removed in onDestroy, so finish events reach notification only while
        // the activity exists.
        NotificationCenter.getInstance().addObserver("exam_finish", this);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
    }

    @Override
    protected String getViewTitle() {
        return "待完成作业";
    }

    @Override
    public void notification(String type, Object obj) {
        super.notification(type, obj);
        if ("exam_finish".equals(type)) {
            ExamInfo examInfo = (ExamInfo) obj;
            // The finished exam is located with indexOf, which depends on ExamInfo.equals; if no
            // entry matches, the status and badge count stay unchanged, but the badge notification
            // and the re-sort below still run.
            int index = exampleList.indexOf(examInfo);
            if (index != -1) {
                ExamInfo exam = exampleList.get(index);
                exam.setStatus("1");//设置为完成
                updateTaskNum();
            }
            // Forwarded to other observers for every finish event, whether or not the exam was
            // found here.
            NotificationCenter.getInstance().postNotification("refreshUnfinishWorkBadge", obj);

            //重新排序和加载
            Observable.from(exampleList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(AndroidSchedulers.mainThread())
                    .toSortedList(new Func2<ExamInfo, ExamInfo, Integer>() {
                        @Override
                        public Integer call(ExamInfo examInfo1, ExamInfo examInfo2) {
                            return ExamSortUtil.compareExams(examInfo1, examInfo2);
                        }
                    })
                    .subscribe(new Subscriber<List<ExamInfo>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            DialogUtil.logError(TAG, "onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(List<ExamInfo> sortedExams) {
                            // The type filter is reset first, then the class filter; each select
                            // call runs requestFilter, and the lines below then overwrite the
                            // adapter with every exam regrouped from the sorted list.
                            select("全部", "全部", TYPE_CLASSTYPE);
                            select("全部", "全部", TYPE_CLASS);
                            // The class reset above already cleared chapterId and knowId; these
                            // lines repeat that and also set the chapter label.
                            chapterId = "";
                            classId = "全部";
                            tvChapterKnow.setText("章节（" + "全部" + "）");
                            classes = initAllClasses(sortedExams);
                            adapter.setData(classes);
                        }
                    });

        }
    }

    /**
     * 作业数量统计
     */
    private void updateTaskNum() {
        // Lowers the shared badge count by one and clamps it at zero, so 3 becomes 2 and 0 stays
        // 0; a count of -123 is left as it is.
        int num = BadgeManager.getInstance().getCount();
        // -123 时不更新数量
        if (num != -123) {
            num--;
            if (num < 0) {
                num = 0;
            }
            BadgeManager.getInstance().setCount(num);
        }
    }

    /**
     * Does nothing unless the user is logged in, in which case loadingState stays -1 and judge
     * refuses every filter tap without a message.
     */
    protected void loadData() {
        if (UserSession.isLogin()) {
            addSubscription(
                    ApiManager.getInstance().getHomeworkList()
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    // Marks the load as running as soon as the request is
                                    // subscribed, which makes judge block the filters until it
                                    // ends.
                                    loadingState = 0;
                                    showLoadingView();
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .flatMap(new Func1<BaseListRef<List<ExamInfo>>, Observable<ExamInfo>>() {
                                @Override
                                public Observable<ExamInfo> call(BaseListRef<List<ExamInfo>> listBaseListRef) {
                                    // Flattens the one response into a stream of single exams so
                                    // that each can be filtered and mapped.
                                    return Observable.from(listBaseListRef.getExamUrl());
                                }
                            })
                            .filter(new Func1<ExamInfo, Boolean>() {
                                @Override
                                public Boolean call(ExamInfo examInfo) {
                                    // Drops every exam for which ThemeColors.isSameChapterKnow
                                    // returns true for its plan-class, class, chapter and
                                    // knowledge-point ids.
                                    return !ThemeColors.isSameChapterKnow(
                                            examInfo.getPlanclassesId(),
                                            examInfo.getClassesId(),
                                            examInfo.getChapterId(),
                                            examInfo.getKnowId());
                                }
                            })
                            .map(new Func1<ExamInfo, ExamInfo>() {
                                @Override
                                public ExamInfo call(ExamInfo examInfo) {
                                    // Each exam is replaced by whatever
                                    // DatabaseManager.getExamInfo returns for it.
                                    return DatabaseManager.getInstance().getExamInfo(examInfo);
                                }
                            })
                            .toSortedList(new Func2<ExamInfo, ExamInfo, Integer>() {
                                @Override
                                public Integer call(ExamInfo examInfo1, ExamInfo examInfo2) {
                                    // toSortedList waits for the whole stream and emits one list
                                    // ordered by compareExamsByTime, so onNext runs once per load.
                                    return ExamSortUtil.compareExamsByTime(examInfo1, examInfo2);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<ExamInfo>>() {
                                @Override
                                public void onCompleted() {
                                    // Only a completed load allows judge to open the filters.
                                    loadingState = 1;
                                    dismissLoadingView();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    loadingState = 2;
                                    DialogUtil.logError(TAG, "Throwable: " + throwable.toString());
                                    dismissLoadingView();
                                }

                                @Override
                                public void onNext(List<ExamInfo> examInfoList) {
                                    // An empty result keeps the previous exams and rows instead of
                                    // clearing them.
                                    if (examInfoList.size() != 0) {
                                        exampleList.clear();
                                        exampleList.addAll(examInfoList);
                                        classes = initAllClasses(exampleList);
                                        adapter.setData(classes);
                                    }
                                }
                            }));
        }
    }

    @Override
    protected void setupView() {
        // Sets up the list and its empty view and routes taps on item children to the exam screen.
        adapter = new HomeworkAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(DialogUtil.getEmptyView(mContext));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only KnowItem rows carry an exam; taps on other row types are ignored.
                Object obj = adapter.getData().get(position);
                if (obj != null && obj instanceof KnowItem) {
                    ExamInfo exam = ((KnowItem) obj).getExam();
                    // An exam without an id cannot be opened, so a toast is shown instead.
                    if (exam != null && !DialogUtil.isEmpty(exam.getId())) {
                        NewExamActivity.start(mContext, exam);
                    } else {
                        Toast.makeText(mContext, "亲，当前没有作业", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Resets QuizViewFactory before the homework list is fetched.
        QuizViewFactory.getInstance().reset();
        loadData();
    }


    /**
     * Rebuilds the shown rows from exampleList using the current filter fields, applying all four
     * filters with AND, so an exam must pass every active one.
     */
    private void requestFilter() {
        sortList.clear();
        String ctype = classType;
        if (!DialogUtil.isEmpty(ctype)) {
            // Turns the pop-up label into the exam type code, for example "课堂" becomes "1" and
            // "课后" becomes "2"; "全部" becomes "" so no type filter applies.
            switch (ctype) {
                case "全部":
                    ctype = "";
                    break;
                case "课堂":
                    ctype = "1";
                    break;
                case "课后":
                    ctype = "2";
                    break;
                // Any other label, including a null classType that skips the switch, is used as it
                // stands.
                default:
            }
        }
        for (ExamInfo bean : exampleList) {
            boolean isTrue = true;
            if (!DialogUtil.isEmpty(ctype) && !ctype.equals(bean.getType())) {
                isTrue = false;
            }
            // An empty or "全部" value removes the knowledge-point constraint; the chapter and class
            // checks below follow the same rule.
            if (!DialogUtil.isEmpty(knowId) && !"全部".equals(knowId) && !knowId.equals(bean.getKnowId())) {
                isTrue = false;
            }
            if (!DialogUtil.isEmpty(chapterId) && !"全部".equals(chapterId) && !chapterId.equals(bean.getChapterId())) {
                isTrue = false;
            }
            // The class key is the same plan-class id plus class id concatenation that
            // initAllClasses uses, for example "12" and "5" give "125".
            if (!DialogUtil.isEmpty(classId) && !"全部".equals(classId) && !classId.equals(bean.getPlanclassesId() + bean.getClassesId())) {
                isTrue = false;
            }
            if (isTrue) {
                sortList.add(bean);
            }

        }
        // The matching exams are ordered by tag with ExamSortUtil.compareTags before they are
        // grouped, so each group keeps the tag order of its first members.
        Observable.from(sortList)
                .toSortedList(new Func2<ExamInfo, ExamInfo, Integer>() {
                    @Override
                    public Integer call(ExamInfo examInfo1, ExamInfo examInfo2) {
                        return ExamSortUtil.compareTags(examInfo1.getTag(), examInfo2.getTag());
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ExamInfo>>() {
                    @Override
                    public void call(List<ExamInfo> sortedExams) {
                        List<ClassItem> showItems = initAllClasses(sortedExams);
                        adapter.setData(showItems);
                    }
                });
    }


    //把作业按照课程分类
    private List<ClassItem> initAllClasses(List<ExamInfo> examInfoList) {
        // Groups exams into classes, chapters within a class, and one KnowItem per exam, then
        // sorts all three levels; an empty input returns an empty list.
        List<ClassItem> classItems = new ArrayList<ClassItem>();
        Map<String, ClassItem> classMap = new HashMap<String, ClassItem>();
        for (int i = 0; i < examInfoList.size(); i++) {
            ExamInfo bean = examInfoList.get(i);
            // Exams with the same plan-class and class ids fall into one ClassItem; classItems
            // keeps the first-seen order until the sort below.
            String classId = bean.getPlanclassesId() + bean.getClassesId();
            if (classMap.containsKey(classId)) {
                ClassItem item = classMap.get(classId);
                String chapterId = bean.getChapterId();
                List<ChapterItem> chapterList = item.getChapters();
                ChapterItem chapterInfo = null;
                boolean noChapter = true;
                // Searches the class's chapters one by one for a matching chapter id; a new
                // ChapterItem is made only when none matches.
                for (int j = 0; j < chapterList.size(); j++) {
                    ChapterItem info = chapterList.get(j);
                    if (chapterId.equals(info.getId())) {
                        chapterInfo = info;
                        noChapter = false;
                        break;
                    }
                }
                // A new chapter takes its sort index from the tag of the exam that created it.
                if (noChapter) {
                    chapterInfo = new ChapterItem(bean.getTag(), bean.getChapterId(), bean.getChapterName());
                    chapterList.add(chapterInfo);
                    KnowItem knowItem = new KnowItem(bean.getTag(), bean.getKnowId(), bean.getKnowName(), bean);
                    chapterInfo.getKnows().add(knowItem);
                } else {
                    KnowItem knowItem = new KnowItem(bean.getTag(), bean.getKnowId(), bean.getKnowName(), bean);
                    chapterInfo.getKnows().add(knowItem);
                }
            } else {
                // The class's sort index is the whole tag of the first exam seen for it, while
                // chapters and knowledge points use parts of their tags.
                ClassItem item = new ClassItem(bean.getTag(), classId, bean.getClassesName());
                ChapterItem chapterItem = new ChapterItem(bean.getTag(), bean.getChapterId(), bean.getChapterName());
                KnowItem knowItem = new KnowItem(bean.getTag(), bean.getKnowId(), bean.getKnowName(), bean);
                chapterItem.getKnows().add(knowItem);
                item.getChapters().add(chapterItem);
                classMap.put(classId, item);
                classItems.add(item);
            }
        }
        // Classes are sorted by full tag, chapters by the number before the dot, and knowledge
        // points by the number after it.
        if (classItems != null && classItems.size() > 0) {
            Collections.sort(classItems, classComparator);
            for (ClassItem classItem : classItems) {
                List<ChapterItem> chapterItems = classItem.getChapters();
                if (chapterItems != null && chapterItems.size() > 0) {
                    Collections.sort(chapterItems, chapterComparator);
                    for (ChapterItem chapterItem : chapterItems) {
                        List<KnowItem> knowItems = chapterItem.getKnows();
                        if (knowItems != null && knowItems.size() > 0) {
                            Collections.sort(knowItems, knowComparator);
                        }
                    }
                }
            }
        }
        return classItems;
    }

    @Override
    @OnClick({R.id.rlClass, R.id.rlChapterKnow, R.id.rlClassType})
    public void onClick(View view) {
        // Despite its name, this local holds the clicked view's id.
        int chapterId = view.getId();
        switch (chapterId) {
            case R.id.rlClass:
                // A filter opens only if no other pop-up is open and judge allows it; clickable is
                // set back to true in the pop-up's dismiss callback.
                if (clickable && judge()) {
                    clickable = false;
                    showClassPop(tvClass);
                }
                break;
            case R.id.rlChapterKnow:
                if (clickable && judge()) {
                    clickable = false;
                    showChapterknowPop(tvChapterKnow);
                }
                break;
            case R.id.rlClassType:
                if (clickable && judge()) {
                    clickable = false;
                    showClassTypePop(tvClassType);
                }
                break;
        }
    }

    private boolean judge() {
        // Each failing state shows its own message and returns false.
        if (loadingState == 0) {
            MessageUtil.show(getDecorView(), "暂无作业", MessageUtil.TYPE_NORMAL);
            return false;
        } else if (loadingState == 1 && (classes == null || classes.size() <= 0)) {
            MessageUtil.show(getDecorView(), "当前没有作业", MessageUtil.TYPE_NORMAL);
            return false;
        } else if (loadingState == 2) {
            MessageUtil.show(getDecorView(), "数据加载失败，请检查网络", MessageUtil.TYPE_ERROR);
            return false;
        }
        // The initial state -1 also returns false, but without a message.
        return loadingState == 1;
    }

    //显示类型popupWindow
    private void showClassTypePop(View tvChapterKnow) {
        // Turns the arrow to point down while the pop-up is open; the dismiss listener turns it
        // back and then re-enables clicks.
        AnimUtil.rotate(ivArrow3, 0, 90, 300);
        // The pop-up and its three labels are built on the first open and reused afterwards.
        if (classTypePopWin == null) {
            if (classTypeDatas == null) {
                classTypeDatas = new ArrayList<String>();
                classTypeDatas.add("全部");
                classTypeDatas.add("课堂");
                classTypeDatas.add("课后");
            }
            classTypePopWin = new FilterPopWin(mContext, this, classTypeDatas, TYPE_CLASSTYPE);
            classTypePopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AnimUtil.rotate(ivArrow3, 90, 0, 300, new CB() {
                        @Override
                        public void callBack() {
                            clickable = true;
                        }
                    });
                }
            });
        }
        // The pop-up opens below the view passed in, which onClick supplies as tvClassType.
        classTypePopWin.showAsDropDown(tvChapterKnow);
        classTypePopWin.initBackGround();
    }

    //显示章节知识点popupWindow
    private void showChapterknowPop(View tvChapterKnow) {
        AnimUtil.rotate(ivArrow2, 0, 90, 300);
        // With no class chosen the pop-up gets every class; otherwise it gets the ClassItem whose
        // id equals classId, and if none matches it keeps the data from the last open.
        if (DialogUtil.isEmpty(classId) || "全部".equals(classId)) {
            ChapterknowDatas = classes;
        } else if (!DialogUtil.isEmpty(classId)) {
            for (ClassItem mClassItem : classes) {
                if (mClassItem.getId().equals(classId)) {
                    ChapterknowDatas = mClassItem;
                    break;
                }
            }
        }
        if (chapterKnowWin == null) {
            chapterKnowWin = new ChapterKnowWin(mContext, (TextView) tvChapterKnow, this);
            chapterKnowWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AnimUtil.rotate(ivArrow2, 90, 0, 300, new CB() {
                        @Override
                        public void callBack() {
                            clickable = true;
                        }
                    });
                }
            });
        }
        // The data and the current class and chapter are passed again on every open, because the
        // pop-up instance itself is reused.
        chapterKnowWin.initData(ChapterknowDatas, classId, chapterId);
        chapterKnowWin.showAsDropDown(tvChapterKnow);
        chapterKnowWin.initBackGround();
    }

    //显示课程popupWindow
    private void showClassPop(View tvClass) {
        // Opens the class filter, building its entries once on the first open.
        AnimUtil.rotate(ivArrow1, 0, 90, 400);
        if (classPop == null) {
            //课程数据处理
            if (classesDatas == null) {
                classesDatas = new ArrayList<ClassItem>();
            }
            // The leading row's id is "全部", so picking it makes select and requestFilter drop the
            // class filter.
            classesDatas.add(new ClassItem("0,0", "全部", "全部"));
            if (classes != null) {
                classesDatas.addAll(classes);
            }
            classPop = new FilterPopWin(mContext, this, classesDatas, TYPE_CLASS);
            classPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AnimUtil.rotate(ivArrow1, 90, 0, 300, new CB() {
                        @Override
                        public void callBack() {
                            clickable = true;
                        }
                    });
                }
            });
        }
        classPop.showAsDropDown(tvClass);
        classPop.initBackGround();
    }

    @Override
    public void selectCategory(String chapterId, String knowId) {
        this.chapterId = chapterId;
        this.knowId = knowId;
        requestFilter();
    }

    @Override
    public void select(String id, String name, int type) {
        // Called by both FilterPopWin instances and by the reset in notification; type tells which
        // filter the id belongs to.
        switch (type) {
            case TYPE_CLASS:
                // Choosing a class clears the chapter and knowledge-point choices, because those
                // belong to the previous class.
                classId = id;
                chapterId = "";
                knowId = "";
                if (!DialogUtil.isEmpty(name)) {
                    tvClass.setText("全部".equals(name) ? "课程（全部）" : name);
                    tvChapterKnow.setText("章节（" + "全部" + "）");
                }
                break;
            case TYPE_CLASSTYPE:
                classType = id;
                if (!DialogUtil.isEmpty(name)) {
                    if ("全部".equals(name)) {
                        tvClassType.setText("类型（全部）");
                    } else {
                        tvClassType.setText(name);
                    }
                }
                break;
        }
        // An empty name changes the filter fields but does not rebuild the list.
        if (!DialogUtil.isEmpty(name)) {
            requestFilter();
        }
    }

    /**
     * Top-level row for one class, holding its chapters; its sort index is the full tag of the
     * first exam grouped into it.
     */
    public static class ClassItem extends ListItem {
        private ListItem allItem;
        List<ChapterItem> children = new ArrayList<ChapterItem>();

        private List<ListItem> knowItems = new ArrayList<ListItem>();

        public ClassItem(String tag, String id, String name) {
            super(id, name);
            setSortIndex(tag);
            // A separate ListItem with the same id and name, returned by getHeader as the class's
            // own row above its chapters.
            allItem = new ListItem(id, name);
        }

        public ListItem getAllItem() {
            return allItem;
        }

        public String getClassName() {
            return getName();
        }

        /** The class's own row above its chapters in the chapter list. */
        public SelectableItem getHeader() {
            return allItem;
        }

        public List<ChapterItem> getChapters() {
            return children;
        }
    }

    public static class ChapterItem extends ListItem {
        List<KnowItem> knows = new ArrayList<KnowItem>();

        public ChapterItem(String tag, String id, String name) {
            super(id, name);
            // The sort index is the part of the tag before the first dot, so "3.2" gives "3"; a
            // tag that is empty or has no dot gives "0".
            String index = "0";
            if (!TextUtils.isEmpty(tag) && tag.contains(".")) {
                String[] splitArray = tag.split("\\.");
                if (splitArray.length > 0) {
                    index = splitArray[0];
                }
            }
            setSortIndex(index);
        }

        public List<KnowItem> getKnows() {
            return knows;
        }

        public String getChapterName() {
            return getName();
        }

    }

    public static class KnowItem extends ListItem {
        private ExamInfo exam;

        public KnowItem(String tag, String id, String name, ExamInfo exam) {
            super(id, name);
            // The sort index is the part of the tag after the first dot, so "3.2" gives "2"; "3."
            // splits to one piece and "4" has no dot, so both give "0".
            String index = "0";
            if (!TextUtils.isEmpty(tag) && tag.contains(".")) {
                String[] splitArray = tag.split("\\.");
                if (splitArray.length > 1) {
                    index = splitArray[1];
                }
            }
            setSortIndex(index);
            this.exam = exam;
        }

        public ExamInfo getExam() {
            return exam;
        }

        public ExamInfo getExamInfo() {
            return exam;
        }
    }

    /** A row the filter pop-ups can show and pick: an id and a name. */
    public interface SelectableItem {
        String getId();

        String getName();
    }

    /**
     * Common base of all three row levels; sortIndex stays null until a subclass sets it.
     */
    public static class ListItem implements SelectableItem {
        private String id;
        private String name;

        /**
         * The comparators parse this as an int, except for classes, whose full tag goes to
         * ExamSortUtil.compareTags.
         */
        private String sortIndex;

        public ListItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(String sortIndex) {
            this.sortIndex = sortIndex;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * Orders knowledge points numerically, so "2" against "5" gives -3; an index that is null or
     * not numeric is caught and the pair counts as equal.
     */
    class KnowComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            KnowItem p1 = (KnowItem) o1;
            KnowItem p2 = (KnowItem) o2;
            int result = 0;
            try {
                result = Integer.parseInt(p1.getSortIndex()) - Integer.parseInt(p2.getSortIndex());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }


    /**
     * Orders chapters by the same numeric rule as KnowComparator.
     */
    class ChapterComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ChapterItem p1 = (ChapterItem) o1;
            ChapterItem p2 = (ChapterItem) o2;
            int result = 0;
            try {
                result = Integer.parseInt(p1.getSortIndex()) - Integer.parseInt(p2.getSortIndex());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Compares the classes' full tags with ExamSortUtil.compareTags; any exception it throws is
     * caught and the pair counts as equal.
     */
    class ClassComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            ClassItem p1 = (ClassItem) o1;
            ClassItem p2 = (ClassItem) o2;
            int result = 0;
            try {
                result = ExamSortUtil.compareTags(p1.getSortIndex(), p2.getSortIndex());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_see_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_check_course:
                ClassListActivity.startToFinishWork(mContext);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the finish events that onCreate subscribed to.
        NotificationCenter.getInstance().removeObserver("exam_finish", this);
    }
}
