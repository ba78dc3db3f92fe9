/*
 * Declares the Retrofit calls that the student app makes, and Retrofit builds the implementation
 * from these annotations. There are three kinds of call. Most calls post a caller-built map as
 * form fields to one of four handlers: studentApi, reciprocal, socialApi and thirdPartApi. Calls
 * marked @GET with @Url fetch an address the caller supplies. Calls marked @Multipart upload
 * files. Replies are decoded into model classes, mostly inside a BaseList wrapper, though some
 * calls use ClassListType, CommonBaseList or BaseListRef instead. The interface keeps no state and
 * requires no fixed order of calls; any sequencing, such as checking before registering, is left
 * to callers.
 */
package com.zaldaza.cloudclass.university.util;

import com.zaldaza.cloudclass.university.model.AnalyseVo;
import com.zaldaza.cloudclass.university.model.BadgeNum;
import com.zaldaza.cloudclass.university.model.Banner;
import com.zaldaza.cloudclass.university.model.BaseInfo;
import com.zaldaza.cloudclass.university.model.BaseListRef;
import com.zaldaza.cloudclass.university.model.BaseTheme;
import com.zaldaza.cloudclass.university.model.ChapterVo;
import com.zaldaza.cloudclass.university.model.ClassInfo;
import com.zaldaza.cloudclass.university.model.ClassListType;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.model.CommonBaseList;
import com.zaldaza.cloudclass.university.model.CourseInfoVO;
import com.zaldaza.cloudclass.university.model.DirectClass;
import com.zaldaza.cloudclass.university.model.ExamReceive;
import com.zaldaza.cloudclass.university.model.GetUrlData;
import com.zaldaza.cloudclass.university.model.GroupMember;
import com.zaldaza.cloudclass.university.model.GroupVO;
import com.zaldaza.cloudclass.university.model.GroupingVO;
import com.zaldaza.cloudclass.university.model.HomeTaskVo;
import com.zaldaza.cloudclass.university.model.LiveFaq;
import com.zaldaza.cloudclass.university.model.LiveVo;
import com.zaldaza.cloudclass.university.model.ModuleInfo;
import com.zaldaza.cloudclass.university.model.NotifyVO;
import com.zaldaza.cloudclass.university.model.OrgInfoVO;
import com.zaldaza.cloudclass.university.model.QueResRec;
import com.zaldaza.cloudclass.university.model.RankVO;
import com.zaldaza.cloudclass.university.model.ScheduleVO;
import com.zaldaza.cloudclass.university.model.SignMsg;
import com.zaldaza.cloudclass.university.model.StuVO;
import com.zaldaza.cloudclass.university.model.TeacherVO;
import com.zaldaza.cloudclass.university.model.ThemeCommentVO;
import com.zaldaza.cloudclass.university.model.ThemeInfo;
import com.zaldaza.cloudclass.university.model.ThemeVO;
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
import com.zaldaza.zybaseandroid.model.Quiz.UserAnswer;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.ResUrl;
import com.zaldaza.zybaseandroid.model.TopicUrl;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit service for the student app. Each method describes one HTTP call; the relative paths
 * resolve against the base URL the Retrofit instance was built with. The text after "?" picks the
 * server action, so "studentApi.html?register" and "studentApi.html?registerCheck" are separate
 * endpoints that share one path. Every call returns an RxJava 1 Observable, and no request is sent
 * until something subscribes. Each new subscription sends the request again.
 */
public interface RxService {
    /**
     * 登录
     *
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("reciprocal.html?checkLogin")
    Observable<UserVO> login(@FieldMap Map<String, String> args);

    /**
     * 注册
     *
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("studentApi.html?register")
    Observable<UserVO> register(@FieldMap Map<String, String> args);

    /**
     * Takes the same form-map contract as register and also decodes the reply as UserVO. Callers
     * tell the outcomes apart by the fields set on the returned object.
     */
    @FormUrlEncoded
    @POST("studentApi.html?registerCheck")
    Observable<UserVO> registerCheck(@FieldMap Map<String, String> args);

