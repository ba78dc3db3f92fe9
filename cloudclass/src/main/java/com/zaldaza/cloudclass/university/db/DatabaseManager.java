package com.zaldaza.cloudclass.university.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.zaldaza.cloudclass.university.app.App;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.BehaveVO;
import com.zaldaza.cloudclass.university.model.BookNoteVO;
import com.zaldaza.cloudclass.university.model.ChatListVO;
import com.zaldaza.cloudclass.university.model.ChatMessageVO;
import com.zaldaza.cloudclass.university.model.ClassMsg;
import com.zaldaza.cloudclass.university.model.LiveVo;
import com.zaldaza.cloudclass.university.model.QueSave;
import com.zaldaza.cloudclass.university.model.ResNoteVO;
import com.zaldaza.zybaseandroid.model.EBook;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.model.Quiz.UserAnswer;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.ResDocVo;
import com.zaldaza.zybaseandroid.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app keeps on the device, per account: book and resource notes, read books, resources
 * and their pages, exam progress, answers, favourite and wrong questions, results, live lessons
 * opened, chat messages and class messages. SQLite; the schema is SCHEMA below. Every table has the
 * same columns: the record's id, the account, the record it belongs to (parent), a page or flag,
 * a time in seconds and the record itself as JSON.
 */
public class DatabaseManager {

    private static final String NAME = "cloudclass.db";
    private static final int VERSION = 1;
    static final String[] TABLES = {"book_note", "book", "res", "res_doc", "res_note", "exam", "user_answer",
            "fav_que", "error_que", "behave", "live", "chat_message", "class_msg", "comment_shown", "notice"};
    private static final String SCHEMA = "CREATE TABLE %s (id TEXT NOT NULL, account TEXT NOT NULL, parent TEXT,"
            + " page INTEGER NOT NULL DEFAULT 0, time INTEGER NOT NULL DEFAULT 0, json TEXT,"
            + " PRIMARY KEY (id, account))";

    private static DatabaseManager instance;
    private final Context context;
    private final SQLiteOpenHelper helper;

    private DatabaseManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, NAME, null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL(String.format(SCHEMA, table));
                    db.execSQL("CREATE INDEX " + table + "_parent ON " + table + " (account, parent)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null || instance.context != App.getContext()) instance = new DatabaseManager(App.getContext());
        return instance;
    }

    /** Opens the database, creating it on first use. */
    public void initConfig() {
        helper.getWritableDatabase();
    }

    /** Removes everything kept for the current account. */
    public void clearAll() {
        for (String table : TABLES) {
            helper.getWritableDatabase().delete(table, "account=?", new String[]{account()});
        }
    }

    // ---- storage ----

    private static String account() {
        return UserSession.getAccount();
    }

