/*
 * Reads one e-book out of an ordered list: it shows the book's PDF in a PDFView, plays its audio
 * through BookControl, and downloads whichever file is missing from the cache root. The list,
 * start index and isAll flag come from the Intent built by start. Once storage permission is
 * granted, checkFileTask picks eBookList[index], loads that book's notes from the database and,
 * when the list is partial, fetches the full class list; checkFile then either loads the files or
 * shows the download view. Dragging past the first or last page saves the current page, audio
 * position and read time, moves index and runs checkFileTask again. Notes sit in a page-keyed
 * SparseArray that NotificationCenter events keep in step with the thumbnail strip and the note
 * badge.
 */
package com.zaldaza.cloudclass.university.ui.book;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.app.App;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.BookNoteVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.BitmapUtil;
import com.zaldaza.cloudclass.university.util.CacheUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.widget.bookView.BookControl;
import com.zaldaza.cloudclass.university.widget.bookView.ThumbRecyclerView;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.EBook;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.FileUtil;
import com.zaldaza.zybaseandroid.util.NetworkUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDragMoreListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRecycleListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class BookReadActivity extends BaseActivity implements
        MediaPlayer.OnErrorListener, OnDragMoreListener, OnErrorListener, OnLoadCompleteListener, OnPageChangeListener, OnRecycleListener, EasyPermissions.PermissionCallbacks {
    /**
     * Preference key: while it reads true (the default), loadPDF shows the guide overlay, and
     * tapping the overlay stores false.
     */
    public static final String EBOOK_GUIDE = "ebook_guide";

    @BindView(R.id.thumb_RecyclerView)
    ThumbRecyclerView thumbRecyclerView;
    @BindView(R.id.book_view)
    PDFView bookView;
    @BindView(R.id.image_grid)
    ImageView imageGrid;
    @BindView(R.id.image_note)
    ImageView imageNote;
    @BindView(R.id.text_page)
    TextView textPage;
    @BindView(R.id.text_audio_progress)
    TextView textAudioProgress;
    @BindView(R.id.image_pen)
    ImageView imagePen;
    @BindView(R.id.layout_tool)
    LinearLayout layoutTool;
    @BindView(R.id.audio_seekBar)
    SeekBar audioSeekBar;
    @BindView(R.id.view_stub_download)
    ViewStub viewStubDownload;
    @BindView(R.id.fab_play)
    FloatingActionButton fabPlay;
    @BindView(R.id.text_note_count)
    TextView textNoteCount;
    @BindView(R.id.view_stub_guide)
    ViewStub viewStubGuide;
    @BindView(R.id.layout_seekBar)
    FrameLayout layoutSeekBar;
    private BookControl bookControl;

    /**
     * Preference key set from the checkbox in the wifi dialog; when true, downloads start on any
     * network without asking.
     */
    public static final String ALLOW_WIFI_DOWNLOAD = "ALLOW_WIFI_DOWNLOAD";
    private int index; // 目前阅读到哪本书的标记
    private List<EBook> eBookList; // 一组书籍列表
    private EBook eBook;
    private String rootPath; // 资源根目录
    private File pdfFile;
    private File voiceFile;
    /**
     * Notes of the current book grouped by page number; it is filled in checkFileTask, edited in
     * notification and handed to thumbRecyclerView in loadComplete.
     */
    private SparseArray<List<BookNoteVO>> notes;
    /**
     * Listener of the running download queue, kept so onDestroy can pause the tasks it drives.
     */
    private FileDownloadListener queueTarget;
    /**
     * True once eBookList holds the class's full list from the server, so checkFileTask does not
     * fetch it again.
     */
    private boolean isAll;

    // 由选中书开始阅读，单本
    public static void start(Context context, EBook eBook) {
        start(context, Collections.singletonList(eBook), 0, false);
    }

    public static void start(Context context, List<EBook> eBookList, int index) {
        start(context, eBookList, index, false);
    }

    /**
     * The list is copied into an ArrayList because the extra is read back with
     * getParcelableArrayListExtra; a negative index is stored as 0.
     */
    public static void start(Context context, List<EBook> eBookList, int index, boolean isAll) {
        Intent intent = new Intent(context, BookReadActivity.class);
        intent.putExtra("eBooks", new ArrayList<>(eBookList));
        intent.putExtra("index", index < 0 ? 0 : index);
        intent.putExtra("isAll", isAll);
        context.startActivity(intent);
    }

    @Override
    protected void processExtraData(Intent intent) {
        super.processExtraData(intent);
        // Keys match those written by start; when an extra is absent, index defaults to 0 and
        // isAll to false.
        eBookList = intent.getParcelableArrayListExtra("eBooks");
        index = intent.getIntExtra("index", 0);
        isAll = intent.getBooleanExtra("isAll", false);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        DensityUtil.setStatusBar(this);
        DensityUtil.fitToolbar(this, toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_read);
        // Binding must come before the lines below, which use thumbRecyclerView, textPage and the
        // other bound views.
        ButterKnife.bind(this);
        rootPath = CacheUtil.getRootPath();
        thumbRecyclerView.setTextView(textPage);
        bookControl = new BookControl(this);
        // The audio controller drives the progress text, play button and seek bar given here;
        // checkFile resets it for each book.
        bookControl.textProgress(textAudioProgress).floatingButton(fabPlay).seekBar(audioSeekBar);
        BitmapUtil.setTint(this, imageGrid, R.color.textColorPrimary);
        BitmapUtil.setTint(this, imagePen, R.color.textColorPrimary);
        BitmapUtil.setTint(this, imageNote, R.color.textColorPrimary);
        // Loading starts here, or after the permission prompt, when the annotated checkFileTask
        // runs again.
        checkFileTask();
    }

    private void loadAllBook() {
        // Fetches the class list for the current book. On success the result replaces eBookList,
        // and index becomes this book's position in it, or 0 when indexOf finds nothing, so later
        // drags move through the whole class. On error the list passed in stays in use.
        addSubscription(ApiManager.getInstance().getEBookList(eBook.getClassesId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object eBooks) {
                        // The raw Subscriber delivers Object, so the result is cast to the list
                        // type here.
                        applyBookList((List<EBook>) eBooks);
                    }

                    private void applyBookList(List<EBook> eBooks) {
                        isAll = true;
                        eBookList = eBooks;
                        index = eBookList.indexOf(eBook);
                        if(index == -1) index = 0;
                    }
                }));
    }

    /**
     * Runs again automatically when request code 1003 is granted, and is also called after
     * onDragFirst or onDragLast moves index to open another book.
     */
    @AfterPermissionGranted(1003)
    private void checkFileTask() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // index must already lie within eBookList; the book, title and notes all follow from
            // it before checkFile runs.
            eBook = eBookList.get(index);
            toolbar.setTitle(eBook.getName());
            notes = DatabaseManager.getInstance().getBookNotes(eBook.getId());  // 读取笔记列表
            // Only the first book opened from a partial list triggers the fetch, because the fetch
            // sets isAll.
            if(!isAll)
                loadAllBook();
            checkFile();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_chat_sd),
                    1003, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Each non-empty URL maps to a file in rootPath named after that URL, and an empty URL gives a
     * null file. Whatever is present gets loaded; if any named file is absent, the download view
     * appears instead. Example: a PDF URL, no audio URL and the PDF on disk take the PDF-only
     * branch with audio controls hidden; both URLs set but the audio not on disk falls through to
     * the download view.
     */
    private void checkFile() {
        bookControl.reset();
        DatabaseManager.getInstance().setCurrentBook(eBook);
        if (!TextUtils.isEmpty(eBook.getUrl())) {
            pdfFile = new File(rootPath, FileUtil.getFileName(eBook.getUrl()));
        } else pdfFile = null;
        if (!TextUtils.isEmpty(eBook.getAudio())) {
            voiceFile = new File(rootPath, FileUtil.getFileName(eBook.getAudio()));
        } else voiceFile = null;

        // With neither URL there is nothing to load or download, so the method stops after the
        // reset.
        if (pdfFile == null && voiceFile == null) return;

        if (pdfFile == null && voiceFile != null && voiceFile.exists()) {  // 只有语音文件存在将只出现音频播放条
            // This book has only audio, so recycle clears any PDF still shown from a previous
            // book.
            bookView.recycle();
            loadVoice();
        } else if ((voiceFile == null) && (pdfFile != null) && pdfFile.exists()) { // 只有PDF文件存在将只显示PDF页面
            bookControl.setVisibility(View.GONE);  // 隐藏音频控制器
            loadPDF(); // 加载PDF页面
        } else if (pdfFile != null && voiceFile != null && pdfFile.exists() && voiceFile.exists()) {
            loadPDF(); // 加载PDF页面
            loadVoice();
        } else {
            showDownLoadView();
        }
    }

    /**
     * checkFile calls this only once voiceFile exists; registering this activity as error listener
     * routes a broken audio file to the re-download prompt in onError.
     */
    private void loadVoice() {
        bookControl.setVisibility(View.VISIBLE);
        bookControl.setBook(eBook);
        bookControl.setFile(voiceFile);  // 有音频加载音频控制器
        bookControl.setOnErrorListener(this);  // 设置对音频控制流加载失败的回调监听
    }

    private void loadPDF() {  // 加载PDF
        // The guide appears each time a PDF opens, until its overlay has been tapped once.
        if (PreferenceUtils.getBoolean(EBOOK_GUIDE, true))
            showGuideView();
        // Opens this book at its saved last page, and every listener is this activity.
        bookView.fromFile(pdfFile)
                .defaultPage(eBook.getLastPage())
                .enableDoubletap(false)
                .onLoad((OnLoadCompleteListener) this)
                .onError((OnErrorListener) this)
                .onPageChange((OnPageChangeListener) this)
                .onDragMore((OnDragMoreListener) this)
                .onRecycle((OnRecycleListener) this)
                .enableSwipe(true)
                .load();
    }

    /**
     * An inflated ViewStub no longer has a parent, so a null parent means the guide already exists
     * and only needs to be shown again. Otherwise the stub is inflated once, and its root hides
     * itself and stores false for EBOOK_GUIDE on tap.
     */
    private void showGuideView() {
        if (viewStubGuide.getParent() == null) {
            viewStubGuide.setVisibility(View.VISIBLE);
            return;
        }
        viewStubGuide.inflate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStubGuide.setVisibility(View.GONE);
                PreferenceUtils.putBoolean(EBOOK_GUIDE, false);
            }
        });
    }

    /**
     * The toolbar and the thumbnail strip always share one visibility; onViewClicked reads the
     * toolbar's to choose the next state.
     */
    private void showControl(int visibility) {
        toolbar.setVisibility(visibility);
        thumbRecyclerView.setVisibility(visibility);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled note list changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BookNoteListActivity.BOOK_NOTE_SELECT:
                    // This result carries the target page in "page". A missing extra gives -1,
                    // which is ignored.
                    int page = data.getIntExtra("page", -1);
                    if (page >= 0) {
                        bookView.jumpTo(page);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.book_view, R.id.image_grid, R.id.image_note, R.id.image_pen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.book_view:
                // Tapping the page toggles the controls; any toolbar state other than INVISIBLE
                // counts as shown and gets hidden.
                if (toolbar.getVisibility() == View.INVISIBLE)
                    showControl(View.VISIBLE);
                else
                    showControl(View.INVISIBLE);
                break;
            case R.id.image_grid: // 页码缩略图
                // The controls are made visible first so the grid switch can be seen, then
                // thumbRecyclerView toggles its mode using the toolbar.
                if (toolbar.getVisibility() == View.INVISIBLE)
                    showControl(View.VISIBLE);
                thumbRecyclerView.switchMode(toolbar);
                break;
            case R.id.image_note: // 笔记列表
                // The note list and the new-note screen both open at the PDF's current page; the
                // list opens only when eBookList is non-empty.
                if (eBookList != null && eBookList.size() > 0)
                    BookNoteListActivity.start(mActivity, eBook, bookView.getCurrentPage());
                break;
            case R.id.image_pen: // 添加笔记
                AddBookNoteActivity.start(mActivity, eBook, bookView.getCurrentPage());
                break;
        }
    }

    // 显示下载书籍界面
    private View downloadView;
    private ImageView imageIcon;
    private TextView textName;
    private Button buttonDownload;
    private LinearLayout layoutDownload;
    private TextView textProgress;
    private ProgressBar progressbar;

    /**
     * On first use this inflates the download stub and caches its child views in the fields above.
     * It then resets the view to its start state: name shown, download button visible, progress
     * hidden and zeroed. It is also the retry path from both load-error prompts and from the
     * download error callback, so it must work on a view that is already inflated;
     * setOnClickListener replaces the previous listener rather than adding one.
     */
    void showDownLoadView() {
        showControl(View.VISIBLE);
        if (downloadView == null) {
            downloadView = viewStubDownload.inflate();
            imageIcon = (ImageView) downloadView.findViewById(R.id.image_icon);
            textName = (TextView) downloadView.findViewById(R.id.text_name);
            buttonDownload = (Button) downloadView.findViewById(R.id.button_download);
            layoutDownload = (LinearLayout) downloadView.findViewById(R.id.layout_download);
            textProgress = (TextView) downloadView.findViewById(R.id.text_progress);
            progressbar = (ProgressBar) downloadView.findViewById(R.id.progressbar);
        }
        downloadView.setVisibility(View.VISIBLE);
        // Reading tools and the audio bar stay hidden while the download view is up; a completed
        // download restores them.
        layoutTool.setVisibility(View.INVISIBLE);
        layoutSeekBar.setVisibility(View.INVISIBLE);
        textName.setText(eBook.getName());
        buttonDownload.setVisibility(View.VISIBLE);
        layoutDownload.setVisibility(View.GONE);
        textProgress.setText("");
        progressbar.setProgress(0);
        buttonDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否仅在Wifi下载
                if (NetworkUtil.isWifi(App.getContext()) || PreferenceUtils.getBoolean(ALLOW_WIFI_DOWNLOAD, false)) {
                    // Hiding the button before starting keeps a second tap from queueing the same
                    // files again.
                    buttonDownload.setVisibility(View.GONE);
                    startDownloadFile();
                } else {
                    showWifiDialog();
                }
            }
        });
    }

    /**
     * Asks before downloading without wifi. Only the positive button acts: it stores the checkbox
     * state under ALLOW_WIFI_DOWNLOAD, so a checked box skips this dialog next time, then starts
     * the download as the direct path does. Cancelling or the negative button leaves the download
     * button showing.
     */
    private void showWifiDialog() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content(getString(R.string.network_download_mess))
                .positiveText("继续下载")
                .negativeText("取消")
                .cancelable(true)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            PreferenceUtils.putBoolean(ALLOW_WIFI_DOWNLOAD,
                                    dialog.isPromptCheckBoxChecked());
                            buttonDownload.setVisibility(View.GONE);
                            startDownloadFile();
                        }
                    }
                }).checkBoxPromptRes(R.string.dont_ask_again, false, null).show();
    }

    /**
     * Builds one task for each non-null file, downloading the full server URL to the exact path
     * checkFile looks for, so the next checkFile finds the finished file. The tasks run together
     * in one queue with one automatic retry each.
     */
    private void startDownloadFile() {
        layoutDownload.setVisibility(View.VISIBLE);
        final List<BaseDownloadTask> downloadTasks = new ArrayList<>();
        if (pdfFile != null)
            downloadTasks.add(FileDownloader.getImpl().create(AppConfig.getFullUrl(eBook.getUrl())).setPath(pdfFile.getPath()));
        if (voiceFile != null)
            downloadTasks.add(FileDownloader.getImpl().create(AppConfig.getFullUrl(eBook.getAudio())).setPath(voiceFile.getPath()));

        queueTarget = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Every task that reaches this callback recounts all tasks. Only when every task
                // passes the status check does the view close and checkFile load the files, once:
                // a task's status is over before its own callback comes, so two callbacks may count all.
                int count = 0;  // 完成计数
                for (BaseDownloadTask sTask : downloadTasks) {
                    if (FileDownloadStatus.isOver(sTask.getStatus())) count++;
                }
                if (count == downloadTasks.size() && downloadView.getVisibility() == View.VISIBLE) {
                    downloadView.setVisibility(View.GONE);
                    layoutTool.setVisibility(View.VISIBLE);
                    layoutSeekBar.setVisibility(View.VISIBLE);
                    checkFile();
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Only when every task is over does the view go back to its start state, so the
                // download button returns instead of a stalled progress bar.
                int count = 0;
                for (BaseDownloadTask sTask : downloadTasks) {
                    if (FileDownloadStatus.isOver(sTask.getStatus())) count++;
                }
                if (count == downloadTasks.size()) showDownLoadView();
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Sums bytes over all tasks so the bar shows one combined figure. Example: a
                // 3,000,000-byte PDF half done and a 1,000,000-byte audio not yet started give max
                // 4,000,000 and progress 1,500,000.
                int allTotal = 0;
                int allCurrent = 0;
                for (BaseDownloadTask sTask : downloadTasks) {
                    allTotal += sTask.getSmallFileTotalBytes();
                    allCurrent += sTask.getSmallFileSoFarBytes();
                }
                progressbar.setMax(allTotal);
                String tol = FileUtil.formatSize(allTotal);
                String cur = FileUtil.formatSize(allCurrent);
                textProgress.setText(String.format("正在下载...（%s/%s）", cur, tol));
                progressbar.setProgress(allCurrent);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {

            }
        };
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(queueTarget);
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(downloadTasks);
        queueSet.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio stops whenever the activity leaves the foreground.
        if (bookControl != null) bookControl.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notes != null) notes.clear();
        if (bookControl != null) bookControl.release();
        // Pausing by listener stops the tasks still running in this queue, so their callbacks no
        // longer update this activity's views.
        if (queueTarget != null) FileDownloader.getImpl().pause(queueTarget);
    }

    @Override
    public void notification(String name, Object object) {
        super.notification(name, object);
        // The names compared here are those registered in registerNotification. A deleted note is
        // removed from its page's list by equality, and the thumbnail and badge refresh only when
        // that page had notes.
        if (name.equals("delete_book_note")) {
            BookNoteVO bookNoteVO = (BookNoteVO) object;   // 被删除的笔记
            List<BookNoteVO> bNotes = notes.get(bookNoteVO.getPage()); //获取那本书中当前页码对应的笔记列表
            if (bNotes != null && bNotes.size() > 0) {
                bNotes.remove(bookNoteVO);  // 删除此页笔记列表中的此条笔记
                thumbRecyclerView.notifyNoteChange(bookNoteVO.getPage()); // 通知更新这一页的笔记计数
                setNoteCount();
            }
        } else if (name.equals("add_book_note")) {
            BookNoteVO bookNoteVO = (BookNoteVO) object;  // 添加/修改的笔记
            List<BookNoteVO> bNotes = notes.get(bookNoteVO.getPage());  // 通过页号获取笔记列表
            // An added or edited note either starts a new list for its page or, in an existing
            // list, replaces an equal entry or is appended. Example: editing a note already on
            // page 4 finds it with indexOf and overwrites it in place, so that page's count stays
            // the same.
            if (bNotes == null || bNotes.size() == 0) { // 如果这页没有笔记
                bNotes = new ArrayList<>();  // 创建这页的笔记列表
                notes.put(bookNoteVO.getPage(), bNotes);  //  将这页笔记加入笔记列表缓存中去
                bNotes.add(bookNoteVO);  // 加入新添加的笔记，显示到缩略图中去
            } else {
                int count = bNotes.indexOf(bookNoteVO);  // 获取新添加的笔记对象在这页笔记列表中的位置
                if (count == -1)
                    bNotes.add(bookNoteVO);
                else
                    bNotes.set(count, bookNoteVO); // 修改时不用在缩略图中添加，但是需要更新缩略图的笔记标记
            }
            thumbRecyclerView.notifyNoteChange(bookNoteVO.getPage());  //通知更新这一页的笔记状态标记
            setNoteCount();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves grid mode; only from list mode does it save progress, free the PDF and
        // post the book as update_ebook_last_read before closing.
        if (thumbRecyclerView.isGrid())
            thumbRecyclerView.switchMode(toolbar);
        else {
            saveLastStatus();
            bookView.recycle();
            NotificationCenter.getInstance().post("update_ebook_last_read", eBook);
            super.onBackPressed();
        }
    }

    private void setNoteCount() {  // 设置笔记徽章
        List<BookNoteVO> bNotes = notes.get(bookView.getCurrentPage()); //获取当前页码对应的笔记列表
        if (bNotes == null || bNotes.size() == 0) {
            textNoteCount.setVisibility(View.GONE);
        } else {
            // The badge stops at 99: a page with 120 notes shows 99.
            int count = bNotes.size() > 99 ? 99 : bNotes.size();
            textNoteCount.setText(String.valueOf(count));
            textNoteCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After resetting the controller, this offers a re-download; returning false tells MediaPlayer
     * the error was not handled here.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        bookControl.reset();  // 出错了就重置控制器
        MessageUtil.showConfirm("加载失败，音频文件可能已损坏，是否重新下载？", new CB() {
            @Override
            public void callBack() {
                showDownLoadView();
            }
        });
        return false;
    }

    @Override
    public void loadComplete(int nbPages) { // 页面加载完成时
        // Notes and the PDF view reach the thumbnail strip only after the document has loaded and
        // its page count is known.
        thumbRecyclerView.setNotes(notes);
        thumbRecyclerView.bindBookView(bookView);
    }

    @Override
    public void onPageChanged(final int page, int pageCount) { // 页面间跳转时
        showControl(View.INVISIBLE);  // 翻页时隐藏工具栏和缩略图

        setNoteCount();  // 设置笔记标记

        // Selection is posted to the strip so it runs after this callback returns.
        thumbRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                thumbRecyclerView.setSelect(page);
            }
        });
    }

    @Override
    public void onError(Throwable t) {// PDF加载失败
        MessageUtil.showConfirm("加载失败，PDF文件可能已损坏，是否重新下载？", new CB() {
            @Override
            public void callBack() {
                showDownLoadView();
            }
        });
    }

    @Override
    public void onDragFirst() {
        // At index 0 only a tip appears. Otherwise confirming saves this book's state before index
        // moves back, because checkFileTask replaces eBook.
        if (index == 0)
            MessageUtil.showTip("没有上一本啦~");
        else
            MessageUtil.showConfirm("已经是第一页啦，是否阅读上一本？", new CB() {
                @Override
                public void callBack() {
                    saveLastStatus();
                    index--;
                    checkFileTask();
                }
            });
    }

    @Override
    public void onDragLast() {
        // At the last index only a tip appears; confirming saves this book, then opens the next
        // one in eBookList.
        if (index == eBookList.size() - 1)
            MessageUtil.showTip("没有下一本啦~");
        else
            MessageUtil.showConfirm("已经是最后一页啦，是否阅读下一本？", new CB() {
                @Override
                public void callBack() {
                    saveLastStatus();
                    index++;
                    checkFileTask();
                }
            });
    }

    @Override
    public void onRecycle() {
        // Frees the thumbnails whenever the PDF view is recycled, as happens on back press and
        // when an audio-only book opens.
        thumbRecyclerView.recycle();
    }

    private void saveLastStatus() {
        // eBook is still null when permission has not been granted yet, so there is nothing to
        // save.
        if (eBook == null) return;
        eBook.setLastPage(bookView.getCurrentPage());  // 保存最后一次读到的页数
        eBook.setTotalPage(bookView.getPageCount());  // 保存总页数
        eBook.setLastVoiceTime(bookControl.getCurrentPosition());  // 保存最后一次播放到的时间点
        eBook.setLastReadTime((int) DateUtil.currentTime());  // 保存最后一次阅读电子书的时间点
        DatabaseManager.getInstance().saveBook(eBook);  // 保存到本地
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        // These two names must match the strings compared in notification.
        NotificationCenter.getInstance().register("delete_book_note", this); // 监听笔记删除
        NotificationCenter.getInstance().register("add_book_note", this); // 监听笔记添加（修改）
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().unregister("delete_book_note", this); // 移除笔记删除监听
        NotificationCenter.getInstance().unregister("add_book_note", this); // 移除笔记添加监听
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // rerun the annotated checkFileTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app settings dialog; an ordinary denial leaves no book
        // loaded.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
