/*
 * Declares the question-and-answer HTTP calls as a Retrofit interface, each a form-encoded POST
 * that returns an RxJava 1 Observable of an HttpResult payload. getQuestion and keySearch post to
 * the same path and differ only in that keySearch adds a search field, so both are parsed into the
 * same list of QuestionModel.
 */
package com.dorronor.qicourse.service;

import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.service.model.QuestionContent;
import com.dorronor.qicourse.service.model.QuestionModel;
import com.dorronor.qicourse.service.model.QuestionTypeModel;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Paging values are Strings sent unchanged, so pageNo "2" with pageSize "20" is passed to the
 * server exactly as written. A null argument, such as an absent typeId, is dropped from the form
 * body.
 */
public interface QuestionPageService {

    //公开
    @FormUrlEncoded
    @POST("user/homePage/qaTypeArea")
    Observable<HttpResult<QuestionTypeModel>> getQuestionType(@Field("organizationId") String organizationId,
                                                                    @Field("typeArea") String typeArea);

    //公开
    @FormUrlEncoded
    @POST("user/homePage/questionList")
    Observable<HttpResult<ArrayList<QuestionModel>>> getQuestion(@Field("organizationId") String organizationId,
                                                          @Field("typeArea") String typeArea,
                                                          @Field("typeId") String typeId,
                                                          @Field("pageNo") String pageNo,
                                                          @Field("pageSize") String pageSize);

    /**
     * Takes only questionId, with no organizationId or typeArea, and returns a single
     * QuestionContent rather than a list.
     */
    @FormUrlEncoded
    @POST("user/homePage/answerOfQa")
    Observable<HttpResult<QuestionContent>> getQuestionDetail(@Field("questionId") String questionId);

    //搜索
    @FormUrlEncoded
    @POST("user/homePage/questionList")
    Observable<HttpResult<ArrayList<QuestionModel>>> keySearch(@Field("organizationId") String organizationId,
                                                             @Field("typeArea") String typeArea,
                                                             @Field("search") String search,
                                                             @Field("typeId") String typeId,
                                                             @Field("pageNo") String pageNo,
                                                             @Field("pageSize") String pageSize);
}
