/*
 * Shows the user's favorited question sets (type 1) or wrong-answer sets (any other type) as an
 * expandable list grouped by course. Under each course come chapter header rows followed by one
 * row per exam. initData loads exams from DatabaseManager, sorts them with ExamSortUtil, and
 * initAllClasses turns them into CourseItem trees that the adapter flattens into rows. A course
 * dropdown and a chapter/knowledge dropdown set classId, chapterId and knowId, and requestFilter
 * rebuilds the list from exampleList. NotificationCenter events change per-exam question counts
 * and reset the filters. loadingState decides whether the dropdowns may open.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ExampleVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.AnimUtil;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.ExamSortUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.QuizViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 我的收藏 / 我的错题 列表，按课程、章节、知识点分组显示
 *
 */
public class CollectAndErrorActivity extends BaseActivity implements View.OnClickListener,
        MyChapterKnowWin.OnSelectListener, MyFilterPopWin.OnSelectListener {

    @BindView(R.id.rvGroup)
    ExpandableListView lvExamList;

    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvChapterknow)
    TextView tvChapterKnow;
    @BindView(R.id.ivArrow1)
    ImageView ivArrow1;
    @BindView(R.id.ivArrow2)
    ImageView ivArrow2;



    /**
     * Created in setupView. Every rebuild (load, notification, filter) hands its tree to this one
     * adapter.
     */
    private ExamExpandaAdapter adapter;

    /**
     * Unfiltered source list. loadData replaces it, notification edits it in place, and
     * requestFilter reads it.
     */
    private List<ExamInfo> exampleList = new ArrayList<ExamInfo>();
    private List<ExampleVO> stuExamUrl;
    /**
     * Tree of all exams built by loadDataNext or notification. requestFilter builds its filtered
     * tree in a local variable, so this field keeps every course for judge and the dropdowns.
     */
    private List<CourseItem> classes = new ArrayList<CourseItem>();

    /**
     * An empty value or "全部" means no filter on that level, as requestFilter checks.
     */
    private String knowId = "";
    private String chapterId = "";

    /**
     * "全部" is the "all courses" value used by select, requestFilter and showChapterknowPop.
     */
    private String classId = "全部";
    private String classType;
    private List<String> classTypeDatas;

    /**
     * Value of select's type argument that marks a course pick.
     */
    private final int TYPE_CLASS = 1;
    private final int TYPE_CLASSTYPE = 2;

    @BindView(R.id.layout_empty_rootView)
    LinearLayout layoutEmptyRootView;
    /**
     * Read from the "type" intent extra, defaulting to 0. 1 selects favorites and every other
     * value selects wrong answers.
     */
    protected int type;


    /**
     * Created on the first chapter dropdown open and reused afterwards.
     */
    private MyChapterKnowWin chapterKnowWin;

    /**
     * Set back to null by notification so the next open rebuilds the course options from the new
     * exams.
     */
    private MyFilterPopWin classPop;
    private List<CourseItem> classesDatas;
    /**
     * Callers pass 1 for favorites or another value for wrong answers. The value travels as the
     * "type" extra read in onCreate.
     */
    public static void start(Context c,int type){
        Intent in = new Intent(c,CollectAndErrorActivity.class);
        in.putExtra("type",type);
        c.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is read before the observer registration below, because that choice depends on it.
        type = getIntent().getIntExtra("type",0);
        setContentView(R.layout.activity_collect_error);
        // The observers registered here are removed in onDestroy.
        if(type==1) {
            // Favorites react to both additions and removals; the wrong-answer list reacts only to
            // removals.
            NotificationCenter.getInstance().addObserver("remove_fav_que",this);
            NotificationCenter.getInstance().addObserver("add_fav_que",this);
        }else{
            NotificationCenter.getInstance().addObserver("remove_error_que",this);
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        if(type==1){
            toolbar.setTitle("我的收藏");
        }else{
            toolbar.setTitle("我的错题");
        }
    }

    @Override
    public void notification(String EventName, Object Data) {
        super.notification(EventName, Data);


        ExamInfo examInfo  = (ExamInfo)Data;

        String examId = examInfo.getId();
        boolean haveExam=false;
        ExamInfo existExam  = null;
        //查找是否已有这个试卷
        for(ExamInfo exam : exampleList){
            if(examId.equals(exam.getId())){
                haveExam=true;
                existExam= exam;
            }
        }
        switch (EventName){
            case "add_fav_que":
                if(!haveExam){
                    examInfo.setQueCounts(1);
                    exampleList.add(examInfo);
                }else{
                    existExam.setQueCounts(existExam.getQueCounts()+1);
                }
                break;
            case "remove_fav_que":
            case "remove_error_que":
                // An event for an exam that is not in the list returns before the re-sort, leaving
                // the list and filters as they were.
                if(!haveExam)return;
                if(existExam.getQueCounts()<=1){
                    exampleList.remove(existExam);
                }else {
                    existExam.setQueCounts(existExam.getQueCounts()-1);
                }
                break;
        }
        //对数据重新排序
        Observable.from(exampleList)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(AndroidSchedulers.mainThread())
                .toSortedList(new Func2<ExamInfo, ExamInfo, Integer>() {
                    @Override
                    public Integer call(ExamInfo l, ExamInfo r) {
                        return ExamSortUtil.compare(l, r);
                    }})
                .subscribe(new Action1<List<ExamInfo>>() {

            // select with "全部" clears every filter, updates the course label and already runs
            // requestFilter on the tag order. The tree built here from the ExamSortUtil order then
            // replaces that result in the adapter. The course dropdown and its options are dropped
            // so they are rebuilt with the current courses.
            public void handleSorted(final List<ExamInfo> items) {
                select("全部", "全部", TYPE_CLASS);
                chapterId = "";
                classId = "全部";
                tvChapterKnow.setText("章节（全部）");
                classes = initAllClasses(items);
                adapter.setDatas(classes);
                classPop = null;
                classesDatas = null;
            }

            @Override
            public void call(List<ExamInfo> exams) {
                handleSorted(exams);
            }

        });


    }
    /**
     * -1 before initData, 0 while loading, 1 after the sort completes, 2 after an error. judge
     * reads it to decide whether a dropdown may open.
     */
    private int loadingState= -1;
    /**
     * Every group is expanded afterwards, so all chapter and exam rows show without a tap.
     */
    private void handlerNewExam(List<ExamInfo> data) {

        // An empty result leaves the adapter as it is, so the empty view stays. Groups are built
        // from the sorted data.
        if(data.size()==0)return;
        classes = initAllClasses(data);
        adapter.setDatas(classes);
        // Expansion runs after setDatas, so the group count here is that of the new tree.
        for(int i=0;i<adapter.getGroupCount();i++){
            lvExamList.expandGroup(i);
        }
    }

    /**
     * The database is read on the calling thread. The loading dialog is closed before sorting and
     * display begin.
     */
    protected void loadData() {
        // The database result replaces the list object; a null result is replaced by an empty list.
        exampleList.clear();
        if(type==1) {
            exampleList = DatabaseManager.getInstance().getFavoriteExams();
        }else{
            exampleList = DatabaseManager.getInstance().getErrorExams();
        }
        if(exampleList==null){
            exampleList = new ArrayList<ExamInfo>();
        }

        dismissLoadingDialog();
        loadDataNext();

    }

    private List<ExamInfo> sortList = new ArrayList<ExamInfo>();

    /**
     * toSortedList emits one sorted list and then completes, so onNext builds the list before
     * onCompleted marks it loaded. An exception from ExamSortUtil.compare goes to onError instead.
     */
    private void loadDataNext() {
         if(exampleList!=null) {
            //对试卷进行排序
            Observable.from(exampleList).toSortedList(new Func2<ExamInfo, ExamInfo, Integer>() {
                @Override
                public Integer call(ExamInfo l, ExamInfo r) {
                    return ExamSortUtil.compare(l, r);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<ExamInfo>>() {
                        public void handleSorted(final List<ExamInfo> items) {
                            handlerNewExam( items);

                        }

                        @Override
                        public void onNext(List<ExamInfo> exams) {
                            handleSorted(exams);
                        }

                        @Override
                        public void onCompleted() {
                            // Completion marks the data as loaded and hides the loading view.
                            // An error closes the dialog, hides the loading view and records state 2.
                            loadingState =1;
                            dismissLoadingView();
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingState =2;
                            // The error is only logged; the list keeps whatever the adapter held
                            // before.
                            DialogUtil.log(TAG,"Throwable: "+e.toString());
                            dismissLoadingDialog();
                            dismissLoadingView();
                        }
                    });
      }
    }


    @Override
    protected void setupView() {
        // setGroupIndicator(null) removes the default expand arrow. The empty layout is shown
        // whenever the adapter reports no groups.
        adapter = new ExamExpandaAdapter();
        lvExamList.setGroupIndicator(null);
        lvExamList.setAdapter(adapter);
        lvExamList.setEmptyView(layoutEmptyRootView);
    }

    @Override
    protected void initData() {
        QuizViewFactory.getInstance().clear();
        // loadingState is set to 0 before loading starts, so a dropdown tap during loading shows
        // the "nothing yet" message from judge.
        loadingState =0;
        showLoadingView();
        loadData();
    }

    /**
     * Keeps the exams that match every active filter, sorts them by tag and rebuilds the expanded
     * list. For example, with classId "c1", chapterId "" and knowId "全部", only the course filter
     * is active, so only exams whose getClassesId equals "c1" stay.
     */
    private void requestFilter() {
        // sortList is a reused field, cleared first so earlier results do not pile up.
        sortList.clear();
        for (ExamInfo result : exampleList) {
            boolean combinedFilter = true;
            if (!DialogUtil.isEmpty(knowId) && !"全部".equals(knowId)) {
                combinedFilter = combinedFilter && knowId.equals(result.getKnowId());
            }
            if (!DialogUtil.isEmpty(chapterId) && !"全部".equals(chapterId)) {
                combinedFilter = combinedFilter && chapterId.equals(result.getChapterId());
            }
            if (!DialogUtil.isEmpty(classId) && !"全部".equals(classId)) {
                combinedFilter = combinedFilter && classId.equals(result.getClassesId());
            }
            if (combinedFilter) {
                sortList.add(result);
            }
        }

        Observable.from(sortList).toSortedList(new Func2<ExamInfo, ExamInfo, Integer>() {

            @Override
            public Integer call(ExamInfo l, ExamInfo r) {

                // Filtered results are ordered with compareTag on the tags, not with the
                // ExamSortUtil.compare order used for the unfiltered loads.
                return ExamSortUtil.compareTag(l.getTag(), r.getTag());
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ExamInfo>>() {
            public void handleSorted(List<ExamInfo> items) {
                // This local shadows the field, so the field keeps the full tree for judge and the
                // dropdowns.
                List<CourseItem> classes = initAllClasses(items);
                adapter.setDatas(classes);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    lvExamList.expandGroup(i);
                }
            }
            @Override
            public void call(List<ExamInfo> exams) {
                handleSorted(exams);
            }
        });

    }

    /**
     * Id and name pair shared by every row kind; getChild returns these objects.
     */
    static class ExamItem {
        String id;
        String name;

        public ExamItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One per exam. The row reads its name, question count and actions from the held ExamInfo.
     */
    static class KnowledgeItem extends ExamItem {
        private ExamInfo examInfo;
        public KnowledgeItem(String id, String name, ExamInfo examInfo) {
            super(id, name);
            this.examInfo = examInfo;
        }

        public ExamInfo getExamInfo() {
            return examInfo;
        }
    }
    /**
     * One list group. chapters is the nested model, and items is the flattened row list the
     * adapter reads; items reflects chapters only after refreshItems runs.
     */
    class CourseItem extends ExamItem{
        public CourseItem(String id, String name) {
            super(id, name);
            this.header = new ExamItem(id,name);
        }

        List<ChapterItem> chapters = new ArrayList<ChapterItem>();

        private List<ExamItem> items = new ArrayList<ExamItem>();

        private ExamItem header;

        public ExamItem getHeader() {
            return header;
        }

        public List<ExamItem> getItems() {
            return items;
        }

        /**
         * Flattens chapters in order, each followed by its exams. For example, chapters A(k1,k2)
         * and B(k3) give A, k1, k2, B, k3. Clearing first means repeated calls do not duplicate
         * rows.
         */
        public void refreshItems(){
            items.clear();
            for(ChapterItem chapter:getChapters()){
                items.add(chapter);
                for(KnowledgeItem knowledge:chapter.getKnowledges()){
                    items.add(knowledge);
                }
            }
        }

        public List<ChapterItem> getChapters() {
            return chapters;
        }
    }
    /**
     * Chapter header row; its knowledges list holds the exams under it in input order.
     */
    class ChapterItem extends ExamItem {
        List<KnowledgeItem> knowledges = new ArrayList<KnowledgeItem>();
        public ChapterItem(String id, String name) {
            super(id, name);
        }

        public List<KnowledgeItem> getKnowledges() {
            return knowledges;
        }
    }

    /**
     * Groups exams by course id and then by chapter id, keeping first-appearance order at both
     * levels; every exam becomes its own knowledge row. For example, exams
     * (c1,ch1),(c2,ch9),(c1,ch1),(c1,ch2) give c1:[ch1(2 exams), ch2(1)] and c2:[ch9(1)]. The
     * HashMap only finds existing courses, while the list fixes the order.
     */
    private List<CourseItem> initAllClasses(List<ExamInfo> items) {
        List<CourseItem> classes = new ArrayList<CourseItem>();
        Map<String, CourseItem> classTemp = new HashMap<String, CourseItem>();
        for (int i = 0; i < items.size(); i++) {
            ExamInfo ex = items.get(i);
            String clId = ex.getClassesId();
            if (classTemp.containsKey(clId)) {
                // This local shadows the chapterId filter field. Chapters are matched only within
                // the same course, and equals is called on this id, so it is expected to be
                // non-null.
                String chapterId = ex.getChapterId();
                List<ChapterItem> chapters = classTemp.get(clId).getChapters();
                ChapterItem targetChapter = null;
                boolean isNew = true;
                for (int j = 0; j < chapters.size(); j++) {
                    if (chapterId.equals(chapters.get(j).getId())) {
                        isNew = false;
                        targetChapter = chapters.get(j);
                        break;
                    }
                }
                // A new chapter is appended after the course's existing chapters. In both branches
                // the exam is added to the chosen chapter.
                if (isNew) {
                    targetChapter = new ChapterItem(ex.getChapterId(), ex.getChapterName());
                    chapters.add(targetChapter);
                    KnowledgeItem knowledge = new KnowledgeItem(ex.getKnowId(), ex.getKnowName(), ex);
                    targetChapter.getKnowledges().add(knowledge);
                } else {
                    KnowledgeItem knowledge = new KnowledgeItem(ex.getKnowId(), ex.getKnowName(), ex);
                    targetChapter.getKnowledges().add(knowledge);
                }
            } else {
                // First exam of a course creates the course, its first chapter and that exam's row
                // together.
                CourseItem classData = new CourseItem(clId, ex.getClassesName());
                ChapterItem chapter = new ChapterItem(ex.getChapterId(), ex.getChapterName());
                KnowledgeItem knowledge = new KnowledgeItem(ex.getKnowId(), ex.getKnowName(), ex);
                chapter.getKnowledges().add(knowledge);
                classData.getChapters().add(chapter);
                classTemp.put(clId, classData);
                classes.add(classData);
            }
        }
        return classes;
    }


    /**
     * Both rows open a dropdown only when clickable is set and judge passes. Knowledge rows also
     * send clicks here, and a view id matching neither case has no effect.
     */
    @Override
    @OnClick({R.id.rlClass, R.id.rlChapterKnow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlClass:
                if (!clickable||!judge()) return;
                // clickable comes back only in a dropdown's dismiss listener, once the arrow has
                // rotated back, so a second tap cannot open another dropdown meanwhile.
                clickable = false;
                showClassPop(tvClass);
                break;
            case R.id.rlChapterKnow:
                if (!clickable||!judge()) return;
                clickable = false;
                showChapterknowPop(tvChapterKnow);
                break;

        }
    }

    /**
     * Returns true only when loading finished (state 1) and the full tree has at least one course.
     * Otherwise it shows a message for the current state, with wording that depends on type. State
     * -1 shows nothing and returns false.
     */
    private boolean judge(){

        if(type==1) {
            if (loadingState == 0) {
                MessageUtil.show(getDecorView(), "暂无收藏", MessageUtil.INFO);
            } else if (loadingState ==1 && classes != null && classes.size() > 0) {
                return true;
            } else if (loadingState == 1) {
                MessageUtil.show(getDecorView(), "当前没有收藏", MessageUtil.INFO);

            } else if (loadingState == 2) {
                MessageUtil.show(getDecorView(), "数据加载失败", MessageUtil.ERROR);
            }
        }else{
            if (loadingState == 0) {
                MessageUtil.show(getDecorView(), "暂无错题", MessageUtil.INFO);
            } else if (loadingState ==1 && classes != null && classes.size() > 0) {
                return true;
            } else if (loadingState == 1) {
                MessageUtil.show(getDecorView(), "当前没有错题", MessageUtil.INFO);

            } else if (loadingState == 2) {
                MessageUtil.show(getDecorView(), "数据加载失败", MessageUtil.ERROR);
            }
        }

        return false;
    }


    private boolean clickable = true;


    /**
     * Holds either the whole course list or a single CourseItem, depending on the course filter,
     * and is handed to the chapter window as is.
     */
    private Object ChapterknowDatas = null;


    /**
     * Rotates the arrow open, picks the data for the current course filter, and shows the chapter
     * window. The first open also installs the dismiss listener, which rotates the arrow back and
     * re-enables clicks; later opens reuse the window with fresh data.
     */
    private void showChapterknowPop(View anchor) {

        AnimUtil.rotate(ivArrow2, 0.0f, 90.0f, 300);

        // An empty or "全部" course filter lets the window list chapters of every course.
        if (DialogUtil.isEmpty(classId)||"全部".equals(classId)) {
            ChapterknowDatas = classes;
        } else if (!DialogUtil.isEmpty(classId)) {
            // If no course matches classId, the data from the previous open stays in place.
            for (CourseItem classData: classes) {
                if (classData.getId().equals(classId)) {
                    ChapterknowDatas = classData;
                    break;
                }
            }
        }


        if (chapterKnowWin == null) {
            chapterKnowWin = new MyChapterKnowWin(mContext, (TextView) anchor,
                    CollectAndErrorActivity.this);
            chapterKnowWin.initData(ChapterknowDatas,classId,chapterId);
            chapterKnowWin.showAsDropDown(anchor);
            chapterKnowWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AnimUtil.rotate(ivArrow2, 90.0f, 0.0f, 300, new CB() {
                        @Override
                        public void callBack() {
                            clickable = true;
                        }
                    });
                }
            });
        } else {
            chapterKnowWin.initData(ChapterknowDatas,classId,chapterId);
            chapterKnowWin.showAsDropDown(anchor);
        }

        chapterKnowWin.initBackGround();
    }
    private void showClassPop(View anchor) {
        /*点击课程时旋转箭头 */
        AnimUtil.rotate(ivArrow1, 0.0f, 90.0f, 400);
        // The course options, "全部" first and then every course, are built on the first open and
        // again after the exams change. Other opens show the same list.
        if (classPop == null) {
            // classesDatas is null on the first open and after every notification, so the option
            // list starts fresh.
            if(classesDatas==null){
                classesDatas = new ArrayList<>();
            }
            // The "全部" option uses "全部" as its id, which select and requestFilter treat as no
            // course filter.
            classesDatas.add(new CourseItem("全部","全部"));
            if(classes!=null){
                classesDatas.addAll(classes);
            }
            // The 1 passed here is the same value as TYPE_CLASS, which select handles as a course
            // pick.
            classPop = new MyFilterPopWin(mContext, this,classesDatas,1);
            classPop.showAsDropDown(anchor);
            classPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AnimUtil.rotate(ivArrow1, 90.0f, 0.0f, 300, new CB() {
                        @Override
                        public void callBack() {
                            clickable = true;
                        }
                    });
                }
            });


        } else
            classPop.showAsDropDown(anchor);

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
        switch (type) {
            case TYPE_CLASS:
                classId = id;
                chapterId = "";
                knowId = "";
                if (!DialogUtil.isEmpty(name)) {
                    // The "all" choice shows "课程（全部）" instead of the raw "全部".
                    tvClass.setText("全部".equals(name) ? "课程（全部）" : name);
                    tvChapterKnow.setText("章节（全部）");
                }
                break;
            default:
                break;
        }

        if(!DialogUtil.isEmpty(name))requestFilter();
    }

    /**
     * Groups are CourseItems, and the children are each course's flattened rows, mixing chapter
     * headers and exam rows. Ids are plain positions and are reported as unstable.
     */
    private class ExamExpandaAdapter extends BaseExpandableListAdapter {

        List<CourseItem> classes = new ArrayList<CourseItem>();

        private List<CourseItem> getClasses() {
            return classes;
        }

        /**
         * Keeps the given list itself, then refreshes each course's flattened rows before
         * notifying, so the row counts match the new chapters.
         */
        public void setDatas(List<CourseItem> examList) {
            this.classes = examList;
            for(CourseItem classData:classes){
                classData.refreshItems();
            }
            notifyDataSetChanged();

        }

        public int getGroupCount() {
            return classes.size();
        }

        public int getChildrenCount(int groupPosition) {
            return classes.get(groupPosition).getItems().size();
        }

        public Object getGroup(int groupPosition) {
            return classes.get(groupPosition);
        }

        public Object getChild(int groupPosition, int childPosition) {
            return classes.get(groupPosition).getItems().get(childPosition);
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }


        public boolean hasStableIds() {
            return false;
        }

        /**
         * New views get a GroupHolder, which stores itself as the plain view tag read back here on
         * reuse.
         */
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            CourseItem classData = classes.get(groupPosition);
            GroupHolder groupHolder = null;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_collect_error_text, null);
                groupHolder = new GroupHolder(view);
            } else {
                groupHolder = (GroupHolder) view.getTag();
            }
            groupHolder.title.setText(DialogUtil.safeText(classData.getName()));
            return view;
        }

        @Override
        public int getChildTypeCount() {
            return 2;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            final long start = System.currentTimeMillis();
            final List<ExamItem> items = classes.get(groupPosition).getItems();
            ExamItem examItem = items.get(childPosition);
            if (examItem instanceof ChapterItem) {
                ChapterHolder chapterHolder;
                // A recycled view may belong to the other row kind, so the keyed holder tag is
                // checked and the layout is inflated again when it does not match.
                if (view == null||!(view.getTag(R.id.chapter_holder) instanceof ChapterHolder)) {
                    final long start2 = System.currentTimeMillis();
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_collect_error_title, null);
                    chapterHolder = new ChapterHolder(view);
                    DialogUtil.log(TAG, " new R.layout.item_chapter_title" + (System.currentTimeMillis() - start2));
                } else {
                    chapterHolder = (ChapterHolder) view.getTag(R.id.chapter_holder);
                    DialogUtil.log(TAG, "item_chapter_title getTag");
                }
                // The first child is always a chapter header, and its top connector line is
                // hidden.
                if (childPosition == 0) {
                    chapterHolder.topLine.setVisibility(View.INVISIBLE);
                } else {
                    chapterHolder.topLine.setVisibility(View.VISIBLE);
                }
                ChapterItem chapterItem = (ChapterItem) examItem;
                chapterHolder.chapterName.setText(DialogUtil.safeText(chapterItem.getName()));
            } else {
                KnowledgeItem knowledgeItem = (KnowledgeItem) examItem;
                KnowHolder knowHolder;
                final ExamInfo examInfo = knowledgeItem.getExamInfo();
                if (view == null || !(view.getTag(R.id.know_holder) instanceof KnowHolder)) {
                    final long start1 = System.currentTimeMillis();
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_collect_error_know, null);
                    knowHolder = new KnowHolder(view);
                    DialogUtil.log(TAG, " new R.layout.item_homework_know" + (System.currentTimeMillis() - start1));
                } else {
                    knowHolder = (KnowHolder) view.getTag(R.id.know_holder);
                    DialogUtil.log(TAG, "item_homework_know getTag");
                }
                // The row's exam is stored under the know_key tag of the view.
                view.setTag(R.id.know_key, knowledgeItem.getExamInfo());


                // When nextIndex equals the size, this is the last child and no next item is read.
                int nextIndex = childPosition + 1;
                int prevIndex = childPosition - 1;
                // The background follows the neighbours. After a chapter with another exam next,
                // the top is rounded and a divider shows. After a chapter with nothing or a
                // chapter next, the row is fully rounded. Between exams, the sides are stroked.
                // For the last exam of a chapter, the bottom is rounded. For example, rows A, k1,
                // k2, B, k3 give k1 top, k2 bottom and k3 fully rounded.
                int te = items.size();
                ExamItem preExamItem = null;
                ExamItem nextExamItem = null;
                if (prevIndex >= 0) {
                    preExamItem = items.get(prevIndex);
                }
                if (nextIndex != te) {
                    nextExamItem = items.get(nextIndex);
                }
                if (preExamItem instanceof ChapterItem) {
                    if (nextExamItem instanceof KnowledgeItem) {
                        knowHolder.divider.setVisibility(View.VISIBLE);
                        knowHolder.container.setBackgroundResource(R.drawable.bg_radius_top);
                    } else {
                        knowHolder.divider.setVisibility(View.INVISIBLE);
                        knowHolder.container.setBackgroundResource(R.drawable.bg_radius);
                    }
                } else {
                    if (nextExamItem instanceof KnowledgeItem) {
                        knowHolder.divider.setVisibility(View.VISIBLE);
                        knowHolder.container.setBackgroundResource(R.drawable.bg_stroke_left_right);
                    } else {
                        knowHolder.divider.setVisibility(View.INVISIBLE);
                        knowHolder.container.setBackgroundResource(R.drawable.bg_radius_bottom);
                    }

                }

                // Only the group's last row shows the bottom spacer and the bottom dot, since
                // nextExamItem is null exactly there.
                if (childPosition == te - 1) {
                    knowHolder.bottom.setVisibility(View.VISIBLE);
                } else {
                    knowHolder.bottom.setVisibility(View.GONE);
                }

                if (nextExamItem == null) {
                    knowHolder.bottomDot.setVisibility(View.VISIBLE);
                } else {
                    knowHolder.bottomDot.setVisibility(View.INVISIBLE);
                }
                // Listeners are reassigned on every bind, so a recycled row always opens its
                // current exam. The last argument is true for favorites, and the second is true
                // for the check-answer button and false for re-entering answers.
                if(type==1){
                    knowHolder.icon.setImageResource(R.drawable.icon_mycollect);
                    knowHolder.imageIcon.setImageResource(R.drawable.icon_collect);


                    knowHolder.reEnterAnswer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SavedQueActivity.start(mActivity,examInfo,false,true);
                        }
                    });
                    knowHolder.reCheckAnswer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SavedQueActivity.start(mActivity,examInfo,true,true);
                        }
                    });
                }else{
                    knowHolder.icon.setImageResource(R.drawable.icon_myerror);
                    knowHolder.imageIcon.setImageResource(R.drawable.icon_errorque);

                    knowHolder.reEnterAnswer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SavedQueActivity.start(mActivity,examInfo,false,false);
                        }
                    });
                    knowHolder.reCheckAnswer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SavedQueActivity.start(mActivity,examInfo,true,false);
                        }
                    });
                }
                knowHolder.knowName.setText(DialogUtil.safeText(knowledgeItem.getExamInfo().getKnowName()));
                // The count comes from getQueCounts, which notification raises or lowers as
                // questions are added or removed.
                knowHolder.queCounts.setText(DialogUtil.safeText("共" + knowledgeItem.getExamInfo().getQueCounts() + "题"));

            }

            DialogUtil.log(TAG, "return convertView---------->" + (System.currentTimeMillis() - start));

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows cannot be selected as list items; taps are handled by the buttons and listeners
            // inside each row.
            return false;
        }
    }

    protected boolean hideBack;
    protected boolean isScheduleStarting;
    protected String scheduleId;



    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three event names are removed, whichever ones onCreate registered for this type.
        NotificationCenter.getInstance().removeObserver("remove_fav_que",this);
        NotificationCenter.getInstance().removeObserver("add_fav_que",this);
        NotificationCenter.getInstance().removeObserver("remove_error_que",this);

    }

    /**
     * Stored as the plain view tag because group views hold only this one holder.
     */
    class GroupHolder {
        TextView title;
        GroupHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv);
            view.setTag(this);
        }
    }
    /**
     * Stored under the chapter_holder key so getChildView can tell chapter rows from exam rows
     * when recycling.
     */
    class ChapterHolder {
        TextView chapterName;
        View topLine;

        ChapterHolder(View view) {
            topLine = view.findViewById(R.id.chapter_top_line);
            chapterName = (TextView) view.findViewById(R.id.tvChapterName);
            view.setTag(R.id.chapter_holder, this);
        }
    }

    /**
     * Holds the views of one exam row; it is stored under the know_holder key, separate from the
     * chapter holder.
     */
    private class KnowHolder {
        ImageView imageIcon;
        TextView knowName;
        TextView queCounts;
        ImageView icon;
        RelativeLayout reCheckAnswer;
        RelativeLayout reEnterAnswer;
        TextView checkAnswer;
        TextView enterAnswer;
        LinearLayout container;
        View divider;
        View bottomDot;
        View bottom;

        KnowHolder(View view) {
            // Whole-row taps go to the activity's onClick, where an id that matches neither
            // dropdown row does nothing.
            view.setOnClickListener(CollectAndErrorActivity.this);
            knowName = (TextView) view.findViewById(R.id.tvknowName);
            queCounts = (TextView) view.findViewById(R.id.tvQueCounts);
            checkAnswer = (TextView) view.findViewById(R.id.tvCheckAnswer);
            icon = (ImageView) view.findViewById(R.id.ivIcon);
            enterAnswer = (TextView) view.findViewById(R.id.tvEnterAnswer);
            container = (LinearLayout) view.findViewById(R.id.llContainer);
            reCheckAnswer = (RelativeLayout)view.findViewById(R.id.reCheckAnswer);
            reEnterAnswer = (RelativeLayout)view.findViewById(R.id.reEnterAnswer);
            imageIcon = (ImageView)view.findViewById(R.id.image_icon);

            divider = view.findViewById(R.id.vDivider);
            bottomDot = view.findViewById(R.id.vBttomDot);
            bottom = view.findViewById(R.id.vBottom);

            view.setTag(R.id.know_holder, this);
        }

    }


}
