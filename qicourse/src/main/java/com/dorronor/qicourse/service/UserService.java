/*
 * Declares the account HTTP calls (sign-in, profile, credentials, registration, codes, school and
 * identity choice, push registration) as a Retrofit interface returning RxJava 1 Observables of
 * HttpResult. Most methods are form-encoded POSTs with one @Field per argument. editUserInfo and
 * completeInfo send multipart bodies instead, and getOrganizations is a GET with no parameters. No
 * request goes out until the returned Observable is subscribed.
 */
package com.dorronor.qicourse.service;

import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.http.SuccessEmptyBean;
import com.dorronor.qicourse.main.login.model.OrganizationModel;
import com.dorronor.qicourse.main.login.model.SearchSchoolModel;
import com.dorronor.qicourse.main.login.user.User;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface UserService {

    // 登录
    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpResult<User>> login(@Field("loginTypeCode") String loginTypeCode,
                             @Field("phoneNo") String phoneNo,
                             @Field("code") String code,
                             @Field("password") String password);

    /**
     * Returns the same User payload type as login, looked up by phone number alone.
     */
    @FormUrlEncoded
    @POST("user/getUserInfo")
    Observable<HttpResult<User>> getUserInfo(@Field("phoneNo") String phoneNo
                                      );

    /**
     * Sends only the phone number, and its payload type is SuccessEmptyBean.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<HttpResult<SuccessEmptyBean>> logout(@Field("phoneNo") String phoneNo);

    /**
     * password1 and password2 are passed through unchanged; nothing here checks that they match,
     * so any such check lies with the caller or the server.
     */
    @FormUrlEncoded
    @POST("user/modifyPassword")
    Observable<HttpResult<SuccessEmptyBean>> modifyPassword(@Field("phoneNoNow") String phoneNoNow,
                                                      @Field("nowCode") String nowCode,
                                                      @Field("password1") String password1,
                                                      @Field("password2") String password2);
    /**
     * Sends four values: the current number with nowCode, and the new number with newCode.
     */
    @FormUrlEncoded
    @POST("user/modifyPhoneNumber")
    Observable<HttpResult<SuccessEmptyBean>> modifyPhoneNumber(@Field("phoneNoNow") String phoneNoNow,
                                                         @Field("nowCode") String nowCode,
                                                         @Field("phoneNoNew") String newPhoneNo,
                                                         @Field("newCode") String newCode);

    /**
     * 注册账号register
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<HttpResult<SuccessEmptyBean>> register(@Field("phoneNo") String phoneNo,
                                                      @Field("isAgreeToDeal") Boolean isAgreeToDeal,
                                                      @Field("verifyCode") String verifyCode,
                                                      @Field("password") String password,
                                                      @Field("organizationId") String organizationId);

    //发送验证码
    @FormUrlEncoded
    @POST("user/sendCode")
    Observable<HttpResult<SuccessEmptyBean>> sendCode(@Field("phoneNo") String phoneNo,
                                                      @Field("codeType") String codeType);

    //搜索学校
    @FormUrlEncoded
    @POST("user/searchSchool")
    Observable<HttpResult<ArrayList<SearchSchoolModel>>> searchSchool(@Field("search") String search,
                                                                      @Field("pageNo") String pageNo,
                                                                      @Field("pageSize") String pageSize,
                                                                      @Field("organizationId") String organizationId);

    //推送通道上传
    @FormUrlEncoded
    @POST("user/saveRegistrationId")
    Observable<HttpResult<SuccessEmptyBean>> saveRegistrationId(@Field("phoneNo") String phoneNo,
                                                           @Field("userTypeCode") String userTypeCode,
                                                           @Field("registrationId") String registrationId);

    /**
     * Sends identityCode together with the school under the form name schoolId for the given phone
     * number.
     */
    @FormUrlEncoded
    @POST("user/chooseIdentity")
    Observable<HttpResult<SuccessEmptyBean>> chooseIdentity(@Field("phoneNo") String phoneNo,
                                                      @Field("identityCode") String identityCode,
                                                      @Field("schoolId") String schoolId);

    /**
     * Here the school id goes out under the form name belongSchoolId, with userTypeCode alongside,
     * unlike chooseIdentity which uses schoolId.
     */
    @FormUrlEncoded
    @POST("user/chooseSchool")
    Observable<HttpResult<SuccessEmptyBean>> chooseSchool(@Field("phoneNo") String phoneNo,
                                                     @Field("userTypeCode") String userTypeCode,
                                                     @Field("belongSchoolId") String belongSchoolId);

    //编辑用户信息
    @Multipart
    @POST("user/editUserInfo")
    Observable<HttpResult<User>> editUserInfo(@Part List<MultipartBody.Part> param);

    //补齐学生个人信息
    @Multipart
    @POST("user/completeInfo")
    Observable<HttpResult<SuccessEmptyBean>> completeInfo(@Part List<MultipartBody.Part> param);

    //获取机构列表
    @GET("user/getOrganizations")
    Observable<HttpResult<ArrayList<OrganizationModel>>> getOrganizations();


}
