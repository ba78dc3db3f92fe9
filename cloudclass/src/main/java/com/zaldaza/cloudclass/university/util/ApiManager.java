/*
 * Wraps a Retrofit service in RxJava Observables for the app's server calls. Most methods build a
 * form with form(), which puts the session user's identity before the call's own keys. They pass
 * that form to the service and run the reply through unwrap or items, which turn network failures
 * and unsuccessful envelopes into ApiException. Several fetches of addresses built with
 * AppConfig.getOssUrl skip the envelope check, and a few fall back to a backup address. Methods
 * returning Subscription subscribe themselves and mostly drop errors; the rest leave subscribing
 * and threading to the caller.
 */
package com.zaldaza.cloudclass.university.util;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.zaldaza.cloudclass.university.badge.BadgeManager;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.AnalyseVo;
import com.zaldaza.cloudclass.university.model.BadgeNum;
import com.zaldaza.cloudclass.university.model.BaseInfo;
import com.zaldaza.cloudclass.university.model.BaseListRef;
import com.zaldaza.cloudclass.university.model.ChapterVo;
import com.zaldaza.cloudclass.university.model.ClassListType;
import com.zaldaza.cloudclass.university.model.ClassMsg;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.model.CommonBaseList;
import com.zaldaza.cloudclass.university.model.CourseInfoVO;
import com.zaldaza.cloudclass.university.model.DirectClass;
import com.zaldaza.cloudclass.university.model.ExamAnswerInfo;
import com.zaldaza.cloudclass.university.model.ExamReceive;
import com.zaldaza.cloudclass.university.model.GroupMember;
import com.zaldaza.cloudclass.university.model.GroupingVO;
import com.zaldaza.cloudclass.university.model.LiveFaq;
import com.zaldaza.cloudclass.university.model.LiveVo;
import com.zaldaza.cloudclass.university.model.NotifyVO;
import com.zaldaza.cloudclass.university.model.OrgInfoVO;
import com.zaldaza.cloudclass.university.model.PicVoiceUrl;
import com.zaldaza.cloudclass.university.model.QueResRec;
import com.zaldaza.cloudclass.university.model.RankVO;
import com.zaldaza.cloudclass.university.model.ScheduleVO;
import com.zaldaza.cloudclass.university.model.SignMsg;
import com.zaldaza.cloudclass.university.model.StuVO;
import com.zaldaza.cloudclass.university.model.TeacherVO;
import com.zaldaza.cloudclass.university.model.TopicCommentVO;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.model.netSchool.NetCourseInfo;
import com.zaldaza.cloudclass.university.model.netSchool.NetSchoolInfo;
import com.zaldaza.zybaseandroid.model.AllResInfo;
import com.zaldaza.zybaseandroid.model.AppInfo;
import com.zaldaza.zybaseandroid.model.BaseList;
import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.zybaseandroid.model.EBook;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.GetUrl;
import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.model.Quiz.Subject;
import com.zaldaza.zybaseandroid.model.Quiz.UserAnswer;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.ResUrl;
import com.zaldaza.zybaseandroid.model.TopicUrl;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.QuizViewFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * The app's calls to its server. Each call adds who is asking (stuId, token, licenseCode), sends
 * the form, and hands on the reply once its envelope says success; a refusal or a failed
 * connection ends the Observable with an error whose message the screens show.
 */
public class ApiManager {

    /** Shown when the server cannot be reached or answers with an HTTP error. */
    public static final String NETWORK_ERROR = "网络连接失败，请稍后重试";

    /**
     * Replaced whenever the configured server address changes; only touched inside the
     * synchronized getInstance.
     */
    private static ApiManager instance;
    private final String baseUrl;
    /**
     * Each of its calls runs on the io scheduler when subscribed, so replies arrive off the main
     * thread unless a caller adds observeOn.
     */
    private final RxService service;