    /**
     * 找回密码
     *
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("studentApi.html?findPassword")
    Observable<UserVO> findPassword(@FieldMap Map<String, String> args);

    /**
     * 注册验证码
     *
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("studentApi.html?registerVerificationCode")
    Observable<BaseVO> registerVerificationCode(@FieldMap Map<String, String> args);

    /**
     * 校验验证码
     *
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("studentApi.html?checkVerificationCode")
    Observable<BaseVO> checkVerificationCode(@FieldMap Map<String, String> args);

    /**
     * 获取验证码
     *
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("studentApi.html?getVerificationCode")
    Observable<UserVO> getVerificationCode(@FieldMap Map<String, String> args);

    /**
     * 查询单元资源
     *
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("studentApi.html?getAllResourceBySchedule")
    Observable<AllResInfo> getAllResourceBySchedule(@FieldMap Map<String, String> args);

    /**
     * 报告
     *
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("studentApi.html?report")
    Observable<BaseVO> report(@FieldMap Map<String, String> args);

    /**
     * 查询教材
     *
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("studentApi.html?getEbooksByKnow")
    Observable<BaseList<EBook>> getEbooksByKnow(@FieldMap Map<String, String> args);

    /**
     * 获取云资源
     *
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("reciprocal.html?getAllResourceByKnow")
    Observable<AllResInfo> getAllResourceByKnow(@FieldMap Map<String, String> args);

    /**
     * 更新头像
     *
     * @param avatar
     * @param id
     * @param token
     * @return
     */
    @Multipart
    @POST("studentApi.html?changeFace")
    Observable<GetUrl> changeFace(@Part MultipartBody.Part avatar,
                                  @Part("stuId") RequestBody id,
                                  @Part("token") RequestBody token);

    /**
     * 更新用户信息
     *
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("studentApi.html?modifyUserInfo")
    Observable<BaseVO> modifyUserInfo(@FieldMap Map<String, String> args);

    /**
     * 记录直播观看信息
     *
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("studentApi.html?saveLiveWatchInfo")
    Observable<BaseVO> saveLiveWatchInfo(@FieldMap Map<String, String> args);

    /**
     * The reply decodes as a BaseList of ClassVO, so even a single matching class arrives inside
     * the list wrapper rather than as a bare ClassVO.
     */
    @FormUrlEncoded
    @POST("studentApi.html?checkPlanclassesCode")
    Observable<BaseList<ClassVO>> checkPlanclassesCode(@FieldMap Map<String, String> args);

    /**
     * Returns GroupingVO entries in a BaseList, the same element type that getMyGroupInfo and
     * getPlanclassesGroupList return; the three calls differ only in the action the server runs.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getUnJoinPlanclasses")
    Observable<BaseList<GroupingVO>> getUnJoinPlanclasses(@FieldMap Map<String, String> args);

    /**
     * Returns a single GroupingVO rather than a BaseVO status, so the caller gets the joined
     * group's data back in the same reply.
     */
    @FormUrlEncoded
    @POST("studentApi.html?joinGroup")
    Observable<GroupingVO> joinGroup(@FieldMap Map<String, String> args);

    /**
     * The Java method name drops the "es" of the server action getClassesInfo. Search for the
     * action string, not the method name, when tracing the endpoint on the server.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getClassesInfo")
    Observable<ClassVO> getClassInfo(@FieldMap Map<String, String> args);

    @GET
    Observable<ClassVO> getOssClassesInfo(@Url String args);

    @GET
    Observable<GroupVO> getOssGroup(@Url String args);

    /**
     * Decodes the fetched document as a BaseList of GetUrl, the same wrapper the form-posted list
     * calls use, so the JSON at that address must have the same layout.
     */
    @GET
    Observable<BaseList<GetUrl>> getOssDocRes(@Url String args);

    /**
     * A plain GET of the caller's address whose whole body binds to ResData, with no query
     * parameters added by Retrofit.
     */
    @GET
    Observable<ResData> getOssResData(@Url String args);

