/*
 * Shows one class's books under a cover header and lets the user download each book's PDF and MP3
 * files and open them for reading. loadData fetches the list and copies it into datas.
 * initBookGrant and initBook then scan the book directory to set each book's download status and
 * the not-downloaded count, and the books are grouped under chapter headers in items for the
 * adapter. Downloads start from the download-all button or a row's status control: both fill
 * downloadList, downLoadGrant checks storage permission, checkWifiDownload checks the network or a
 * saved preference, and startTask queues the files under the single downloadListener, whose
 * callbacks update the matching rows. The screen pauses that listener's tasks when it stops and
 * refreshes its last-read header when notified.
 */
package com.zaldaza.cloudclass.university.ui.book;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.BookChapterViewProvider;
import com.zaldaza.cloudclass.university.adapter.BookKnowViewProvider;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.cloudclass.university.app.App;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.listener.ViewProviderListener;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.BitmapUtil;
import com.zaldaza.cloudclass.university.util.CacheUtil;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.callback.CBWithParam;
import com.zaldaza.zybaseandroid.model.EBook;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.FileUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.zaldaza.zybaseandroid.util.NetworkUtil;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BookDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Preference key; once it is true, a download on a non-Wi-Fi network skips the confirmation
     * dialog.
     */
    public static final String ALLOW_WIFI_DOWNLOAD = "ALLOW_WIFI_DOWNLOAD";
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageBookIcon)
    ImageView imageBookIcon;
    @BindView(R.id.imageBookIconBlur)
    ImageView imageBookIconBlur;
    @BindView(R.id.textFileName)
    TextView textFileName;
    @BindView(R.id.textPageCount)
    TextView textPageCount;
    @BindView(R.id.textClassName)
    TextView textClassName;
    @BindView(R.id.textReadTime)
    TextView textReadTime;
    @BindView(R.id.imageNavigation)
    ImageView imageNavigation;
    @BindView(R.id.buttonDownloadAll)
    Button buttonDownloadAll;
    @BindView(R.id.buttonContinueRead)
    Button buttonContinueRead;
    /**
     * Read from the launch intent in onCreate and dereferenced by most handlers, so the launch
     * must carry it under the "classVO" extra, as start does.
     */
    private ClassVO classVO;
    private MultiTypeAdapter adapter;
    /**
     * Adapter rows: a chapter-name String followed by that chapter's EBook objects, rebuilt by
     * showChapters; EBook rows are looked up here with indexOf to find the adapter position to
     * refresh.
     */
    private Items items=new Items();
    // 本地的书本信息
    private List<EBook> datas = new ArrayList<>();
    /**
     * Books picked for the next download batch; filled by the download-all button or a row's
     * status click, and emptied by startTask or when the network dialog is declined.
     */
    private List<EBook> downloadList=new ArrayList<>();

    /**
     * Created once in onCreate; every callback compares a task's listener with it to ignore other
     * tasks, and pause(downloadListener) stops the whole batch.
     */
    private FileDownloadListener downloadListener;
    /**
     * Most recently read book, from the database or from the update_ebook_last_read notification;
     * it drives the header text and the continue button.
     */
    private EBook lastReadBook;
    /**
     * Count of books with a URL whose files are not all on disk, set by initBook. It stays -1
     * until the first scan, so download-all still works before then, while 0 makes that button do
     * nothing.
     */
    private int unDownCount=-1;

    /**
     * Passes the class as a Parcelable extra under "classVO", the key onCreate reads back.
     */
    public static void start(Context context, ClassVO classVO) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("classVO", classVO);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classVO = (ClassVO) getIntent().getParcelableExtra("classVO");
        setContentView(R.layout.activity_book_detail);

        // The listener exists before any download can be queued, since startTask hands it to every
        // queue.
        downloadListener=createLis();
    }

    @Override
    protected void setupView() {
        super.setupView();
        initHeadView();
        swipeRefreshLayout.setColorSchemeColors(ThemeColors.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A zero change duration stops rows from flashing on each progress-driven
        // notifyItemChanged.
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter = new MultiTypeAdapter(items);
        recyclerView.setAdapter(adapter);
        // String items render as chapter headers and EBook items as book rows; a book row gets
        // separate listeners for its status control and for the rest of the row.
        adapter.register(String.class, new BookChapterViewProvider());
        adapter.register(EBook.class, new BookKnowViewProvider(statusClickListener,itemClickListener));
        recyclerView.setAdapter(adapter);
        // Posted so the first load, and its setRefreshing(true), run once the refresh layout is
        // attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The header's imageNavigation serves as the back control instead, finishing the activity
        // on click.
        toolbar.setNavigationIcon(null);
    }

    private void initHeadView() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // offset runs from 0 when fully expanded to -totalScrollRange when collapsed. When
                // fully collapsed, the class name becomes the title and the back button's
                // background is hidden. Otherwise the background fades with expansion: a range of
                // 300 and an offset of -150 give (300-150)/300*130 = 65 alpha, and an offset of 0
                // gives 130.
                final int totalScrollRange = appBarLayout.getTotalScrollRange();
                if (Math.abs(offset) == totalScrollRange) {
                    collapsingToolbar.setTitle(classVO.getClassName());
                    imageNavigation.getBackground().setAlpha(0);
                } else {

                    int alpha = (int) ((float) (totalScrollRange + offset) / totalScrollRange * 130.0F);
                    imageNavigation.getBackground().setAlpha(alpha);
                    collapsingToolbar.setTitle("");
                }
            }
        });
        textClassName.setText(classVO.getClassName());
        // Loads the cover with bg_none_cover as placeholder; for a non-null bitmap the icon shows
        // it, and after the next layout pass the icon's drawing cache is blurred into the
        // background image.
        ImageLoader.getInstance().loadBitmap(mContext, classVO.getEbookCover(), R.drawable.bg_none_cover, new CBWithParam() {
            @Override
            public void callBack(Object bitmap) {
                if (bitmap!=null) {
                    final Bitmap b = (Bitmap) bitmap;
                    imageBookIcon.setImageBitmap(b);
                    imageBookIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed first so the blur is built once, not on every later layout.
                            imageBookIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // The cache is read after layout so it has the view's measured size;
                            // caching is turned off again once the blurred copy exists.
                            imageBookIcon.setDrawingCacheEnabled(true);
                            imageBookIcon.buildDrawingCache();
                            Bitmap bitmap1 = imageBookIcon.getDrawingCache();
                            bitmap1 = BitmapUtil.blur(bitmap1, 8.0F, 10.0F);
                            imageBookIcon.setDrawingCacheEnabled(false);

                            // 高斯模糊
                            imageBookIconBlur.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageBookIconBlur.setImageBitmap(bitmap1);

                            BitmapDrawable bitmapDrawable = new BitmapDrawable(b);

                            imageBookIcon.setBackground(bitmapDrawable);
                        }
                    });
                }
            }
        });

        // The header starts from the database record for this class; the notification handler can
        // replace it later.
        lastReadBook = DatabaseManager.getInstance().getLastReadBook(classVO.getId());
        updateLastRead();
    }

    private void updateLastRead(){
        // A record counts only with a positive page total. lastPage is shown one-based, so
        // lastPage 4 of 20 pages shows 5/20.
        if (null != lastReadBook && lastReadBook.getTotalPage() > 0) {
            textPageCount.setText("浏览：" + (lastReadBook.getLastPage() + 1) + "/" + lastReadBook.getTotalPage() + "页");
            final String lastRead = DateUtil.formatDateTime(lastReadBook.getLastReadTime());
            textFileName.setText(lastReadBook.getName());
            buttonContinueRead.setVisibility(View.VISIBLE);
            textReadTime.setText("时间：" + DialogUtil.formatTime(lastRead));
        } else {
            // Without a record the continue button is hidden but keeps its space, and the labels
            // show only their prefixes.
            buttonContinueRead.setVisibility(View.INVISIBLE);
            textReadTime.setText("时间：");
            textPageCount.setText("浏览：");
        }
    }

    /**
     * The binder routes clicks on all four ids here, and the switch picks the action by id.
     */
    @OnClick({R.id.buttonDownloadAll,R.id.buttonContinueRead,R.id.imageNavigation, R.id.imageBookIcon})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buttonDownloadAll:
                // Trial classes may not download; a warning is shown instead.
                if(classVO.isTrialClass()){
                    MessageUtil.show(getDecorView(), getString(R.string.trialClassNotic),MessageUtil.TYPE_WARNING);
                }else{
                    // Only books whose files are not all on disk join the batch, checked against
                    // the files now rather than the stored status.
                    if(unDownCount!=0){
                        downloadList.clear();
                        for (EBook info : datas) {
                            if(!isDownloadCompl(info)) {
                                downloadList.add(info);
                            }
                        }
                        downLoadGrant();
                    }
                }
                break;
            case R.id.buttonContinueRead:
                continueRead();
                break;
            case R.id.imageNavigation:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the reader over the whole loaded list, starting at the last-read book's position as
     * found by indexOf in datas.
     */
    private void continueRead() {
        if (lastReadBook != null) {
            BookReadActivity.start(mContext, datas, datas.indexOf(lastReadBook));
        } else {
            MessageUtil.show(getDecorView(), "当前没有阅读记录");
        }
    }

    private void loadData() {
        // The spinner shows on subscribe. map runs before onNext, so datas and the file scan are
        // updated before the rows are rebuilt. onCompleted then sets the button text from
        // unDownCount.
        addSubscription(ApiManager.getInstance().getBookList(classVO.getId())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).map(new Func1<List<EBook>, List<EBook>>() {
                    @Override
                    public List<EBook> call(List<EBook> eBooks) {
                        return storeBooks(eBooks);
                    }

                    // Replaces datas in place, so the reader launches and the listener lookups see
                    // the new books; initBookGrant then sets the statuses, or first asks for
                    // storage permission.
                    private List<EBook> storeBooks(List<EBook> eBooks) {
                        datas.clear();
                        datas.addAll(eBooks);
                        initBookGrant();
                        return datas;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<EBook>>() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                        buttonDownloadAll.setText(unDownCount==0?"已下载":"全部下载");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only stop the spinner and show the message; items is untouched,
                        // so the previous rows stay on screen.
                        swipeRefreshLayout.setRefreshing(false);
                        MessageUtil.show(getDecorView(), e.getMessage(),MessageUtil.TYPE_ERROR);
                    }

                    @Override
                    public void onNext(List<EBook> eBooks) {
                        showChapters(eBooks);
                    }

                    private void showChapters(List<EBook> eBooks) {
                        // A LinkedHashMap keeps chapters in first-seen order and collects each
                        // chapter's books even when they are not adjacent: books A(ch1), B(ch2)
                        // and C(ch1) give the rows ch1, A, C, ch2, B.
                        if (eBooks != null) {
                            items.clear();
                            Map<String, List<EBook>> categoryList = new LinkedHashMap<>();
                            for (EBook ebook : eBooks) {
                                String cpName = ebook.getChapterName();
                                if (categoryList.containsKey(cpName)) {
                                    categoryList.get(cpName).add(ebook);
                                } else {
                                    List<EBook> list = new ArrayList<EBook>();
                                    list.add(ebook);
                                    categoryList.put(cpName, list);
                                }
                            }
                            if (!categoryList.isEmpty()) {
                                Set<Map.Entry<String, List<EBook>>> entrys = categoryList.entrySet();
                                for (Map.Entry<String, List<EBook>> map : entrys) {
                                    items.add(map.getKey());
                                    for (EBook book : map.getValue()) {
                                        items.add(book);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * Sets each book's status by matching the file name at the end of its book and audio URLs
     * against the .pdf and .mp3 names in the book directory. A book with a URL gets status 1 when
     * its book file is listed and, if it has audio, the audio file too. Otherwise it gets 0, which
     * adds one to unDownCount.
     */
    private void initBook() {
        unDownCount=0;
        File dir = new File(CacheUtil.getBookDir());
        String[] children = dir.list(new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".pdf") || filename.endsWith(".PDF") ||
                        filename.endsWith(".mp3") || filename.endsWith(".MP3")) return true;
                return false;
            }
        });
        if (null != children && children.length > 0) {
            Set<String> names = new HashSet<>();
            for (String str : children) {
                names.add(str);
            }
            for (EBook em : datas) {
                final String url = em.getUrl();
                final String audio = em.getAudio();
                // Books with an empty URL are skipped: their status is kept and they are not
                // counted.
                if (!TextUtils.isEmpty(url)) {
                    final String bookName = FileUtil.getFileName(em.getUrl());
                    if (names.contains(bookName)) {
                        em.setDownloadStatus(1);
                        em.setLocalUrl(CacheUtil.getBookPath(em));
                    }else{
                        em.setDownloadStatus(0);
                    }
                    if (!TextUtils.isEmpty(audio)) {
                        final String audioName = FileUtil.getFileName(em.getAudio());
                        if (names.contains(audioName)) {
                            em.setLocalUrl(CacheUtil.getBookPath(em));
                        }else {
                            em.setDownloadStatus(0);
                        }
                    }
                    if(em.getDownloadStatus()==0){
                        ++unDownCount;
                    }
                }
            }
        }else{
            // With no matching files at all, every book counts as not downloaded (12 books give
            // 12), though their statuses are left as they were.
            unDownCount=datas.size();
        }
        // Posted to the UI thread so the rows and the button can be updated from whichever thread
        // runs the scan.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                buttonDownloadAll.setText(unDownCount==0?"已下载":"全部下载");
            }
        });
    }

    private void pauseAll(){
        FileDownloader.getImpl().pause(downloadListener);
    }

    /**
     * Every callback first drops tasks whose listener is not downloadListener. Progress marks the
     * row as downloading, with status 4 and byte slots 0 and 1 for a PDF, or status 5 and slots 2
     * and 3 for an MP3. Completion and error reset the row and set its new status.
     */
    private FileDownloadListener createLis() {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                if (task.getListener() != downloadListener) {
                    return;
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                if (task.getUrl().endsWith(".pdf") || task.getUrl().endsWith(".PDF")) {
                    // The task's tag is the EBook it was created for in startTask, and that book's
                    // index in items is the adapter position to refresh.
                    final EBook info = (EBook) task.getTag();
                    int pos = items.indexOf(info);
                    EBook eBook=(EBook)(items.get(pos));
                    eBook.setDownloadStatus(4);
                    eBook.getDownloadBytes()[0] =soFarBytes;
                    eBook.getDownloadBytes()[1] =totalBytes;
                    eBook.setDownloadSpeed(task.getSpeed());
                    adapter.notifyItemChanged(pos);
                }else if (task.getUrl().endsWith(".mp3") || task.getUrl().endsWith(".MP3")) {
                    final EBook info = (EBook) task.getTag();
                    int pos = items.indexOf(info);
                    EBook eBook=(EBook)(items.get(pos));
                    eBook.setDownloadStatus(5);
                    eBook.getDownloadBytes()[2] =soFarBytes;
                    eBook.getDownloadBytes()[3] =totalBytes;
                    eBook.setDownloadSpeed(task.getSpeed());
                    adapter.notifyItemChanged(pos);
                }

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {
                super.retry(task, e, soFarBytes, totalBytes);
                if (task.getListener() != downloadListener) {
                    return;
                }

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                if (task.isReusedOldFile()) {
                }
                // A book with both files has two tasks, and both carry the same EBook tag.
                final EBook info = (EBook) task.getTag();
                final int pos = items.indexOf(info);
                final EBook eBook=(EBook)(items.get(pos));
                // Clears the progress state and the finished file's task id, then recomputes the
                // status from disk. In a sequential queue, a book with a PDF and an MP3 therefore
                // shows 0 after its PDF finishes, until its MP3 completes as well.
                eBook.resetDownload();
                if (task.getUrl().endsWith(".pdf") || task.getUrl().endsWith(".PDF")) {
                    eBook.setBookTaskId(0);
                }else{
                    eBook.setAudioTaskId(0);
                }
                eBook.setDownloadStatus(isDownloadCompl(eBook)?1:0);

                adapter.notifyItemChanged(pos);
                // The button shows the downloaded text only when every book in datas has status 1.
                boolean isDownAll=true;
                for (EBook data:datas) {
                    if(1!=data.getDownloadStatus()){
                        isDownAll=false;
                        break;
                    }
                }
                buttonDownloadAll.setText(isDownAll ? "已下载" : "全部下载");
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                // A PDF or MP3 task resets its row here. The toast is shown for any failed file.
                if (task.getUrl().endsWith(".pdf") || task.getUrl().endsWith(".PDF") ||
                        task.getUrl().endsWith(".mp3") || task.getUrl().endsWith(".MP3")) {
                    final EBook info = (EBook) task.getTag();
                    int pos = items.indexOf(info);
                    EBook eBook=(EBook)(items.get(pos));
                    // 恢复原状
                    eBook.setDownloadStatus(0);
                    eBook.resetDownload();
                    adapter.notifyItemChanged(pos);
                }
                Toast.makeText(mContext, task.getFilename() + "下载失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }
            }
        };
    }

    /**
     * True when the book's file exists and, if the book has audio, the audio file exists too; a
     * book with an empty URL counts as complete whatever its audio.
     */
    private boolean isDownloadCompl(EBook info) {
        boolean isComplete=true;
        if (!TextUtils.isEmpty(info.getUrl())) {
            if (!TextUtils.isEmpty(info.getAudio())) {
                File fileBook = new File(CacheUtil.getBookPath(info));
                File fileAudio = new File(CacheUtil.getAudioPath(info));
                if (!fileBook.exists() || !fileAudio.exists())
                    isComplete = false;
            } else {
                File fileBook = new File(CacheUtil.getBookPath(info));
                isComplete = fileBook.exists();
            }
        }
        return isComplete;
    }

    private void checkWifiDownload() {
        // Downloads start at once on Wi-Fi or when the user has allowed other networks; otherwise
        // the dialog asks first.
        if (NetworkUtil.isWifi(App.getContext()) || PreferenceUtils.getBoolean(ALLOW_WIFI_DOWNLOAD, false)) {
            startTask();
        }else{
            showWifiDialog();
        }
    }

    /**
     * Builds one queue over downloadList that downloads files one at a time, asks for up to 500
     * progress callbacks per file and retries a failed file once. Each book yields up to two
     * tasks, book then audio.
     */
    private void startTask(){
        if(!downloadList.isEmpty()){
            FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);
            List<BaseDownloadTask> tasks = new ArrayList<>();
            for (EBook info : downloadList) {
                // A book whose files already exist is not queued, and its row is reset and marked
                // downloaded.
                if(isDownloadCompl(info)){
                    info.resetDownload();
                    info.setDownloadStatus(1);
                    adapter.notifyItemChanged(items.indexOf(info));
                }else {
                    if (!TextUtils.isEmpty(info.getUrl())) {
                        BaseDownloadTask task = FileDownloader.getImpl().create(AppConfig.getFullUrl(info.getUrl()))
                                .setPath(CacheUtil.getBookPath(info))
                                .setTag(info);
                        tasks.add(task);
                        // The id lets a cancel in handleStatusClick pause this file; completed
                        // sets it back to 0.
                        info.setBookTaskId(task.getId());
                    }
                    if (!TextUtils.isEmpty(info.getAudio())) {
                        BaseDownloadTask task = FileDownloader.getImpl().create(AppConfig.getFullUrl(info.getAudio()))
                                .setPath(CacheUtil.getAudioPath(info))
                                .setTag(info);
                        tasks.add(task);
                        info.setAudioTaskId(task.getId());
                    }
                }
            }

            queueSet.setCallbackProgressTimes(500);
            queueSet.setAutoRetryTimes(1);
            queueSet.downloadSequentially(tasks);
            queueSet.start();

            // Cleared so the next click starts a fresh batch; the queued tasks keep their own
            // EBook references through their tags.
            downloadList.clear();
        }
    }

    @AfterPermissionGranted(1003)
    private void downLoadGrant() {
        for (EBook info : downloadList) {
            info.setDownloadStatus(2);
            adapter.notifyItemChanged(items.indexOf(info));
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            checkWifiDownload();
        } else {
            for (EBook info : downloadList) {
                info.setDownloadStatus(0);
                adapter.notifyItemChanged(items.indexOf(info));
            }
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_chat_sd),
                    1003, perms);
        }
    }

    /**
     * Tapping a row opens the reader at that book, unless the class is a trial.
     */
    private ViewProviderListener<EBook> itemClickListener=new ViewProviderListener<EBook>() {

        @Override
        public void onItemClick(EBook data) {
            openBook(data);
        }

        private void openBook(EBook info) {
            if(classVO.isTrialClass()){
                MessageUtil.show(getDecorView(), getString(R.string.trialClassNotic),MessageUtil.TYPE_WARNING);
            }else {
                BookReadActivity.start(mContext, datas, datas.indexOf(info));
            }
        }
    };


    private ViewProviderListener<EBook> statusClickListener = new ViewProviderListener<EBook>() {

        @Override
        public void onItemClick(EBook data) {
            handleStatusClick(data);
        }

        // Acts on the row's current status: 0 queues just this book, 2, 4 or 5 ask to cancel, 3
        // asks to download again, and 1 opens the reader.
        private void handleStatusClick(final EBook info) {
            if(classVO.isTrialClass()){
                MessageUtil.show(getDecorView(), getString(R.string.trialClassNotic),MessageUtil.TYPE_WARNING);
            }else {
                int status=info.getDownloadStatus();
                if(status==0){
                    downloadList.clear();
                    downloadList.add(info);
                    downLoadGrant();
                }else if(status==4||status==2||status==5){
                    DialogUtil.showConfirmDialog("取消下载？", new CB() {
                        @Override
                        public void callBack() {
                            info.setCancelAll(true);
                            // Both of the book's tasks are paused by id and the status is
                            // recomputed from disk, so a cancel after the PDF finished but before
                            // the MP3 leaves status 0.
                            if(info.getBookTaskId()!=0){
                                FileDownloader.getImpl().pause(info.getBookTaskId());
                            }
                            if(info.getAudioTaskId()!=0){
                                FileDownloader.getImpl().pause(info.getAudioTaskId());
                            }
                            info.setDownloadStatus(isDownloadCompl(info) ? 1 : 0);
                            // 通知
                            adapter.notifyItemChanged(items.indexOf(info));


                        }
                    });
                }else if(status==3){
                    DialogUtil.showConfirmDialog("是否重新下载？",new CB() {
                        @Override
                        public void callBack() {
                            downloadList.clear();
                            downloadList.add(info);
                            downLoadGrant();
                        }
                    });
                }else if(status==1){
                    BookReadActivity.start(mContext, datas, datas.indexOf(info));
                }
            }
        }
    };

    @Override
    public void notification(String notificationName, Object data) {
        super.notification(notificationName, data);
        switch (notificationName) {
            case "update_ebook_last_read":
                if (null != data) {
                    lastReadBook = (EBook) data;
                    updateLastRead();
                }
                initBookGrant();
                break;
            default:
                break;
        }
    }

    private void showWifiDialog() {
        // Cancelling the dialog or pressing the negative button returns the queued rows to status
        // 0 and empties the batch. The positive button stores the don't-ask checkbox under
        // ALLOW_WIFI_DOWNLOAD and starts the queue.
        new MaterialDialog.Builder(this)
                .title("提示")
                .content(getString(R.string.network_download_mess))
                .positiveText("继续下载")
                .negativeText("取消")
                .cancelable(true)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        for (EBook info : downloadList) {
                            info.setDownloadStatus(0);
                            adapter.notifyItemChanged(items.indexOf(info));
                        }
                        downloadList.clear();
                    }
                })
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            PreferenceUtils.putBoolean(ALLOW_WIFI_DOWNLOAD, dialog.isPromptCheckBoxChecked());
                            startTask();
                        } else {
                            for (EBook info : downloadList) {
                                info.setDownloadStatus(0);
                                adapter.notifyItemChanged(items.indexOf(info));
                            }
                            downloadList.clear();
                        }
                    }
                })
                .checkBoxPromptRes(R.string.dont_ask_again, false, null)
                .show();

    }

    @AfterPermissionGranted(1003)
    private void initBookGrant() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            initBook();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_chat_sd),
                    1003, perms);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result so EasyPermissions can call the granted and denied callbacks and the
        // methods annotated with the matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Once the permission is permanently denied, only the system settings screen can grant
            // it, so the dialog leads there.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().removeObserver("update_ebook_last_read", this);
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        // Subscribes to the notification handled in notification(), tied to the base class's
        // registration hook.
        NotificationCenter.getInstance().addObserver("update_ebook_last_read", this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(downloadList!=null){
            // Pauses every task queued with downloadListener, so downloads stop when the screen is
            // destroyed.
            FileDownloader.getImpl().pause(downloadListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(downloadList!=null){
            // Leaving the screen, for example by switching apps, also pauses the batch. Paused
            // callbacks change nothing, so rows keep their last shown status until the next scan.
            FileDownloader.getImpl().pause(downloadListener);
        }
    }
}