    private ApiManager(String baseUrl) {
        this.baseUrl = baseUrl;
        // The fastjson converter parses with SupportNonPublicField, so model fields that are not
        // public are still filled from the reply.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(Retrofit2ConverterFactory.create()
                        .setParserFeatures(new Feature[]{Feature.SupportNonPublicField}))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(RxService.class);
    }

    /** Built on the server address of the setting "cloudclass.server" (AppConfig.BASE_URL when unset). */
    public static synchronized ApiManager getInstance() {
        // The property is read on every call, so changing it at run time switches servers on the
        // next getInstance.
        String url = System.getProperty("cloudclass.server", AppConfig.BASE_URL);
        // Retrofit requires a base URL that ends in a slash. Appending one also makes an address
        // with and without the slash compare equal below, so both share one instance.
        if (!url.endsWith("/")) url += "/";
        // A new instance is made only when none exists or the address differs. A caller still
        // holding the old instance keeps using the old server.
        if (instance == null || !instance.baseUrl.equals(url)) instance = new ApiManager(url);
        return instance;
    }

    /** A refusal by the server, with its message. */
    public static class ApiException extends RuntimeException {
        /**
         * unwrap creates this for both server refusals and network failures, so screens can show
         * getMessage() directly, as LiveEnrollHandler does on a failed sign-up.
         */
        public ApiException(String message) {
            super(message);
        }
    }

    // ---- the envelope ----

    /** The form of a call: who is asking, then the given keys and values. */
    private static Map<String, String> form(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Identity keys go in first, so a call's own key of the same name replaces them, as
        // login's licenseCode does. With no session user, no identity is sent at all.
        UserVO user = UserSession.getUser();
        if (user != null) {
            map.put("stuId", nonNull(user.getStuId()));
            map.put("token", nonNull(user.getToken()));
            map.put("licenseCode", nonNull(user.getLicenseCode()));
        }
        // Keys and values alternate, and a trailing key without a value is dropped because the
        // loop needs both i and i + 1. For example, form("a", "1", "b") gives only a=1. Null
        // values become empty strings.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], nonNull(keyValues[i + 1]));
        }
        return map;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /** The reply once its envelope says success; otherwise an error with the server's message. */
    static <T extends BaseVO> Observable<T> unwrap(Observable<T> reply) {
        // Transport failures are replaced before the success check, so IO and HTTP errors all
        // carry the single network message. Any other throwable passes through unchanged.
        return reply.onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
            @Override
            public Observable<T> call(Throwable e) {
                return Observable.error(e instanceof IOException || e instanceof HttpException
                        ? new ApiException(NETWORK_ERROR) : e);
            }
        }).map(new Func1<T, T>() {
            @Override
            public T call(T vo) {
                // A null body, or an envelope that is not successful, ends the stream with the
                // server's msg, or with the network message when msg is missing. An ApiException
                // thrown here is not caught by the resume above, which sits upstream.
                if (vo == null || !vo.isSuccess()) {
                    throw new ApiException(vo == null || vo.getMsg() == null ? NETWORK_ERROR : vo.getMsg());
                }
                return vo;
            }
        });
    }

    /** The items of a list reply; none when the server sends no list. */
    static <T> Observable<List<T>> items(Observable<BaseList<T>> reply) {
        // Errors from unwrap propagate unchanged. A successful reply with a null list yields a new
        // empty list, so callers can iterate without a null check.
        return unwrap(reply).map(new Func1<BaseList<T>, List<T>>() {
            @Override
            public List<T> call(BaseList<T> list) {
                return list.getList() == null ? new ArrayList<T>() : list.getList();
            }
        });
    }

    /** Runs a call whose result nobody reads; a failure is dropped. */
    private static Subscription fire(Observable<?> call) {
        // Giving an empty error action swallows failures instead of raising RxJava's
        // missing-onError exception. The returned Subscription only lets the caller cancel.
        return call.subscribe(Actions.empty(), Actions.<Throwable>toAction1(Actions.empty()));
    }

    /** Each address fetched in turn, the replies in the same order. */
    private static <U, T> Observable<List<T>> each(List<U> urls, final Func1<U, Observable<T>> fetch) {
        // concatMap subscribes to the next fetch only after the previous one completes, so fetches
        // run one at a time in list order. toList emits once at the end, a null list gives an
        // empty list, and any single failure fails the whole result.
        return Observable.from(urls == null ? new ArrayList<U>() : urls).concatMap(fetch).toList();
    }

    /**
     * The file goes as octet-stream under its own file name; OkHttp reads its bytes when the
     * request body is written, not here.
     */
    private static MultipartBody.Part filePart(String name, File file) {
        return MultipartBody.Part.createFormData(name, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    private static RequestBody text(String value) {
        // Null becomes an empty text part rather than being left out of the request.
        return RequestBody.create(MediaType.parse("text/plain"), nonNull(value));
    }

    // ---- account ----

    public Observable<UserVO> login(String account, String md5Pass, String licenseCode) {
        // The password must arrive already hashed, unlike register, which hashes it here with
        // DialogUtil.md5.
        return unwrap(service.login(form("account", account, "pass", md5Pass, "licenseCode", licenseCode)));
    }

    public Observable<UserVO> register(String realName, String account, String password, String stuNo, String licenseCode) {
        return unwrap(service.register(form("stuName", realName, "account", account, "pass", DialogUtil.md5(password),
                "stuNo", stuNo, "licenseCode", licenseCode)));
    }

    /** Checks the organisation's registration code and the SMS code sent to the phone. */
    public Observable<UserVO> registerOrg(String phone, String verificationCode, String registerCode) {
        return unwrap(service.registerCheck(form("telphone", phone, "code", verificationCode, "registerCode", registerCode)));
    }

    public Observable<UserVO> sendVerifyCode(String phone, String licenseCode) {
        return unwrap(service.getVerificationCode(form("telphone", phone, "licenseCode", licenseCode)));
    }

    public Observable<UserVO> resetPassword(String phone, String licenseCode, String newPassword, String code) {
        return unwrap(service.findPassword(form("telphone", phone, "licenseCode", licenseCode, "pass", newPassword, "code", code)));
    }

    public Observable<BaseVO> modifyPassword(String encryptedPassword) {
        return unwrap(service.modifyPassword(form("pass", encryptedPassword)));
    }

    public Observable<BaseVO> updateUserInfo(String key, String value) {
        return unwrap(service.modifyUserInfo(form("key", key, "value", value)));
    }

    /** Uploads a new avatar; the reply holds its address. */
    public Observable<GetUrl> uploadFile(File file) {
        // Unlike the form calls, stuId and token go as separate multipart text parts and
        // licenseCode is not sent. With no session user, both parts are empty strings.
        UserVO user = UserSession.getUser();
        return unwrap(service.changeFace(filePart("avatar", file), text(user == null ? null : user.getStuId()),
                text(user == null ? null : user.getToken())));
    }

    public Observable<BaseVO> submitFeedback(String content) {
        return unwrap(service.advice(form("content", content)));
    }

    public Observable<NetSchoolInfo> getNetSchoolToken() {
        // form() with no arguments sends only the identity keys.
        return unwrap(service.getNetSchoolToken(form()));
    }

    public Observable<List<NetCourseInfo>> getNetCourseList(String token, String url) {
        // The explicit token and url are used instead of the shared form, but the reply is still
        // unwrapped.
        return items(service.getMine(token, url));
    }

    public Observable<OrgInfoVO> getOrgInfo(String url) {
        // Returned as fetched, with no envelope check and no translation of network errors into
        // ApiException.
        return service.getOssOrgInfo(AppConfig.getOssUrl(url));
    }

    /** Asks for the latest app version and posts it as "app_update". */
    public Subscription checkAppUpdate() {
        // There is no observeOn, so the notice is posted on the thread the reply arrives on. An
        // unsuccessful reply or a failure posts nothing.
        return unwrap(service.getAppInfo(form())).subscribe(new Action1<AppInfo>() {
            @Override
            public void call(AppInfo info) {
                NotificationCenter.getInstance().post("app_update", info);
            }
        }, Actions.<Throwable>toAction1(Actions.empty()));
    }

    /** Loads the start-up data and posts it as "base_info". */
    public Subscription loadStartupData() {
        // Failures are dropped, so listeners of base_info hear nothing when loading fails; the
        // post also happens off the main thread.
        return items(service.loadBaseInfo(form())).subscribe(new Action1<List<BaseInfo>>() {
            @Override
            public void call(List<BaseInfo> infos) {
                NotificationCenter.getInstance().post("base_info", infos);
            }
        }, Actions.<Throwable>toAction1(Actions.empty()));
    }

    // ---- badges and notices ----

    public Observable<BadgeNum> getBadgeNum() {
        return unwrap(service.queryUnreadNoticeCount(form()));
    }

    /** Counts unread notices and unfinished work, keeps them in BadgeManager and posts "updateBadge". */
    public Subscription refreshBadgeCount() {
        // zip waits for both counts and fails as a whole if either call fails. In that case
        // BadgeManager is left untouched and nothing is posted.
        return Observable.zip(getBadgeNum(), unwrap(service.queryNumOfUnfinishWork(form())),
                new Func2<BadgeNum, BadgeNum, BadgeNum>() {
                    @Override
                    public BadgeNum call(BadgeNum notices, BadgeNum work) {
                        // The notice badge is a flag set when at least one notice is unread, while
                        // the work count is kept as a number. Both run before observeOn, so off
                        // the main thread.
                        BadgeManager.getInstance().setNoticeBadge(notices.getCount() > 0);
                        BadgeManager.getInstance().setUnfinishWorkNum(work.getCount());
                        // Only the notice count travels on to the posted updateBadge event; the
                        // work count reaches listeners only through BadgeManager.
                        return notices;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BadgeNum>() {
            @Override
            public void call(BadgeNum num) {
                NotificationCenter.getInstance().post("updateBadge", num);
            }
        }, Actions.<Throwable>toAction1(Actions.empty()));
    }

    public Observable<List<NotifyVO>> getNotices(int page) {
        return items(service.queryNotices(form("page", String.valueOf(page))));
    }

    // ---- classes ----

    /** type "1": classes joined, "2": trial classes. */
    public Observable<ClassListType<List<ClassVO>>> getClassList(String type) {
        return unwrap(service.getPlanClasses(form("type", type)));
    }

    public Observable<ClassListType<List<ClassVO>>> getMyClasses(String type) {
        return getClassList(type);
    }

    public Observable<ClassVO> getClassInfo(ClassVO classVO) {
        // This overload identifies the class by both ids, while the String overload below sends
        // classesId alone.
        return unwrap(service.getClassInfo(form("planclassesId", classVO.getPlanclassesId(), "classesId", classVO.getId())));
    }

    public Observable<ClassVO> getClassInfo(String classesId) {
        return unwrap(service.getClassInfo(form("classesId", classesId)));
    }

    public Observable<List<ClassVO>> getClassesByCode(String code) {
        return items(service.checkPlanclassesCode(form("code", code)));
    }

    public Observable<UserVO> joinCourse(String code) {
        return unwrap(service.joinPlanclasses(form("code", code)));
    }

    /** Signs the student up for the class of a live lesson. */
    public Observable<BaseVO> applyClasses(LiveVo liveVo) {
        // LiveEnrollHandler marks the lesson signed up and opens the live room only when this
        // succeeds.
        return unwrap(service.applyClasses(form("planclassesId", liveVo.getPlanclassesId(),
                "classesId", liveVo.getClassesId(), "scheduleId", liveVo.getScheduleId())));
    }

    public Observable<List<ChapterVo>> getChapterList(String planclassesId, String classesId) {
        return items(service.queryChapterKnowTree(form("planclassesId", planclassesId, "classesId", classesId)));
    }

    public Observable<List<ChapterVo>> getChapterKnowList(String planclassesId, String classesId) {
        return getChapterList(planclassesId, classesId);
    }

    public Observable<List<StuVO>> getClassMembers(String planclassesId, String classesId) {
        return items(service.queryClassMembers(form("planclassesId", planclassesId, "classesId", classesId)));
    }

    public Observable<List<RankVO>> getRankList(ClassVO classVO) {
        return items(service.getClassesRank(form("planclassesId", classVO.getPlanclassesId(), "classesId", classVO.getId())));
    }

    public Observable<List<AnalyseVo>> getAnalyseList(String classesId, String scheduleId) {
        return items(service.queryKnowAnalyse(form("classesId", classesId, "scheduleId", scheduleId)));
    }

    public Observable<List<CourseInfoVO>> getCourseList() {
        return items(service.getDirectCourses(form()));
    }

    public Observable<DirectClass> getDirectClass(String id) {
        return unwrap(service.getDirectClassesInfo(form("id", id)));
    }

    /** Rates the teacher of the lesson of a class message; the reply is not read. */
    public Subscription commentTeacher(ClassMsg msg, String content, int rank1, int rank2, int rank3) {
        // fire discards both the reply and any failure, so the caller cannot tell whether the
        // rating was stored.
        return fire(unwrap(service.commentTeacher(form("planclassesId", msg.getPlanclassesId(), "classesId", msg.getClassesId(),
                "scheduleId", msg.getScheduleId(), "lecturerId", msg.getLecturerId(), "content", content,
                "rank1", String.valueOf(rank1), "rank2", String.valueOf(rank2), "rank3", String.valueOf(rank3)))));
    }

    /**
     * Asks whether the teacher of the user's last lesson (the login reply's) may still be rated; if so, that
     * lesson's class message is kept with the class messages. then runs on the main thread once this is known.
     */
    public Subscription loadClassMsg(UserVO user, final Action0 then) {
        // With no user or no sign message the stream is empty, so it completes at once and then
        // still runs.
        final SignMsg sign = user == null ? null : user.getSignMsg();
        Observable<TeacherVO> teacher = sign == null ? Observable.<TeacherVO>empty()
                : unwrap(service.hasTeachingComment(form("planclassesId", sign.getPlanclassesId(),
                "classesId", sign.getClassId(), "scheduleId", sign.getScheduleId())));
        return teacher.map(new Func1<TeacherVO, TeacherVO>() {
            @Override
            public TeacherVO call(TeacherVO vo) {
                // The message is saved only when the server says the rating should be shown. The
                // database write runs on the io thread because observeOn comes after this map.
                if (vo.isNeedShow()) {
                    ClassMsg msg = new ClassMsg(sign, vo);
                    msg.setFromInterface(true);
                    DatabaseManager.getInstance().saveClassMsg(msg);
                }
                return vo;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(Actions.empty(), new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                then.call();
            }
        }, then);
    }

    // ---- groups ----

    public Observable<List<GroupingVO>> getGroupings() {
        return items(service.getMyGroupInfo(form()));
    }

    public Observable<List<GroupingVO>> getPlanclassGroups(String planclassesId) {
        return items(service.getPlanclassesGroupList(form("planclassesId", planclassesId)));
    }

    public Observable<List<GroupingVO>> getUnJoinGroups() {
        return items(service.getUnJoinPlanclasses(form()));
    }

    public Observable<List<GroupMember>> getGroupMembers(String groupId, String planclassesId) {
        return items(service.getGroupMembers(form("groupId", groupId, "planclassesId", planclassesId)));
    }

    public Observable<GroupingVO> joinGroup(String groupId, String planclassesId) {
        return unwrap(service.joinGroup(form("groupId", groupId, "planclassesId", planclassesId)));
    }

    // ---- tasks and exams ----

    public Observable<BaseListRef<List<ExamInfo>>> getHomeworkList() {
        return unwrap(service.queryUnfinishWork(form()));
    }

    /** A page of finished work, filtered by class, knowledge point, chapter and state. */
    public Observable<BaseListRef<List<ExamInfo>>> getExamList(String planclassesId, String classesId, String knowId,
                                                              String chapterId, String page, String limit, String state) {
        // Every filter is sent as a string and null ones as empty strings, so page and limit must
        // already be formatted by the caller.
        return unwrap(service.queryFinishWork(form("planclassesId", planclassesId, "classesId", classesId, "knowId", knowId,
                "chapterId", chapterId, "page", page, "limit", limit, "state", state)));
    }

    /** The exams of a lesson, with their class and the progress kept on the device. */
    public Observable<List<ExamInfo>> getExamList(List<ExamInfo> exams, String planclassesId, String classesId,
                                                  String classesName, boolean isTrial, boolean isPreview) {
        // No request is made here; the result is built synchronously from the given exams and
        // emitted with just.
        List<ExamInfo> list = new ArrayList<>();
        // A null exam list yields an empty result list.
        for (ExamInfo exam : exams == null ? new ArrayList<ExamInfo>() : exams) {
            // The given ExamInfo objects are changed in place before being handed to the database.
            exam.setPlanclassesId(planclassesId);
            exam.setClassesId(classesId);
            exam.setClassesName(classesName);
            exam.setTrial(isTrial);
            exam.setIsPreview(isPreview ? "1" : "0");
            // The list holds whatever the database returns for each exam, which need not be the
            // object passed in.
            list.add(com.zaldaza.cloudclass.university.db.DatabaseManager.getInstance().getExamInfo(exam));
        }
        return Observable.just(list);
    }

    public Observable<List<ExamInfo>> getExams(List<ExamInfo> exams, String planclassesId, String classesId,
                                               String classesName, boolean isTrial, boolean isPreview) {
        return getExamList(exams, planclassesId, classesId, classesName, isTrial, isPreview);
    }

    /**
     * The quizzes of an exam: the JSON under the exam's url (or its backup url) holds them in
     * "list". They are numbered from 1 and get the answers kept on the device; in review they show
     * the analysis. info gets the number of quizzes, of answered ones and of right ones. The
     * accounting subjects its entries (bank quizzes) use come with it, under "subjects".
     */
    public Observable<List<Quiz>> loadExam(final ExamInfo exam, final boolean isReview,
                                           final Map<String, UserAnswer> userAnswers, final ExamAnswerInfo info) {
        // The backup Observable is built now but, being a cold Retrofit call, requests only if the
        // first address fails; a failure of the backup ends the stream. Neither reply passes
        // through unwrap.
        return service.getOssJson(AppConfig.getOssUrl(exam.getUrl()))
                .onErrorResumeNext(service.getOssJson(AppConfig.getOssUrl(exam.getBackUpUrl())))
                .map(new Func1<JSONObject, List<Quiz>>() {
                    @Override
                    public List<Quiz> call(JSONObject json) {
                        List<Quiz> quizzes = new ArrayList<>();
                        JSONArray subjects = json.getJSONArray("subjects");
                        if (subjects != null) {
                            // Subjects are registered before any quiz is built, so quizzes that
                            // refer to them can find them.
                            QuizViewFactory.getInstance().addSubjects(subjects.toJavaList(Subject.class));
                        }
                        JSONArray list = json.getJSONArray("list");
                        int complete = 0;
                        int right = 0;
                        // A missing "list" gives no quizzes, and info then records zero for all
                        // three counts.
                        for (int i = 0; list != null && i < list.size(); i++) {
                            Quiz quiz = QuizViewFactory.getInstance().createQuiz(exam.getId(), list.getJSONObject(i));
                            // Entries the factory cannot turn into a quiz are skipped and take no
                            // number. For example, three entries with the middle one rejected get
                            // indexes 1 and 2.
                            if (quiz == null) {
                                continue;
                            }
                            quiz.setIndex(quizzes.size() + 1);
                            // Review fills in the analysis, and any other mode fills in the saved
                            // answers; both read the same userAnswers map.
                            if (isReview) {
                                QuizViewFactory.getInstance().fillAnalysis(quiz, userAnswers);
                            } else {
                                QuizViewFactory.getInstance().fillAnswers(quiz, userAnswers);
                            }
                            if (quiz.isSolved()) complete++;
                            if (quiz.isRight()) right++;
                            quizzes.add(quiz);
                        }
                        // info is written only after the whole list is parsed, so on a failed load
                        // it keeps its previous values.
                        info.setTotalNum(quizzes.size());
                        info.setCompleteNum(complete);
                        info.setRightNum(right);
                        return quizzes;
                    }
                });
    }

    /** Sends the answers of an exam; the server marks them. */
    public Observable<QueResRec> commitExam(Map<String, String> params) {
        // The caller's params go in last, so they replace any identity key of the same name.
        Map<String, String> map = form();
        map.putAll(params);
        return unwrap(service.correctQuestion(map));
    }

    public Observable<ExamReceive> getExamRank(ExamInfo exam) {
        return unwrap(service.getExamRank(form("examId", exam.getId(), "planclassesId", exam.getPlanclassesId(),
                "classesId", exam.getClassesId())));
    }

    // ---- resources ----

    public Observable<AllResInfo> getAllResInfo(String planclassesId, String classesId, String knowId) {
        return unwrap(service.getAllResourceByKnow(form("planclassesId", planclassesId, "classesId", classesId, "knowId", knowId)));
    }

    public Observable<AllResInfo> getKnowResources(String planclassesId, String classesId, String knowId) {
        return getAllResInfo(planclassesId, classesId, knowId);
    }

    public Observable<AllResInfo> getScheduleResources(String planclassesId, String scheduleId) {
        return unwrap(service.getAllResourceBySchedule(form("planclassesId", planclassesId, "scheduleId", scheduleId)));
    }

    public Observable<AllResInfo> getLiveRes(String planclassesId, String scheduleId) {
        return getScheduleResources(planclassesId, scheduleId);
    }

    /** The resources at these addresses. */
    public Observable<List<ResData>> getResList(List<ResUrl> urls) {
        // There is no backup address here, and one failed fetch fails the whole list through each.
        return each(urls, new Func1<ResUrl, Observable<ResData>>() {
            @Override
            public Observable<ResData> call(ResUrl url) {
                return service.getOssResData(AppConfig.getOssUrl(url.getUrl()));
            }
        });
    }

    public Observable<List<ResData>> getResData(List<ResUrl> urls) {
        return getResList(urls);
    }

    /** One resource; the backup address is tried when the first fails. */
    public Observable<ResData> getResData(String url, String backUpUrl, String seq) {
        // The backup address is requested only after the first address fails; neither reply is
        // unwrapped.
        return service.getOssResData(AppConfig.getOssUrl(url))
                .onErrorResumeNext(service.getOssResData(AppConfig.getOssUrl(backUpUrl)));
    }

    /** The pages of a document, in the server's order. */
    public Observable<List<GetUrl>> getDocUrls(String url) {
        // This goes through items, so unlike the other storage fetches the reply's envelope is
        // checked and a null list becomes empty.
        return items(service.getOssDocRes(AppConfig.getOssUrl(url)));
    }

    public Observable<List<GetUrl>> getResDocUrls(String url) {
        return getDocUrls(url);
    }

    /** The books of a class. */
    public Observable<List<EBook>> getBookList(String classesId) {
        return items(service.getEbooksByClasses(form("classesId", classesId)));
    }

    public Observable<List<EBook>> getEBookList(String classesId) {
        return getBookList(classesId);
    }

    /** The books of a knowledge point. */
    public Observable<List<EBook>> getEBookList(String classesId, String knowId) {
        return items(service.getEbooksByKnow(form("classesId", classesId, "knowId", knowId)));
    }

    // ---- topics ----

    /** The topics at these addresses, with their class. */
    public Observable<List<TopicVO>> getTopicList(List<TopicUrl> urls, final String planclassesId, final String classesId) {
        return each(urls, new Func1<TopicUrl, Observable<TopicVO>>() {
            @Override
            public Observable<TopicVO> call(TopicUrl url) {
                // Each fetched topic is tagged with the class it was listed under; checkTopicZaned
                // and getTopicZanInfo later read planclassesId back from it.
                return service.getOssTopic(AppConfig.getOssUrl(url.getUrl())).map(new Func1<TopicVO, TopicVO>() {
                    @Override
                    public TopicVO call(TopicVO topic) {
                        topic.setPlanclassesId(planclassesId);
                        topic.setClassesId(classesId);
                        return topic;
                    }
                });
            }
        });
    }

    public Observable<List<TopicVO>> getTopics(List<TopicUrl> urls, String planclassesId, String classesId) {
        return getTopicList(urls, planclassesId, classesId);
    }

    /** A page of the user's topics. */
    public Observable<List<TopicVO>> getTopicList(int page, int limit) {
        // The topics come in the reply's topicUrl field, and a null field yields an empty list.
        return unwrap(service.getAllResource(form("page", String.valueOf(page), "limit", String.valueOf(limit))))
                .map(new Func1<CommonBaseList<List<TopicVO>>, List<TopicVO>>() {
                    @Override
                    public List<TopicVO> call(CommonBaseList<List<TopicVO>> list) {
                        return list.getTopicUrl() == null ? new ArrayList<TopicVO>() : list.getTopicUrl();
                    }
                });
    }

    /** One topic; the backup address is tried when the first fails. */
    public Observable<TopicVO> getTopicData(String url, String backUpUrl, String publishDate) {
        return service.getOssTopic(AppConfig.getOssUrl(url)).onErrorResumeNext(service.getOssTopic(AppConfig.getOssUrl(backUpUrl)));
    }

    /** type "student" or "teacher"; limit -1 is all. */
    public Observable<List<TopicCommentVO>> findTopicComments(String topicId, String type, String planclassesId, int page, int limit) {
        return items(service.findTopicComments(form("topicId", topicId, "type", type, "planclassesId", planclassesId,
                "page", String.valueOf(page), "limit", String.valueOf(limit))));
    }

    public Observable<TopicCommentVO> addTopicComment(TopicCommentVO comment, String planclassesId, String classesId) {
        // The photo list is sent as one JSON string and the duration as its decimal text; a null
        // reply id becomes an empty string.
        return unwrap(service.addTopicComment(form("topicId", comment.getTopicId(), "planclassesId", planclassesId,
                "classesId", classesId, "content", comment.getContent(), "replyCommentId", comment.getReplyCommentId(),
                "photos", JSON.toJSONString(comment.getPhotoList()), "audio", comment.getAudio(), "duration", String.valueOf(comment.getDuration()))));
    }

    public Observable<BaseVO> deleteTopicComment(String topicId, String commentId, String planclassesId, String classesId) {
        return unwrap(service.deleteTopicComment(form("topicId", topicId, "commentId", commentId,
                "planclassesId", planclassesId, "classesId", classesId)));
    }

    public Observable<BaseVO> addTopicZan(String topicId, String planclassesId, String classesId) {
        return unwrap(service.addTopicZan(form("topicId", topicId, "planclassesId", planclassesId, "classesId", classesId)));
    }

    public Observable<BaseVO> cancelTopicZan(String topicId, String planclassesId, String classesId) {
        return unwrap(service.cancelTopicZan(form("topicId", topicId, "planclassesId", planclassesId, "classesId", classesId)));
    }

    public Observable<TopicVO> checkTopicZaned(TopicVO topic) {
        return unwrap(service.isTopicZaned(form("topicId", topic.getId(), "planclassesId", topic.getPlanclassesId())));
    }

    public Observable<TopicVO> getTopicZanInfo(TopicVO topic) {
        return unwrap(service.getTopicCommentZan(form("topicId", topic.getId(), "planclassesId", topic.getPlanclassesId())));
    }

    /** Uploads the photos of a comment, one by one. */
    public Observable<List<PicVoiceUrl>> uploadPhotos(Context context, List<String> photos, final String topicId) {
        // Photos upload one after another in list order, so the returned addresses line up with
        // the photo paths. One failed upload fails the whole list.
        return each(photos, new Func1<String, Observable<PicVoiceUrl>>() {
            @Override
            public Observable<PicVoiceUrl> call(String path) {
                return upload(service.uploadTopicPhoto(parts(path, topicId)));
            }
        });
    }

    /** Uploads the voice clip of a comment; no clip gives an empty address. */
    public Observable<PicVoiceUrl> uploadVoice(String path, String topicId) {
        // With no clip no request is made, and the returned PicVoiceUrl has no url set.
        return path == null || path.isEmpty() ? Observable.just(new PicVoiceUrl()) : upload(service.uploadTopicAudio(parts(path, topicId)));
    }

    private static List<MultipartBody.Part> parts(String path, String topicId) {
        // Each form entry, identity included, becomes its own text part, and the file is added
        // last under the name "file".
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, String> entry : form("topicId", topicId).entrySet()) {
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
        }
        // The path is not checked here; a missing file fails only when the request body is
        // written.
        parts.add(filePart("file", new File(path)));
        return parts;
    }

    private static Observable<PicVoiceUrl> upload(Observable<GetUrl> reply) {
        // Only the url of the reply is copied into the new PicVoiceUrl.
        return unwrap(reply).map(new Func1<GetUrl, PicVoiceUrl>() {
            @Override
            public PicVoiceUrl call(GetUrl getUrl) {
                PicVoiceUrl url = new PicVoiceUrl();
                url.setUrl(getUrl.getUrl());
                return url;
            }
        });
    }

    public Observable<BaseVO> reportContent(String userId, int contentType, String imageUrl, String articleId, String reasonType) {
        // contentType is sent as its decimal text and the other values as given, with null ones as
        // empty strings.
        return unwrap(service.report(form("userId", userId, "contentType", String.valueOf(contentType), "imageUrl", imageUrl,
                "articleId", articleId, "reasonType", reasonType)));
    }

    // ---- sign-in ----

    public Observable<List<ScheduleVO>> getScheduleList(int page, int limit) {
        return items(service.getScheduleList(form("page", String.valueOf(page), "limit", String.valueOf(limit))));
    }

    public Observable<BaseVO> signLastSchedule() {
        return unwrap(service.signLastSchedule(form()));
    }

    // ---- live lessons ----

    public Observable<List<LiveVo>> getLiveList(String startTime, String endTime) {
        // The range bounds are passed through as the given strings; no date format is applied
        // here.
        return items(service.getActivitysByDateRange(form("startTime", startTime, "endTime", endTime)));
    }

    public Observable<List<LiveFaq>> getLiveFaqs(String liveId) {
        return items(service.getActivityFaq(form("activityId", liveId)));
    }

    /** The trial lessons of a class: how many may be watched and which were. */
    public Observable<ClassVO> getTrialClass(String planclassesId, String classesId) {
        return unwrap(service.findCourseTimes(form("planclassesId", planclassesId, "classesId", classesId)));
    }

    /** Shows in the view how many trial lessons are left. */
    public Subscription loadAuditionNumber(String planclassesId, String classesId, final TextView textView) {
        // Failures are dropped, leaving the view's text as it was.
        return getTrialClass(planclassesId, classesId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ClassVO>() {
            @Override
            public void call(ClassVO classVO) {
                // The remaining count is trialCount minus the number of listed lessons, never
                // below zero. For example, 3 allowed with 1 listed shows 2, and 3 allowed with 5
                // listed shows 0.
                int used = classVO.getList() == null ? 0 : classVO.getList().size();
                textView.setText(String.valueOf(Math.max(0, classVO.getTrialCount() - used)));
            }
        }, Actions.<Throwable>toAction1(Actions.empty()));
    }

    /** Spends one trial lesson. */
    public Subscription useAudition(String planclassesId, String classesId, String scheduleId) {
        // The reply is discarded through fire, so the caller is never told whether the trial was
        // actually spent.
        return fire(unwrap(service.checkCourseTimes(form("planclassesId", planclassesId, "classesId", classesId, "scheduleId", scheduleId))));
    }

    /** Tells the server the user entered the live lesson. */
    public Subscription enterLive(String liveId) {
        // This is the same request that setLiveOnline sends with online set to true, keyed by the
        // bare id.
        return fire(unwrap(service.saveLiveWatchInfo(form("activityId", liveId, "online", "1"))));
    }

    public Subscription setLiveOnline(LiveVo liveVo, boolean online) {
        // The flag is sent as "1" or "0", and any failure is dropped through fire.
        return fire(unwrap(service.saveLiveWatchInfo(form("activityId", liveVo.getId(), "online", online ? "1" : "0"))));
    }

    public Observable<BaseVO> postChatMessage(String liveId, String userName, String content) {
        return unwrap(service.addChatMessage(form("activityId", liveId, "userName", userName, "content", content)));
    }
}