    /**
     * Returns an untyped JSON object for callers that read fields by key, rather than binding the
     * reply to a model class.
     */
    @GET
    Observable<JSONObject> getOssJson(@Url String args);

    @GET
    Observable<OrgInfoVO> getOssOrgInfo(@Url String args);

    /**
     * Decodes into TopicVO, the same type that getTopicCommentZan and isTopicZaned return from
     * form posts.
     */
    @GET
    Observable<TopicVO> getOssTopic(@Url String args);

    /**
     * The reply is decoded as a JSON object whose string keys each map to a list of UserAnswer
     * entries.
     */
    @GET
    Observable<Map<String, List<UserAnswer>>> getOssHistoryExam(@Url String args);

    /**
     * Same reply type as getPlanclassesGroupList below; only the action name decides which groups
     * the server lists.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getMyGroupInfo")
    Observable<BaseList<GroupingVO>> getMyGroupInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("studentApi.html?getPlanclassesGroupList")
    Observable<BaseList<GroupingVO>> getPlanclassesGroupList(@FieldMap Map<String, String> args);

    /**
     * ExamInfo here comes from the shared base model package, the same type the work queries on
     * the reciprocal handler wrap in BaseListRef.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getExamBySchedule")
    Observable<BaseList<ExamInfo>> getExamBySchedule(@FieldMap Map<String, String> args);

    /**
     * Despite the action name, the reply is decoded as ClassVO, the same type as getClassInfo, not
     * as an EBook.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getEbookInfo")
    Observable<ClassVO> getEbookInfo(@FieldMap Map<String, String> args);

    /**
     * Unlike most list calls here, the reply is wrapped in ClassListType, not BaseList, so it must
     * match that wrapper's shape to decode.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getPlanClasses")
    Observable<ClassListType<List<ClassVO>>> getPlanClasses(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("studentApi.html?getEbooksByClasses")
    Observable<BaseList<EBook>> getEbooksByClasses(@FieldMap Map<String, String> args);

    /**
     * Replies with a UserVO, like login and register, rather than a BaseVO status.
     */
    @FormUrlEncoded
    @POST("studentApi.html?joinPlanclasses")
    Observable<UserVO> joinPlanclasses(@FieldMap Map<String, String> args);

    /**
     * Returns only a BaseVO status, unlike joinPlanclasses, which returns a UserVO.
     */
    @FormUrlEncoded
    @POST("studentApi.html?applyClasses")
    Observable<BaseVO> applyClasses(@FieldMap Map<String, String> args);

    /**
     * The sign-up state decodes into SignMsg, a type no other call here returns.
     */
    @FormUrlEncoded
    @POST("studentApi.html?checkSignUpStatus")
    Observable<SignMsg> checkSignUpStatus(@FieldMap Map<String, String> args);

    @Multipart
    @POST("studentApi.html?uploadChatPhoto")
    Observable<GetUrl> uploadChatPhoto(@Part List<MultipartBody.Part> file);

    /**
     * The same multipart rule as uploadChatPhoto applies; only the server action differs.
     */
    @Multipart
    @POST("studentApi.html?uploadChatAudio")
    Observable<GetUrl> uploadChatAudio(@Part List<MultipartBody.Part> file);

