/*
 * Drives the lesson-resource screens of the app under Robolectric, from a signed-in student's
 * course tab to resource lists, video, document viewer and e-book reader. course() reaches a class
 * home and resources() builds on it to open one knowledge point's resource list. Each test then
 * taps through screens with the local tap helper and the Screens helpers open, waitFor, type and
 * click, checking what each screen lists or shows. The download tests call storageAndDownloads
 * first so that the permission and the player's media are set before any book screen opens. They
 * use waitPassing so that the downloader's service actually runs and the looper clock moves on.
 */
package com.zaldaza.cloudclass.university.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.daimajia.swipe.SwipeLayout;
import com.afollestad.materialdialogs.MaterialDialog;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.ui.book.AddBookNoteActivity;
import com.zaldaza.cloudclass.university.ui.book.BookDetailActivity;
import com.zaldaza.cloudclass.university.ui.book.BookNoteDialog;
import com.zaldaza.cloudclass.university.ui.book.BookNoteListActivity;
import com.zaldaza.cloudclass.university.ui.book.BookReadActivity;
import com.zaldaza.cloudclass.university.ui.classroom.CourseContentListActivity;
import com.zaldaza.cloudclass.university.ui.classroom.res.AllResourceActivity;
import com.zaldaza.cloudclass.university.ui.classroom.res.DocActivity;
import com.zaldaza.cloudclass.university.ui.classroom.res.DocAllPictureActivity;
import com.zaldaza.cloudclass.university.ui.classroom.res.DocGalleryActivity;
import com.zaldaza.cloudclass.university.ui.classroom.res.VideoActivity;
import com.zaldaza.cloudclass.university.ui.main.MainActivity;
import com.zaldaza.cloudclass.university.util.CacheUtil;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.widget.docView.DocPagerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static com.zaldaza.cloudclass.university.ui.AccountJobsTest.title;
import static com.zaldaza.cloudclass.university.ui.HomeJobsTest.find;
import static com.zaldaza.cloudclass.university.ui.HomeJobsTest.listed;
import static com.zaldaza.cloudclass.university.ui.Screens.click;
import static com.zaldaza.cloudclass.university.ui.Screens.open;
import static com.zaldaza.cloudclass.university.ui.Screens.shows;
import static com.zaldaza.cloudclass.university.ui.Screens.text;
import static com.zaldaza.cloudclass.university.ui.Screens.type;
import static com.zaldaza.cloudclass.university.ui.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lesson's resources, the video lesson, the document viewer and the e-books, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ResJobsTest extends StandInTest {

    private static final String PHONE = "13800000003";

    /** A student of 第一学院 on the home of 高等数学一班, opened from the course tab. */
    private CourseContentListActivity course() {
        // The student is signed in with this fixed phone, and the second child of the bottom bar
        // (index 1) is tapped to reach the class list.
        MainActivity main = HomeJobsTest.student(server, PHONE);
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        // The class list fills in through the HTTP calls, so its row is awaited before it is
        // tapped.
        waitFor(() -> listed(main, "高等数学一班"));
        tap(main, "高等数学一班");
        CourseContentListActivity course = open(CourseContentListActivity.class);
        // The first knowledge point is awaited here so that callers can tap it at once.
        waitFor(() -> listed(course, "1.1 函数"));
        return course;
    }

    /** The resources of the knowledge point 1.1 函数. */
    private AllResourceActivity resources() {
        CourseContentListActivity course = course();
        tap(course, "1.1 函数");
        AllResourceActivity all = open(AllResourceActivity.class);
        waitFor(() -> listed(all, "函数的概念（视频）"));
        return all;
    }

    /** The student lets the app write its files; the device's player reads the MP3 once it is downloaded (77 frames of 26 ms). */
    private static void storageAndDownloads() {
        // Granted before any screen asks. Without it the reader closes on back, as the storage
        // test near the end checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MediaInfo(2011, 0) gives a duration of 2011 ms and no preparation delay. It is
        // registered under the same path the reader plays, book1.mp3 in the book directory. 2011
        // ms is 2 whole seconds, so the reader's total reads 00:02.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(CacheUtil.getBookDir(), "book1.mp3").getPath()),
                new ShadowMediaPlayer.MediaInfo(2011, 0));
    }

    /** Taps the row (or the item) that shows this text. */
    private static void tap(Activity screen, String text) {
        // The decor view spans the whole window, so text anywhere on the screen, toolbar included,
        // can be found.
        tap(screen.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        listed(root, text);
        // Climbs from the matched text view to the first clickable ancestor. It stops at a direct
        // child of a RecyclerView, which is the row whose click the list handles.
        View view = find(root, text);
        while (!view.isClickable() && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // A check that is already true makes waitFor idle the main looper once, so work posted by
        // the click runs before returning.
        waitFor(() -> true);
    }

    /** Like waitFor, with the clock of the main looper going on (the downloader's and player's steps). */
    private static void waitPassing(java.util.function.BooleanSupplier check) {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> {
            // Android starts the downloader's service when the app asks for it
            Intent start = shadowOf(app).getNextStartedService();
            if (start != null && start.getComponent().getClassName().equals(FileDownloadService.SharedMainProcessService.class.getName())) {
                // Robolectric only records started services, so the downloader's shared service is
                // built here and given one start command (flags 0, start id 1). Without this no
                // download would begin.
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, start).create().startCommand(0, 1);
            }
            // Each round moves the looper clock on by 10 ms. Over up to 1000 rounds the
            // downloader's and player's delayed steps get up to 10 s of looper time.
            Screens.pass(10);
            return check.getAsBoolean();
        });
    }

    /**
     * Throws if the id is missing from the dialog or is not a TextView.
     */
    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search: the view itself is checked first, then its children in order. It returns
     * the first match, or null when none is found.
     */
    private static <T extends View> T child(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = child(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void allResourcesOfALessonListItsBooksDocumentsAndVideos() {
        CourseContentListActivity course = course();
        // The second knowledge point has no resources, so its list shows only the empty message.
        tap(course, "1.2 极限");
        AllResourceActivity none = open(AllResourceActivity.class);
        waitFor(() -> shows(none, "老师尚未发布相关资源"));

        // The course screen stays open behind the resource screens, so it can be tapped again
        // without going back.
        tap(course, "1.1 函数");
        AllResourceActivity all = open(AllResourceActivity.class);
        assertEquals("资源列表", title(all));
        waitFor(() -> listed(all, "函数的概念（视频）"));
        assertTrue(listed(all, "高等数学（上册）"));
        assertTrue(listed(all, "函数的概念（讲义）"));
        assertTrue(listed(all, "时长：12:34"));
        // the reader reads the book once the student lets the app use the storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(all, "高等数学（上册）");
        assertEquals("高等数学（上册）", title(open(BookReadActivity.class)));
    }

    @Test
    public void aDocumentNotYetReadShowsNoReadingTime() {
        AllResourceActivity all = resources();
        assertTrue(listed(all, "函数的概念（讲义）"));
        // A reading time of 0 formats to this text. An unread handout's row must not show it, so
        // the view is either absent or hidden.
        View time = find(all.getWindow().getDecorView(), "最近阅读时间：" + DateUtil.formatDateTime(0));
        assertTrue(time == null || time.getVisibility() != View.VISIBLE);
    }

    @Test
    public void theVideoLessonPlaysWithItsResourcesAndKeepsLocalNotes() {
        AllResourceActivity all = resources();
        tap(all, "函数的概念（视频）");
        VideoActivity video = open(VideoActivity.class);
        assertTrue(shows(video, "资源"));
        assertTrue(listed(video, "函数的概念（讲义）"));

        ((ViewPager) video.findViewById(R.id.viewPager)).setCurrentItem(1);
        type(video, R.id.editText_input, "极限的记号");
        click(video, R.id.btn_done);
        assertTrue(listed(video, "极限的记号"));

        // a tapped handout takes the player's place, the video goes on in a small window
        ((ViewPager) video.findViewById(R.id.viewPager)).setCurrentItem(0);
        tap(video, "函数的概念（讲义）");
        // The DocPagerView is searched for inside the video container, which proves the handout
        // now fills the player's place.
        waitFor(() -> child(video.findViewById(R.id.videoContainer), DocPagerView.class) != null
                && shows(video, "当前为1/3"));
    }

    @Test
    public void theDocumentViewerShowsPagesNotesAutoScrollAndWatermarkThenAllPagesAndTheGallery() {
        AllResourceActivity all = resources();
        tap(all, "函数的概念（讲义）");
        DocActivity doc = open(DocActivity.class);
        assertEquals("函数的概念（讲义）", title(doc));
        // The handout has 3 pages and opens on the first one.
        waitFor(() -> shows(doc, "当前为1/3"));
        assertTrue(shows(doc, "示例学堂版权所有，违者必究"));
        assertTrue(shows(doc, "第一学院\n示例学堂"));

        type(doc, R.id.editText_input, "定义域");
        click(doc, R.id.btn_done);
        assertTrue(listed(doc, "定义域"));

        // auto-scroll: on, one second more than the 2 s it starts from, then the pages turn by themselves
        click(doc, R.id.image_auto_setting);
        // Kept as a reference because the next tap opens a second dialog, which then becomes the
        // latest one.
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.tv_add).performClick();
        // Adding time while auto-play is off is refused with a message dialog; the settings dialog
        // stays.
        assertEquals("请先开启自动播放", dialogText(ShadowDialog.getLatestDialog(), R.id.tv_message));
        settings.findViewById(R.id.image_auto).performClick();
        settings.findViewById(R.id.tv_add).performClick();
        // Auto-play is switched on, then one second is added to the 2 s start: 2 + 1 gives 3s.
        assertEquals("3s", dialogText(settings, R.id.tv_time));
        settings.findViewById(R.id.btn_ready).performClick();
        assertFalse(settings.isShowing());
        // With a 3 s interval, 2900 ms is still on page 1. Another 200 ms makes 3100 ms, past the
        // 3000 ms mark, so page 2 follows.
        Screens.pass(2900);
        assertTrue(shows(doc, "当前为1/3"));
        Screens.pass(200);
        waitFor(() -> shows(doc, "当前为2/3"));
        // the page's notes follow the page; all notes list them all
        assertFalse(listed(doc, "定义域"));
        click(doc, R.id.text_all_notes);
        assertTrue(listed(doc, "定义域"));

        shadowOf(doc).clickMenuItem(R.id.action_all_ppt);
        DocAllPictureActivity grid = open(DocAllPictureActivity.class);
        RecyclerView cells = grid.findViewById(R.id.recyclerView);
        // Three cells, one per page of the handout.
        waitFor(() -> cells.getAdapter().getItemCount() == 3);
        listed(grid, "3");
        // Tapping cell 3 opens the gallery on that page, 3/3.
        tap(grid, "3");
        DocGalleryActivity gallery = open(DocGalleryActivity.class);
        assertTrue(shows(gallery, "当前为3/3"));
    }

    @Test
    public void eBooksAreListedByChapterDownloadedAndReadWithPageNotes() throws IOException {
        // Must run before the book screens open, so the permission is granted and the audio's
        // media is known.
        storageAndDownloads();
        CourseContentListActivity course = course();
        shadowOf(course).clickMenuItem(R.id.action_book);
        BookDetailActivity books = open(BookDetailActivity.class);
        waitFor(() -> listed(books, "第一章 函数与极限") && listed(books, "第二章 导数"));
        assertTrue(listed(books, "高等数学（上册）"));
        assertTrue(listed(books, "导数习题集"));
        assertEquals("全部下载", text(books, R.id.buttonDownloadAll));

        // on mobile data the app asks first
        click(books, R.id.buttonDownloadAll);
        // The confirmation appears because the app treats the connection as mobile data. The
        // positive action accepts the download.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // The button text turns to the downloaded label only after all files are written.
        waitPassing(() -> "已下载".equals(text(books, R.id.buttonDownloadAll)));
        for (String file : new String[]{"book1.pdf", "book1.mp3", "book2.pdf"}) {
            // Each file is compared byte for byte with the server's copy. replace('2', '1') maps
            // book2.pdf to book1.pdf, while book1.pdf and book1.mp3 stay unchanged, so the second
            // book must equal the first one's PDF.
            assertArrayEquals(file, Files.readAllBytes(new File("../stubs/cloudclass-server/files", file.replace('2', '1')).toPath()),
                    Files.readAllBytes(new File(CacheUtil.getBookDir(), file).toPath()));
        }

        tap(books, "高等数学（上册）");
        BookReadActivity read = open(BookReadActivity.class);
        assertEquals("高等数学（上册）", title(read));
        // pdfium's native library does not load off-device: the PDF ends in the reader's error
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("加载失败，PDF文件可能已损坏，是否重新下载？", ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        // The negative button declines the download again and leaves the reader open for its audio
        // part.
        failed.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        waitPassing(() -> "00:00/00:02".equals(text(read, R.id.text_audio_progress)));
        click(read, R.id.fab_play);
        // 1200 ms of play gives 1 whole second, so the progress reads 00:01 of 00:02. The second
        // tap on play then stops it.
        Screens.pass(1200);
        waitPassing(() -> "00:01/00:02".equals(text(read, R.id.text_audio_progress)));
        click(read, R.id.fab_play);

        click(read, R.id.image_pen);
        AddBookNoteActivity add = open(AddBookNoteActivity.class);
        shadowOf(add).clickMenuItem(R.id.action_add_book_note);
        // An empty note is refused with a toast and the add screen stays open.
        assertEquals("笔记内容不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_content, "复合函数");
        shadowOf(add).clickMenuItem(R.id.action_add_book_note);
        assertTrue(add.isFinishing());
        // The add screen finishes once the note is saved, and the reader's count goes from none to
        // 1.
        assertEquals("1", text(read, R.id.text_note_count));

        click(read, R.id.image_note);
        BookNoteListActivity notes = open(BookNoteListActivity.class);
        // A note is stored with the page it was written on, here page 1.
        waitFor(() -> listed(notes, "复合函数") && listed(notes, "第1页"));
        tap(notes, "编辑");
        BookNoteDialog dialog = open(BookNoteDialog.class);
        type(dialog, R.id.edit_note_content, "复合函数的定义域");
        click(dialog, R.id.text_note_save);
        waitFor(() -> listed(notes, "复合函数的定义域"));

        tap(notes, "编辑");
        BookNoteDialog again = open(BookNoteDialog.class);
        click(again, R.id.text_note_delete);
        // Deleting from a second edit dialog removes the edited note from the list.
        waitFor(() -> !listed(notes, "复合函数的定义域"));
    }

    @Test
    public void eBooksLeftOnMobileDataByBackStayToBeDownloaded() {
        storageAndDownloads();
        CourseContentListActivity course = course();
        shadowOf(course).clickMenuItem(R.id.action_book);
        BookDetailActivity books = open(BookDetailActivity.class);
        waitFor(() -> listed(books, "高等数学（上册）"));
        click(books, R.id.buttonDownloadAll);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Going back dismisses the question without accepting, so nothing is downloaded.
        ask.onBackPressed();
        waitFor(() -> !ask.isShowing());
        assertTrue(listed(books, "高等数学（上册）"));
        View row = find(books.getWindow().getDecorView(), "高等数学（上册）");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The row's status icon is still the download drawable, which shows the book is still to
        // be downloaded.
        assertEquals(R.drawable.ic_download,
                shadowOf(((ImageView) row.findViewById(R.id.imageStatus)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aDocumentReopensWhereItWasLeftWithItsNotesAndAnEmptyNoteIsRefused() {
        AllResourceActivity all = resources();
        tap(all, "函数的概念（讲义）");
        DocActivity doc = open(DocActivity.class);
        waitFor(() -> shows(doc, "当前为1/3"));
        // Three spaces count as empty: the note is refused with a toast.
        type(doc, R.id.editText_input, "   ");
        click(doc, R.id.btn_done);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Page index 2 is zero-based, so it is the third page. That is why the list reads 3 and
        // the reopened viewer reads 3/3.
        child(doc.findViewById(R.id.layout_doc), DocPagerView.class).setPageIndex(2);
        type(doc, R.id.editText_input, "反函数");
        click(doc, R.id.btn_done);
        doc.onBackPressed();
        // Back only finishes the screen; Screens.close then runs pause, stop and destroy, and the
        // reading page is saved by then.
        Screens.close(doc);
        assertTrue(listed(all, "最近阅读页面：3"));

        tap(all, "函数的概念（讲义）");
        DocActivity again = open(DocActivity.class);
        assertTrue(shows(again, "当前为3/3"));
        // The note written on page 3 is listed on reopening, since the viewer reopens on that
        // page.
        assertTrue(listed(again, "反函数"));
    }

    @Test
    public void aNoteWhoseDeleteIsTappedTwiceGoesAloneAndTheViewerStays() {
        AllResourceActivity all = resources();
        tap(all, "函数的概念（讲义）");
        DocActivity doc = open(DocActivity.class);
        waitFor(() -> shows(doc, "当前为1/3"));
        type(doc, R.id.editText_input, "定义域");
        click(doc, R.id.btn_done);
        type(doc, R.id.editText_input, "值域");
        click(doc, R.id.btn_done);
        assertTrue(listed(doc, "定义域"));
        View row = find(doc.getWindow().getDecorView(), "定义域");
        while (!(row instanceof SwipeLayout)) {
            row = (View) row.getParent();
        }
        ((SwipeLayout) row).open(false);
        View delete = row.findViewById(R.id.layout_delete);
        delete.performClick();
        // The second click lands on the same row. Only that note may go, and the viewer must stay
        // open.
        delete.performClick();
        waitFor(() -> !listed(doc, "定义域"));
        assertTrue(listed(doc, "值域"));
        assertFalse(doc.isFinishing());
    }

    @Test
    public void aVideoNoteMustHoldTextAndStaysWithItsVideo() {
        AllResourceActivity all = resources();
        tap(all, "函数的概念（视频）");
        VideoActivity video = open(VideoActivity.class);
        ((ViewPager) video.findViewById(R.id.viewPager)).setCurrentItem(1);
        type(video, R.id.editText_input, " ");
        click(video, R.id.btn_done);
        // Here the refusal is shown on the screen, unlike the viewer's toast.
        assertTrue(shows(video, "内容不能为空"));
        type(video, R.id.editText_input, "单调性");
        click(video, R.id.btn_done);
        video.onBackPressed();
        Screens.close(video);

        tap(all, "函数的概念（视频）");
        VideoActivity again = open(VideoActivity.class);
        // The note is kept with the video and listed again when the video reopens.
        assertTrue(listed(again, "单调性"));
    }

    @Test
    public void theReaderLeftByBackBeforeTheStorageIsAllowedCloses() {
        // No permission is granted in this test, so the reader waits for the storage permission.
        AllResourceActivity all = resources();
        tap(all, "高等数学（上册）");
        BookReadActivity read = open(BookReadActivity.class);
        read.onBackPressed();
        assertTrue(read.isFinishing());
        Screens.close(read);
        assertTrue(listed(all, "高等数学（上册）"));
    }

    @Test
    public void aBookNotOnTheDeviceIsDownloadedFromTheReaderAfterConsentOnMobileData() {
        storageAndDownloads();
        AllResourceActivity all = resources();
        tap(all, "高等数学（上册）");
        BookReadActivity read = open(BookReadActivity.class);
        assertEquals("高等数学（上册）", text(read, R.id.text_name));
        click(read, R.id.button_download);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Declining keeps the download button visible, and no PDF is written.
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(View.VISIBLE, read.findViewById(R.id.button_download).getVisibility());
        assertFalse(new File(CacheUtil.getBookDir(), "book1.pdf").exists());

        click(read, R.id.button_download);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // both files in, the reader opens them: the PDF ends in pdfium's error here, the audio is ready
        waitPassing(() -> read.findViewById(R.id.layout_tool).getVisibility() == View.VISIBLE);
        assertTrue(new File(CacheUtil.getBookDir(), "book1.pdf").exists());
        assertTrue(new File(CacheUtil.getBookDir(), "book1.mp3").exists());
        // The audio's total is 2 s, from the 2011 ms media registered at the start.
        waitPassing(() -> "00:00/00:02".equals(text(read, R.id.text_audio_progress)));
    }
}
