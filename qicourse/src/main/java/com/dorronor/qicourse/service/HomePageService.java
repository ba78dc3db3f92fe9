/*
 * Declares the home-page HTTP calls as a Retrofit interface. Retrofit builds the implementation at
 * runtime from the annotations, so each method becomes one POST to a path relative to the client's
 * base URL. Every method sends its arguments as a form-encoded body, with one name=value pair per
 * @Field. Each returns an RxJava 1 Observable of an HttpResult wrapper whose type argument is the
 * payload model. Paging is passed as text, so pageNo "1" and pageSize "10" go out as
 * pageNo=1&pageSize=10. The methods share no state, so each call is independent and the caller
 * decides their order.
 */
package com.dorronor.qicourse.service;

import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.http.SuccessEmptyBean;
import com.dorronor.qicourse.http.UnreadTotal;
import com.dorronor.qicourse.main.home.classPackage.fragment.exam.models.ExamKtModel;
import com.dorronor.qicourse.main.left.model.MessageChildModel;
import com.dorronor.qicourse.service.model.ClassDetailModel;
import com.dorronor.qicourse.service.model.StudentNoticeModel;
import com.dorronor.qicourse.service.model.TeacherClasseModel;
import com.dorronor.qicourse.service.model.TeacherCreateClassModel;
import com.dorronor.qicourse.service.model.VersionModel;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Calling a method sends nothing by itself: the returned Observable issues the request when it is
 * subscribed to, and each new subscription sends it again. Form values are converted with
 * toString, so teacherSendNotice's boolean isAppliedToAll goes out as "true" or "false". A null
 * String argument is left out of the body rather than sent empty. Calls that carry no data use
 * SuccessEmptyBean or String as the payload type. List endpoints such as getTeacherClasses and
 * studentNoticeList are parsed into an ArrayList of their model.
 */
public interface HomePageService {

    //发现添加班级
    @FormUrlEncoded
    @POST("homePage/applyJoinClass")
    Observable<HttpResult<SuccessEmptyBean>> applyJoinClass(@Field("phoneNo") String phoneNo,
                                                      @Field("classInvitedCode") String classInvitedCode,
                                                      @Field("scanQRCode") String scanQRCode
                                                      );

    //处理消息通知
    @FormUrlEncoded
    @POST("homePage/doReadMessage")
    Observable<HttpResult<String>> doReadMessage(@Field("phoneNo") String phoneNo,
                                                      @Field("messageId") String messageId);

    //删除消息
    @FormUrlEncoded
    @POST("homePage/doRemoveMessage")
    Observable<HttpResult<String>> doRemoveMessage(@Field("phoneNo") String phoneNo,
                                                @Field("messageId") String messageId);

    //获取Banner
    @FormUrlEncoded
    @POST("homePage/getBannerDetails")
    Observable<HttpResult<ArrayList<SuccessEmptyBean>>> getBannerDetails(@Field("phoneNo") String phoneNo);

    //获取班级详情
    @FormUrlEncoded
    @POST("homePage/getClassDetail")
    Observable<HttpResult<ClassDetailModel>> getClassDetail(@Field("classId") String classId);

    //获取老师最新考卷
    @FormUrlEncoded
    @POST("homePage/getUnreadNoticeTotal")
    Observable<HttpResult<ArrayList<ExamKtModel>>> getExam(@Field("phoneNo") String phoneNo);

    //获取课程包列表
    @FormUrlEncoded
    @POST("homePage/getStudentPackets")
    Observable<HttpResult<ArrayList<TeacherClasseModel>>> getStudentPackets(@Field("phoneNo") String phoneNo,
                                                                              @Field("userTypeCode") String userTypeCode,
                                                                              @Field("pageNo") String pageNo,
                                                                              @Field("pageSize") String pageSize);

    //获取老师班级列表
    @FormUrlEncoded
    @POST("homePage/getTeacherClasses")
    Observable<HttpResult<ArrayList<TeacherClasseModel>>> getTeacherClasses(@Field("phoneNo") String phoneNo,
                                                               @Field("userTypeCode") String userTypeCode,
                                                               @Field("pageNo") String pageNo,
                                                               @Field("pageSize") String pageSize);

    //获取班级未读消息
    @FormUrlEncoded
    @POST("homePage/getUnreadNoticeTotal")
    Observable<HttpResult<SuccessEmptyBean>> getUnreadNoticeTotal(@Field("phoneNo") String phoneNo);

    //获取未读消息
    @FormUrlEncoded
    @POST("homePage/unreadNoticeTotal")
    Observable<HttpResult<UnreadTotal>> getUnreadNoticeTotalTeacher(@Field("phoneNo") String phoneNo,@Field("userTypeCode") String userTypeCode);

    //获取最新版本
    @FormUrlEncoded
    @POST("user/getVersion")
    Observable<HttpResult<VersionModel>> getVersion(@Field("nowVersionCode") String nowVersionCode,
                                                         @Field("nowVersionName") String nowVersionName,
                                                         @Field("from") String from);

    //消息阅读
    @FormUrlEncoded
    @POST("homePage/removeMessageRead")
    Observable<HttpResult<String>> removeMessageRead(@Field("phoneNo") String phoneNo);

    //获取学生信息列表
    @FormUrlEncoded
    @POST("homePage/studentMessageList")
    Observable<HttpResult<ArrayList<MessageChildModel>>> studentMessageList(@Field("phoneNo") String phoneNo,
                                                                           @Field("state") String state,
                                                                           @Field("pageNo") String pageNo,
                                                                           @Field("pageSize") String pageSize);

    //获取学生消息通知列表
    @FormUrlEncoded
    @POST("homePage/studentNoticeList")
    Observable<HttpResult<ArrayList<StudentNoticeModel>>> studentNoticeList(@Field("phoneNo") String phoneNo,
                                                                            @Field("pageNo") String pageNo,
                                                                            @Field("pageSize") String pageSize);

    //老师创建班级
    @FormUrlEncoded
    @POST("homePage/teacherCreateClass")
    Observable<HttpResult<TeacherCreateClassModel>> teacherCreateClass(@Field("phoneNo") String phoneNo,
                                                                            @Field("className") String className);

    //老师获取消息通知列表
    @FormUrlEncoded
    @POST("homePage/teacherNoticeList")
    Observable<HttpResult<ArrayList<StudentNoticeModel>>> teacherNoticeList(@Field("phoneNo") String phoneNo,
                                                                            @Field("pageNo") String pageNo,
                                                                            @Field("pageSize") String pageSize);

    //老师发布课程包或者班级通知
    @FormUrlEncoded
    @POST("homePage/teacherSendNotice")
    Observable<HttpResult<SuccessEmptyBean>> teacherSendNotice(@Field("phoneNo") String phoneNo,
                                                                      @Field("classId") String classId,
                                                                      @Field("isAppliedToAll") boolean isAppliedToAll,
                                                                      @Field("noticeContent") String noticeContent);


}