    /**
     * Sent as form fields, not multipart, so a message that refers to an uploaded photo or audio
     * would carry it by a value such as the URL returned from an upload.
     */
    @FormUrlEncoded
    @POST("studentApi.html?addChatMessage")
    Observable<BaseVO> addChatMessage(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("studentApi.html?modifyPassword")
    Observable<BaseVO> modifyPassword(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("studentApi.html?modifyNickName")
    Observable<BaseVO> modifyNickName(@FieldMap Map<String, String> args);

    /**
     * Looks up course times and decodes them into ClassVO, while checkCourseTimes below gets only
     * a BaseVO status.
     */
    @FormUrlEncoded
    @POST("studentApi.html?findCourseTimes")
    Observable<ClassVO> findCourseTimes(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("studentApi.html?checkCourseTimes")
    Observable<BaseVO> checkCourseTimes(@FieldMap Map<String, String> args);

    /**
     * The reply is wrapped in CommonBaseList, not BaseList, so the JSON has to match that
     * wrapper's layout.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getAllResource")
    Observable<CommonBaseList<List<TopicVO>>> getAllResource(@FieldMap Map<String, String> args);

    /**
     * Despite the "get" prefix this is a form POST, like every call that carries a relative path
     * here; the reply decodes as TopicVO.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getTopicCommentZan")
    Observable<TopicVO> getTopicCommentZan(@FieldMap Map<String, String> args);

    /**
     * Returns the stored comment as a TopicCommentVO instead of a plain status.
     */
    @FormUrlEncoded
    @POST("studentApi.html?addTopicComment")
    Observable<TopicCommentVO> addTopicComment(@FieldMap Map<String, String> args);

    /**
     * The date range goes only as form fields in args, so its key names and format depend on what
     * the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getActivitysByDateRange")
    Observable<BaseList<LiveVo>> getActivitysByDateRange(@FieldMap Map<String, String> args);

    /**
     * The only call whose reply decodes into DirectClass.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getDirectClassesInfo")
    Observable<DirectClass> getDirectClassesInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("studentApi.html?getGroupMembers")
    Observable<BaseList<GroupMember>> getGroupMembers(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("studentApi.html?getActivityFaq")
    Observable<BaseList<LiveFaq>> getActivityFaq(@FieldMap Map<String, String> args);

    /**
     * Both this call and getVideoPlayerInfo decode into LiveVo; which fields are filled depends on
     * the server action.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getActivityStatus")
    Observable<LiveVo> getActivityStatus(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("studentApi.html?getVideoPlayerInfo")
    Observable<LiveVo> getVideoPlayerInfo(@FieldMap Map<String, String> args);

    /**
     * Returns the schedule list in a BaseList, the same wrapper most list calls use.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getScheduleList")
    Observable<BaseList<ScheduleVO>> getScheduleList(@FieldMap Map<String, String> args);

    /**
     * Paired with cancelTopicZan below; both return only a BaseVO status. isTopicZaned reports the
     * state as a TopicVO.
     */
    @FormUrlEncoded
    @POST("studentApi.html?addTopicZan")
    Observable<BaseVO> addTopicZan(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("studentApi.html?cancelTopicZan")
    Observable<BaseVO> cancelTopicZan(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("studentApi.html?isTopicZaned")
    Observable<TopicVO> isTopicZaned(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("studentApi.html?deleteTopicComment")
    Observable<BaseVO> deleteTopicComment(@FieldMap Map<String, String> args);

    /**
     * The method is named findTopicComments, but it posts action findComment to studentApi. The
     * socialApi findComment call further down is a separate handler that replies with
     * ThemeCommentVO.
     */
    @FormUrlEncoded
    @POST("studentApi.html?findComment")
    Observable<BaseList<TopicCommentVO>> findTopicComments(@FieldMap Map<String, String> args);

    /**
     * Courses decode as CourseInfoVO, and getDirectVideoList below returns LiveVo for the videos.
     */
    @FormUrlEncoded
    @POST("studentApi.html?getDirectCourses")
    Observable<BaseList<CourseInfoVO>> getDirectCourses(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("studentApi.html?getDirectVideoList")
    Observable<BaseList<LiveVo>> getDirectVideoList(@FieldMap Map<String, String> args);

    /**
     * Same multipart rule as uploadChatPhoto: the list elements supply their own part names.
     */
    @Multipart
    @POST("studentApi.html?uploadTopicAudio")
    Observable<GetUrl> uploadTopicAudio(@Part List<MultipartBody.Part> file);

    /**
     * Takes the same list-of-parts form as uploadTopicAudio, so part names come from the caller.
     */
    @Multipart
    @POST("studentApi.html?uploadTopicPhoto")
    Observable<GetUrl> uploadTopicPhoto(@Part List<MultipartBody.Part> file);

    /**
     * From here on, several calls go to "reciprocal.html" rather than "studentApi.html". The path
     * decides which server handler runs, so moving a call between them changes its meaning, not
     * just its address.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?comment")
    Observable<BaseVO> commentTeacher(@FieldMap Map<String, String> args);

    /**
     * Replies with a TeacherVO, not a boolean status, so the caller reads the answer from that
     * object's fields.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?hasTeachingComment")
    Observable<TeacherVO> hasTeachingComment(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("reciprocal.html?advice")
    Observable<BaseVO> advice(@FieldMap Map<String, String> args);

    /**
     * Returns ClassInfo entries, not the ClassVO type the studentApi class calls use.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?getPreviewList")
    Observable<BaseList<ClassInfo>> getPreviewList(@FieldMap Map<String, String> args);

    /**
     * This call stays on studentApi although the calls around it use reciprocal.
     */
    @FormUrlEncoded
    @POST("studentApi.html?addVideoWatchNum")
    Observable<BaseVO> addVideoWatchNum(@FieldMap Map<String, String> args);

    /**
     * Returns TopicUrl entries, a different element type from the TopicVO that getOssTopic
     * decodes.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?getTopic")
    Observable<BaseList<TopicUrl>> getTopic(@FieldMap Map<String, String> args);

    /**
     * The "socialApi.html" calls serve themes, comments, likes and modules. They use the same
     * form-map convention as the student calls.
     */
    @FormUrlEncoded
    @POST("socialApi.html?getModuleInfo")
    Observable<ModuleInfo> getModuleInfo(@FieldMap Map<String, String> args);

    /**
     * Returns a single GetUrl, not a BaseList of modules as getAllModules does, so the favorites
     * come back in that object's fields.
     */
    @FormUrlEncoded
    @POST("socialApi.html?getFavoriteModules")
    Observable<GetUrl> getFavoriteModules(@FieldMap Map<String, String> args);

    /**
     * The social counterpart of isTopicZaned; the reply decodes into ThemeVO.
     */
    @FormUrlEncoded
    @POST("socialApi.html?isThemeZan")
    Observable<ThemeVO> isThemeZan(@FieldMap Map<String, String> args);

    /**
     * findTopThemes, findThemesByHot and findThemesByNewest share one reply type and differ only
     * in the action, which decides the order or filter on the server.
     */
    @FormUrlEncoded
    @POST("socialApi.html?findTopThemes")
    Observable<BaseList<ThemeVO>> findTopThemes(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("socialApi.html?findThemesByHot")
    Observable<BaseList<ThemeVO>> findThemesByHot(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("socialApi.html?findThemesByNewest")
    Observable<BaseList<ThemeVO>> findThemesByNewest(@FieldMap Map<String, String> args);

    /**
     * Returns the created theme as a ThemeVO rather than a status.
     */
    @FormUrlEncoded
    @POST("socialApi.html?addTheme")
    Observable<ThemeVO> addTheme(@FieldMap Map<String, String> args);

    /**
     * Shares its action name with findTopicComments, but this one goes to socialApi and replies
     * with ThemeCommentVO.
     */
    @FormUrlEncoded
    @POST("socialApi.html?findComment")
    Observable<BaseList<ThemeCommentVO>> findComment(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("socialApi.html?addComment")
    Observable<ThemeCommentVO> addComment(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("socialApi.html?deleteComment")
    Observable<BaseVO> deleteComment(@FieldMap Map<String, String> args);

    /**
     * Paired with cancelZan below; both return only a BaseVO status.
     */
    @FormUrlEncoded
    @POST("socialApi.html?zan")
    Observable<BaseVO> zan(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("socialApi.html?cancelZan")
    Observable<BaseVO> cancelZan(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("socialApi.html?addWatchNum")
    Observable<BaseVO> addWatchNum(@FieldMap Map<String, String> args);

    /**
     * Counts come back in a ThemeInfo object.
     */
    @FormUrlEncoded
    @POST("socialApi.html?countThemeInfo")
    Observable<ThemeInfo> countThemeInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("socialApi.html?deleteTheme")
    Observable<BaseVO> deleteTheme(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("socialApi.html?addFavoriteModule")
    Observable<BaseVO> addFavoriteModule(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("socialApi.html?cancelFavoriteModule")
    Observable<BaseVO> cancelFavoriteModule(@FieldMap Map<String, String> args);

    /**
     * The element type is named in full as the model package's Module instead of through an
     * import.
     */
    @FormUrlEncoded
    @POST("socialApi.html?getAllModules")
    Observable<BaseList<com.zaldaza.cloudclass.university.model.Module>> getAllModules(@FieldMap Map<String, String> args);

    /**
     * The notice list comes back in a BaseList of NotifyVO, while the unread total comes from
     * queryUnreadNoticeCount below.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?queryNotices")
    Observable<BaseList<NotifyVO>> queryNotices(@FieldMap Map<String, String> args);

    /**
     * queryUnreadNoticeCount, queryNumOfUnfinishWork and queryNumOfWorkScheduleNotice all decode
     * into BadgeNum; only the action decides what is counted.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?queryUnreadNoticeCount")
    Observable<BadgeNum> queryUnreadNoticeCount(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("reciprocal.html?queryNumOfUnfinishWork")
    Observable<BadgeNum> queryNumOfUnfinishWork(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("reciprocal.html?queryNumOfWorkScheduleNotice")
    Observable<BadgeNum> queryNumOfWorkScheduleNotice(@FieldMap Map<String, String> args);

    /**
     * Both work queries decode into BaseListRef holding a list of ExamInfo, a different wrapper
     * from the BaseList used elsewhere.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?queryUnfinishWork")
    Observable<BaseListRef<List<ExamInfo>>> queryUnfinishWork(@FieldMap Map<String, String> args);

    /**
     * Same wrapper and element type as queryUnfinishWork; only the action differs.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?queryFinishWork")
    Observable<BaseListRef<List<ExamInfo>>> queryFinishWork(@FieldMap Map<String, String> args);

    /**
     * ExamReceive is also the reply type of getExamRank, so one model carries both results.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?receiveExam")
    Observable<ExamReceive> receiveExam(@FieldMap Map<String, String> args);

    /**
     * modifyPass and getClasses both decode into GetUrlData, though they run different actions.
     * The studentApi modifyPassword call replies with a plain BaseVO instead.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?modifyPass")
    Observable<GetUrlData> modifyPass(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("reciprocal.html?getClasses")
    Observable<GetUrlData> getClasses(@FieldMap Map<String, String> args);

    /**
     * Application info decodes into AppInfo from the shared base model package.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?getAppInfo")
    Observable<AppInfo> getAppInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("reciprocal.html?loadBaseInfo")
    Observable<BaseList<BaseInfo>> loadBaseInfo(@FieldMap Map<String, String> args);

    /**
     * Returns AnalyseVo entries, and queryChapterKnowTree below returns ChapterVo entries.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?queryKnowAnalyse")
    Observable<BaseList<AnalyseVo>> queryKnowAnalyse(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("reciprocal.html?queryChapterKnowTree")
    Observable<BaseList<ChapterVo>> queryChapterKnowTree(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("reciprocal.html?queryClassMembers")
    Observable<BaseList<StuVO>> queryClassMembers(@FieldMap Map<String, String> args);

    /**
     * This call sends the same action, queryClassMembers, and uses the same reply type as the
     * method above. At the HTTP level the two differ only in the form fields callers put in args.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?queryClassMembers")
    Observable<BaseList<StuVO>> queryGroupMembers(@FieldMap Map<String, String> args);

    /**
     * The result decodes into QueResRec.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?correctQuestion")
    Observable<QueResRec> correctQuestion(@FieldMap Map<String, String> args);

    /**
     * getSignUpList, getRecentSchedule and getTask all decode into HomeTaskVo. getTask posts the
     * action getMyTaskCenter, which differs from its method name.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?getSignUpList")
    Observable<HomeTaskVo> getSignUpList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("reciprocal.html?getRecentSchedule")
    Observable<HomeTaskVo> getRecentSchedule(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("reciprocal.html?getMyTaskCenter")
    Observable<HomeTaskVo> getTask(@FieldMap Map<String, String> args);

    /**
     * Sends the crash data as ordinary form fields, and the reply is only a BaseVO status.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?crashLog")
    Observable<BaseVO> crashLog(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("reciprocal.html?getClassesRank")
    Observable<BaseList<RankVO>> getClassesRank(@FieldMap Map<String, String> args);

    /**
     * Uses ExamReceive, the same type as receiveExam, rather than a BaseList of RankVO as
     * getClassesRank does.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?getExamRank")
    Observable<ExamReceive> getExamRank(@FieldMap Map<String, String> args);

    /**
     * Returns ResUrl entries, while getAllResourceBySchedule on studentApi returns one AllResInfo.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?getResourceBySchedule")
    Observable<BaseList<ResUrl>> getResourceBySchedule(@FieldMap Map<String, String> args);

    /**
     * Posts form fields and decodes a GetUrl. getOssHistoryExam, by contrast, fetches a URL and
     * decodes a map of UserAnswer lists.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?getHistoryExam")
    Observable<GetUrl> getHistoryExam(@FieldMap Map<String, String> args);

    /**
     * Sends the sign data as form fields; the reply is only a BaseVO status.
     */
    @FormUrlEncoded
    @POST("reciprocal.html?receiveQrcodeSign")
    Observable<BaseVO> receiveQrcodeSign(@FieldMap Map<String, String> args);

    /**
     * Retrofit passes ResponseBody through without a converter, so the subscriber receives the raw
     * bytes. It owns the body and must close it after reading.
     */
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Multipart with caller-named parts, like the chat and topic uploads, but sent to the social
     * handler.
     */
    @Multipart
    @POST("socialApi.html?uploadThemePhoto")
    Observable<GetUrl> uploadThemePhoto(@Part List<MultipartBody.Part> file);

    /**
     * Takes the same caller-named parts as uploadThemePhoto.
     */
    @Multipart
    @POST("socialApi.html?uploadThemeAudio")
    Observable<GetUrl> uploadThemeAudio(@Part List<MultipartBody.Part> file);

    @FormUrlEncoded
    @POST("socialApi.html?getSocialBanners")
    Observable<BaseList<Banner>> getSocialBanners(@FieldMap Map<String, String> args);

    /**
     * This call stays on studentApi although the calls around it use socialApi.
     */
    @FormUrlEncoded
    @POST("studentApi.html?signLastSchedule")
    Observable<BaseVO> signLastSchedule(@FieldMap Map<String, String> args);

    /**
     * Returns a single BaseTheme, not the ThemeVO that the theme lists contain.
     */
    @FormUrlEncoded
    @POST("socialApi.html?findThemeById")
    Observable<BaseTheme> findThemeById(@FieldMap Map<String, String> args);

    /**
     * Returns ThemeVO entries, the same element type as the three theme list calls; the action
     * picks one user's themes.
     */
    @FormUrlEncoded
    @POST("socialApi.html?findUserThemes")
    Observable<BaseList<ThemeVO>> findUserThemes(@FieldMap Map<String, String> args);

    /**
     * findMyComments and findReplyMyComments both return ThemeCommentVO lists; only the action
     * name separates the two sets.
     */
    @FormUrlEncoded
    @POST("socialApi.html?findMyComments")
    Observable<BaseList<ThemeCommentVO>> findMyComments(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("socialApi.html?findReplyMyComments")
    Observable<BaseList<ThemeCommentVO>> findReplyMyComments(@FieldMap Map<String, String> args);

    /**
     * This is the only call on "thirdPartApi.html". It returns a NetSchoolInfo that is used
     * separately from the UserVO login session.
     */
    @FormUrlEncoded
    @POST("thirdPartApi.html?getNetSchoolToken")
    Observable<NetSchoolInfo> getNetSchoolToken(@FieldMap Map<String, String> args);

    //====================================移动云课分割线====================================

    //获取云托管课
    @GET
    @Headers("x-header-lss:android")
    Observable<BaseList<NetCourseInfo>> getMine(@Header("token") String token, @Url String url);

}