    private void put(String table, String id, String parent, int page, long time, Object record) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("account", account());
        values.put("parent", parent);
        values.put("page", page);
        values.put("time", time);
        values.put("json", JSON.toJSONString(record));
        helper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private <T> T get(String table, String id, Class<T> type) {
        List<T> list = query(table, "id=?", new String[]{id}, null, type);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Records of the current account that match where (with args), in the order given. */
    private <T> List<T> query(String table, String where, String[] args, String orderBy, Class<T> type) {
        String[] all = new String[args.length + 1];
        all[0] = account();
        System.arraycopy(args, 0, all, 1, args.length);
        List<T> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(table, new String[]{"json"},
                "account=?" + (where == null ? "" : " AND " + where), all, null, null, orderBy);
        try {
            while (cursor.moveToNext()) list.add(JSON.parseObject(cursor.getString(0), type, Feature.SupportNonPublicField));
        } finally {
            cursor.close();
        }
        return list;
    }

    private int delete(String table, String where, String... args) {
        String[] all = new String[args.length + 1];
        all[0] = account();
        System.arraycopy(args, 0, all, 1, args.length);
        return helper.getWritableDatabase().delete(table, "account=?" + (where == null ? "" : " AND " + where), all);
    }


    // ---- class messages ----

    /** The latest class message not yet handled, or null. */
    public ClassMsg getClassMsg() {
        List<ClassMsg> list = query("class_msg", null, new String[0], "time DESC", ClassMsg.class);
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveClassMsg(ClassMsg msg) {
        put("class_msg", msg.getScheduleId(), msg.getClassesId(), 0, DateUtil.now(), msg);
    }

    public void clearMsg() {
        delete("class_msg", null);
    }

    /** The teacher rating is offered once per lesson: true the first time for a lesson, then false. */
    public boolean shouldShowComment(ClassMsg msg) {
        String id = msg.getScheduleId();
        if (get("comment_shown", id, ClassMsg.class) != null) return false;
        put("comment_shown", id, msg.getClassesId(), 0, DateUtil.now(), msg);
        return true;
    }

    // ---- live lessons ----

    private static String liveId(LiveVo vo) {
        return vo.getClassesId() + "_" + vo.getScheduleId();
    }

    public void saveLive(LiveVo vo) {
        put("live", liveId(vo), vo.getClassesId(), 0, DateUtil.now(), vo);
    }

    /** The lesson as saved before, or null. */
    public LiveVo queryLive(LiveVo vo) {
        return get("live", liveId(vo), LiveVo.class);
    }

    /** The lesson as saved before, or the one given when it was never opened. */
    public LiveVo queryClick(LiveVo vo) {
        LiveVo saved = queryLive(vo);
        return saved == null ? vo : saved;
    }

    public void saveClick(LiveVo vo) {
        saveLive(vo);
    }

    // ---- books and book notes ----

    public void insertBookNote(BookNoteVO note) {
        put("book_note", note.getId(), note.getBookId(), note.getPage(), note.getCreateTime(), note);
    }

    public void updateBookNote(BookNoteVO note) {
        insertBookNote(note);
    }

    public void deleteBookNote(String id) {
        delete("book_note", "id=?", id);
    }

    /** All notes of a book, newest first. */
    public List<BookNoteVO> getAllBookNotes(String bookId) {
        return query("book_note", "parent=?", new String[]{bookId}, "time DESC", BookNoteVO.class);
    }

    public List<BookNoteVO> getBookNotesByPage(String bookId, int page) {
        return query("book_note", "parent=? AND page=?", new String[]{bookId, String.valueOf(page)}, "time DESC", BookNoteVO.class);
    }

    /** The notes of a book by page. */
    public SparseArray<List<BookNoteVO>> getBookNotes(String bookId) {
        SparseArray<List<BookNoteVO>> pages = new SparseArray<>();
        for (BookNoteVO note : getAllBookNotes(bookId)) {
            List<BookNoteVO> list = pages.get(note.getPage());
            if (list == null) pages.put(note.getPage(), list = new ArrayList<>());
            list.add(note);
        }
        return pages;
    }

    public void saveBook(EBook book) {
        put("book", book.getId(), book.getClassesId(), 0, book.getLastReadTime(), book);
    }

    /** The book now open: saved with the time it was read. */
    public void setCurrentBook(EBook book) {
        saveBook(book);
    }

    /** The book of the class read last, or null. */
    public EBook getLastReadBook(String classesId) {
        List<EBook> list = query("book", "parent=? AND time>0", new String[]{classesId}, "time DESC", EBook.class);
        return list.isEmpty() ? null : list.get(0);
    }

    // ---- resources, their pages and notes ----

    public void save(ResData res) {
        put("res", res.getId(), res.getClassesId(), 0, res.getModTime(), res);
    }

    public void saveRes(ResData res) {
        save(res);
    }

    /** Saves the resource and hands it back. */
    public ResData saveResData(ResData res) {
        save(res);
        return res;
    }

    public void updateResData(ResData res) {
        save(res);
    }

    /** Pages of a resource are fetched again next time. */
    public void markResRefreshed() {
        delete("res_doc", null);
    }

    public void saveDoc(ResDocVo doc) {
        put("res_doc", doc.getId(), doc.getResId(), 0, 0, doc);
    }

    public void saveResDoc(ResDocVo doc) {
        saveDoc(doc);
    }

    public List<ResDocVo> getDocs(String resId) {
        return query("res_doc", "parent=?", new String[]{resId}, "rowid", ResDocVo.class);
    }

    public List<ResDocVo> getResDocs(String resId) {
        return getDocs(resId);
    }

    public void saveNote(ResNoteVO note) {
        put("res_note", note.getId(), note.getResId(), note.getPage(), note.getCreateTime(), note);
    }

    public void saveResNote(ResNoteVO note) {
        saveNote(note);
    }

    public void deleteNote(String id) {
        delete("res_note", "id=?", id);
    }

    /** Notes of a resource, newest first. */
    public List<ResNoteVO> getNotesByRes(String resId) {
        return query("res_note", "parent=?", new String[]{resId}, "time DESC", ResNoteVO.class);
    }

    public List<ResNoteVO> getResNotes(String resId) {
        return getNotesByRes(resId);
    }

    public List<ResNoteVO> getNotesByDoc(String resId, String docId) {
        List<ResNoteVO> notes = new ArrayList<>();
        for (ResNoteVO note : getNotesByRes(resId)) {
            if (docId.equals(note.getDocId())) notes.add(note);
        }
        return notes;
    }

    // ---- exams, answers, favourites and wrong questions ----

    public void updateExam(ExamInfo exam) {
        put("exam", exam.getId(), exam.getClassesId(), 0, DateUtil.now(), exam);
    }

    /** The exam as the device last saved it (progress, state), or the one given. */
    public ExamInfo getExamInfo(ExamInfo exam) {
        ExamInfo saved = get("exam", exam.getId(), ExamInfo.class);
        return saved == null ? exam : saved;
    }

    /** Keeps the answer the user gave to a quiz. */
    public void saveQuiz(Quiz quiz) {
        put("user_answer", quiz.getExamId() + "_" + quiz.getQueId(), quiz.getExamId(), 0, DateUtil.now(),
                new UserAnswer(quiz.getQueId(), quiz.getStringAnswer()));
    }

    /** The answers saved for an exam, by quiz id. */
    public Map<String, UserAnswer> getUserAnswers(String examId) {
        Map<String, UserAnswer> map = new HashMap<>();
        for (UserAnswer answer : query("user_answer", "parent=?", new String[]{examId}, null, UserAnswer.class)) {
            map.put(answer.getQueId(), answer);
        }
        return map;
    }

    /** Puts the saved answer to this quiz, if any, into the map. */
    public void fillUserAnswers(HashMap<String, UserAnswer> map, Quiz quiz) {
        UserAnswer answer = get("user_answer", quiz.getExamId() + "_" + quiz.getQueId(), UserAnswer.class);
        if (answer != null) map.put(quiz.getQueId(), answer);
    }

    /** Keeps the quiz as a saved question (the fields of QueSave) under the exam. */
    private void saveQue(String table, ExamInfo exam, Quiz quiz) {
        JSONObject save = new JSONObject();
        save.put("id", exam.getId() + "_" + quiz.getQueId());
        save.put("pid", exam.getId());
        save.put("queId", quiz.getQueId());
        save.put("que", quiz.getJson().toJSONString());
        save.put("userAnswer", quiz.getStringAnswer());
        save.put("isRight", quiz.isRight() ? "Y" : "N");
        save.put("createTime", DateUtil.now());
        put(table, save.getString("id"), exam.getId(), 0, DateUtil.now(), save);
        updateExam(exam);
    }

    /** A wrong answer puts the quiz in the wrong-question book; a right one takes it out. */
    public void recordResult(ExamInfo exam, Quiz quiz) {
        if (quiz.isRight()) removeErrorQue(exam, quiz);
        else saveQue("error_que", exam, quiz);
    }

    public void removeErrorQue(ExamInfo exam, Quiz quiz) {
        delete("error_que", "id=?", exam.getId() + "_" + quiz.getQueId());
    }

    public void addFavorite(ExamInfo exam, Quiz quiz) {
        saveQue("fav_que", exam, quiz);
    }

    public void addFavQue(ExamInfo exam, Quiz quiz) {
        addFavorite(exam, quiz);
    }

    public void removeFavorite(ExamInfo exam, Quiz quiz) {
        delete("fav_que", "id=?", exam.getId() + "_" + quiz.getQueId());
    }

    public void removeFavQue(ExamInfo exam, Quiz quiz) {
        removeFavorite(exam, quiz);
    }

    /** Exams with at least one question in the table. */
    private List<ExamInfo> examsOf(String table) {
        return query("exam", "id IN (SELECT parent FROM " + table + " WHERE account=?)", new String[]{account()}, "time DESC", ExamInfo.class);
    }

    public List<ExamInfo> getFavoriteExams() {
        return examsOf("fav_que");
    }

    public List<ExamInfo> getErrorExams() {
        return examsOf("error_que");
    }

    /** The saved questions of an exam in the table, oldest first. */
    private List<QueSave> quesOf(String table, ExamInfo exam) {
        return query(table, "parent=?", new String[]{exam.getId()}, "time", QueSave.class);
    }

    public List<QueSave> getFavorites(ExamInfo exam) {
        return quesOf("fav_que", exam);
    }

    public List<QueSave> getFavQues(ExamInfo exam) {
        return getFavorites(exam);
    }

    public List<QueSave> getErrorQues(ExamInfo exam) {
        return quesOf("error_que", exam);
    }

    public void saveBehave(ExamInfo exam, BehaveVO behave) {
        put("behave", exam.getId(), exam.getClassesId(), 0, DateUtil.now(), behave);
    }

    public BehaveVO getBehave(ExamInfo exam) {
        return get("behave", exam.getId(), BehaveVO.class);
    }

    // ---- notices and chat ----

    /** Remembers when the notices were last read. */
    public void markNoticesRead() {
        put("notice", "read", null, 0, DateUtil.now(), null);
    }

    public void saveMessage(ChatMessageVO message) {
        put("chat_message", message.getId(), String.valueOf(message.getTribeId()), 0, message.getSendTime(), message);
    }

    /** Messages of a group chat (and lesson, if given), oldest first, from offset on. */
    public List<ChatMessageVO> queryMessages(long tribeId, String scheduleId, int offset) {
        List<ChatMessageVO> list = new ArrayList<>();
        for (ChatMessageVO message : query("chat_message", "parent=?", new String[]{String.valueOf(tribeId)}, "time, rowid", ChatMessageVO.class)) {
            if (scheduleId == null || scheduleId.equals(message.getScheduleId())) list.add(message);
        }
        return list.subList(Math.min(offset, list.size()), list.size());
    }

    public void clearChatHistory(long tribeId) {
        delete("chat_message", "parent=?", String.valueOf(tribeId));
    }

    public void deleteChat(ChatListVO chat) {
        clearChatHistory(chat.getTribeId());
    }

    /** The number of chats that still hold messages. */
    public int getChatCount() {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(DISTINCT parent) FROM chat_message WHERE account=?", new String[]{account()});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
