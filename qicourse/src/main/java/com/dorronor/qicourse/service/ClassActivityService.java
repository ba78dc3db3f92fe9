/*
 * Declares the Retrofit client for class-activity endpoints (topics, activities, comments, votes,
 * discussions, interactive topics and mutual evaluation) plus an image upload under
 * admin/resource/upload. Each method issues a POST and returns an RxJava Observable of HttpResult
 * wrapping the expected payload type. FormUrlEncoded methods send each argument as a named form
 * field, while Multipart methods send a caller-built list of MultipartBody.Part, so the caller
 * assembles both the text fields and any files. Nearly every form call sends phoneNo to identify
 * the requester; getActivityDetail and getInteractiveTopicDetail do not.
 */
package com.dorronor.qicourse.service;

import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.http.SuccessEmptyBean;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.CheckTeamModel;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.QueryModel;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.VoteItemStuModel;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.VoteStatisticsModel;
import com.dorronor.qicourse.service.model.CustomerPacketDirectoryDetailModel;
import com.dorronor.qicourse.service.model.StudentActivityGroupModel;
import com.dorronor.qicourse.service.model.StudentCheckAnswerModel;
import com.dorronor.qicourse.service.model.UploadImageModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Some paths are shared: activitySetupAndPush and activitySetupAndPush2 both post to
 * classActivity/activitySetupAndPush, the second adding mutualEvaluationEndTime, and
 * deleteActivity and deleteInterActiveTopic both post to classActivity/deleteActivity, the latter
 * without userTypeCode. startRightNow is boolean in pushActivity, pushInteractiveTopic and
 * startMutualEvaluation but String in the setup-and-push methods, where callers supply the text.
 * Paging takes pageNo and pageSize as strings. doLike sends commentId as commentsId, and
 * childrenCommentsPage sends commentsId as activityCommentsId, so wire names differ from Java
 * parameter names.
 */
public interface ClassActivityService {


    /**
     * 上传图片
     */
    @Multipart
    @POST("admin/resource/upload")
    Observable<HttpResult<ArrayList<UploadImageModel>>> uploadImages(@Part List<MultipartBody.Part> partList);

    /**
     * 添加话题
     */
    @FormUrlEncoded
    @POST("classActivity/addTopic")
    Observable<HttpResult<SuccessEmptyBean>> addTopic(@Field("phoneNo") String phoneNo,
                                                      @Field("userTypeCode") String userTypeCode,
                                                      @Field("customerCoursePacketId") String customerCoursePacketId,
                                                      @Field("directoryId") String directoryId,
                                                      @Field("activityTitle") String activityTitle,
                                                      @Field("activityLink") String activityLink
    );


    /**
     * 结束活动状态
     */
    @FormUrlEncoded
    @POST("classActivity/finishActivity")
    Observable<HttpResult<SuccessEmptyBean>> finishActivity(@Field("phoneNo") String phoneNo,
                                                       @Field("userTypeCode") String userTypeCode,
                                                       @Field("classId") String classId,
                                                       @Field("customerPacketId") String customerPacketId,
                                                       @Field("activityId") String activityId
    );

    /**
     * 推送互动话题
     */
    @FormUrlEncoded
    @POST("classActivity/pushInteractiveTopic")
    Observable<HttpResult<SuccessEmptyBean>> pushInteractiveTopic(@Field("phoneNo") String phoneNo,
                                                                  @Field("classId") String classId,
                                                                  @Field("customerPacketId") String customerPacketId,
                                                                  @Field("activityId") String activityId,
                                                                  @Field("startRightNow") boolean startRightNow,
                                                                  @Field("endTime") String endTime
    );
    /**
     * 推送活动
     */
    @FormUrlEncoded
    @POST("classActivity/pushActivity")
    Observable<HttpResult<SuccessEmptyBean>> pushActivity(@Field("phoneNo") String phoneNo,
                                                          @Field("userTypeCode") String userTypeCode,
                                                          @Field("classId") String classId,
                                                          @Field("customerPacketId") String customerPacketId,
                                                          @Field("activityId") String activityId,
                                                          @Field("startRightNow") boolean startRightNow,
                                                          @Field("endTime") String endTime
    );


    /**
     * 获取章节下的活动分页列表
     */
    @FormUrlEncoded
    @POST("classActivity/getActivitiesListByPacketId")
    Observable<HttpResult<CustomerPacketDirectoryDetailModel>> getActivitiesListByPacketId(@Field("phoneNo") String phoneNo,
                                                                                           @Field("userTypeCode") String userTypeCode,
                                                                                           @Field("classId") String classId,
                                                                                           @Field("customerPacketId") String customerPacketId,
                                                                                           @Field("pushStatus") String pushStatus
    );


    /**
     * 获取章节下的活动分页列表
     */
    @FormUrlEncoded
    @POST("classActivity/getStudentActivitiesListByPacketId")
    Observable<HttpResult<CustomerPacketDirectoryDetailModel>> getStudentActivitiesListByPacketId(@Field("phoneNo") String phoneNo,
                                                                                                  @Field("userTypeCode") String userTypeCode,
                                                                                                  @Field("classId") String classId,
                                                                                                  @Field("customerPacketId") String customerPacketId,
                                                                                                  @Field("pushStatus") String pushStatus
    );


    /**
     * 删除活动
     */
    @FormUrlEncoded
    @POST("classActivity/deleteActivity")
    Observable<HttpResult<SuccessEmptyBean>> deleteActivity(@Field("phoneNo") String phoneNo,
                                                            @Field("userTypeCode") String userTypeCode,
                                                            @Field("classId") String classId,
                                                            @Field("customerPacketId") String customerPacketId,
                                                            @Field("activityId") String activityId
    );

    /**
     * 获取用户活动分组情况列表
     */
    @FormUrlEncoded
    @POST("classActivity/getActivityGroup")
    Observable<HttpResult<ArrayList<CheckTeamModel>>> getActivityGroup(@Field("phoneNo") String phoneNo,
                                                                       @Field("userTypeCode") String userTypeCode,
                                                                       @Field("classId") String classId,
                                                                       @Field("customerPacketId") String customerPacketId,
                                                                       @Field("activityId") String activityId

    );


    /**
     * 活动发布
     */
    @FormUrlEncoded
    @POST("classActivity/activitySetupAndPush")
    Observable<HttpResult<String>> activitySetupAndPush(@Field("phoneNo") String phoneNo,
                                                        @Field("userTypeCode") String userTypeCode,
                                                        @Field("classId") String classId,
                                                        @Field("customerPacketId") String customerPacketId,
                                                        @Field("activityId") String activityId,
                                                        @Field("startRightNow") String startRightNow,
                                                        @Field("endTime") String endTime,
                                                        @Field("groupTypeCode") String groupTypeCode,
                                                        @Field("groupTotal") String groupTotal,
                                                        @Field("score") String score,
                                                        @Field("activityEvaluationCode") String activityEvaluationCode,
                                                        @Field("userStudentId") String userStudentId
    );


    /**
     * 活动发布（带互评结束时间）
     */
    @FormUrlEncoded
    @POST("classActivity/activitySetupAndPush")

    Observable<HttpResult<String>> activitySetupAndPush2(@Field("phoneNo") String phoneNo,
                                                         @Field("userTypeCode") String userTypeCode,
                                                         @Field("classId") String classId,
                                                         @Field("customerPacketId") String customerPacketId,
                                                         @Field("activityId") String activityId,
                                                         @Field("startRightNow") String startRightNow,
                                                         @Field("endTime") String endTime,
                                                         @Field("groupTypeCode") String groupTypeCode,
                                                         @Field("groupTotal") String groupTotal,
                                                         @Field("score") String score,
                                                         @Field("activityEvaluationCode") String activityEvaluationCode,
                                                         @Field("userStudentId") String userStudentId,
                                                         @Field("mutualEvaluationEndTime") String mutualEvaluationEndTime
    );


    /**
     * 修改活动发布
     */
    @FormUrlEncoded
    @POST("classActivity/modifyActivitySetupAndPush")
    Observable<HttpResult<String>> modifyActivitySetupAndPush(@Field("phoneNo") String phoneNo,
                                                              @Field("userTypeCode") String userTypeCode,
                                                              @Field("classId") String classId,
                                                              @Field("customerPacketId") String customerPacketId,
                                                              @Field("activityId") String activityId,
                                                              @Field("startRightNow") String startRightNow,
                                                              @Field("endTime") String endTime,
                                                              @Field("groupTypeCode") String groupTypeCode,
                                                              @Field("groupTotal") String groupTotal,
                                                              @Field("score") String score,
                                                              @Field("activityEvaluationCode") String activityEvaluationCode,
                                                              @Field("userStudentId") String userStudentId,
                                                              @Field("endTimeReplies") String endTimeReplies


    );

    /**
     * 获取用户活动分组情况
     */
    @FormUrlEncoded
    @POST("classActivity/getStudentActivityGroup")
    Observable<HttpResult<StudentActivityGroupModel>> getStudentActivityGroup(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode") String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("activityId") String activityId
    );

    /**
     * 添加语音评论
     */
    @Multipart
    @POST("classActivity/publishComments")
    Observable<HttpResult<String>> publishComments(@Part List<MultipartBody.Part> params);

    /**
     * new评论列表分页
     */
    @FormUrlEncoded
    @POST("classActivity/getNewActivityCommentsPage")
    Observable<HttpResult<ArrayList<QueryModel>>> getNewActivityCommentsPage(
            @Field("phoneNo") String phoneNo,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("sourceId") String sourceId,
            @Field("pageNo") String pageNo,
            @Field("pageSize") String pageSize
    );

    /**
     * new评论列表分页
     */
    @FormUrlEncoded
    @POST("classActivity/newDiscussionCommentsPage")
    Observable<HttpResult<ArrayList<QueryModel>>> newDiscussionCommentsPage(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode") String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("sourceId") String sourceId,
            @Field("pageNo") String pageNo,
            @Field("pageSize") String pageSize
    );

    /**
     * 讨论评论列表分页
     */
    @FormUrlEncoded
    @POST("classActivity/discussionCommentsPage")
    Observable<HttpResult<ArrayList<QueryModel>>> discussionCommentsPage(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode") String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("sourceId") String sourceId,
            @Field("pageNo") String pageNo,
            @Field("pageSize") String pageSize
    );

    /**
     * 评论随机查询N条
     */
    @FormUrlEncoded
    @POST("classActivity/randomQueryActivityComments")
    Observable<HttpResult<ArrayList<QueryModel>>> randomQueryActivityComments(
            @Field("phoneNo") String phoneNo,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("activityId") String activityId

    );

    /**
     * 点赞某条评论
     */
    @FormUrlEncoded
    @POST("classActivity/doLike")
    Observable<HttpResult<String>> doLike(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode") String userTypeCode,
            @Field("commentsId") String commentId
    );

    /**
     * 评论打分
     */
    @FormUrlEncoded
    @POST("classActivity/scoreComments")
    Observable<HttpResult<String>> scoreComments(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode") String userTypeCode,
            @Field("commentsId") String commentsId,
            @Field("score") String score
    );

    /**
     * 修改评论信息
     */
    @Multipart
    @POST("classActivity/modifyComments")
    Observable<HttpResult<String>> modifyComments(@Part List<MultipartBody.Part> params);


    /**
     * 删除评论信息
     */
    @FormUrlEncoded
    @POST("classActivity/deleteComments")
    Observable<HttpResult<String>> deleteComments(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode") String userTypeCode,
            @Field("commentsId") String commentsId
    );

    /**
     * 获取评论回复信息
     */
    @FormUrlEncoded
    @POST("classActivity/childrenCommentsPage")
    Observable<HttpResult<ArrayList<QueryModel>>> childrenCommentsPage(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode") String userTypeCode,
            @Field("activityCommentsId") String commentsId,
            @Field("pageNo") String pageNo,
            @Field("pageSize") String pageSize
    );

    /**
     * 添加评论回复
     */
    @Multipart
    @POST("classActivity/publishSecondComments")
    Observable<HttpResult<String>> publishSecondComments(
            @Part List<MultipartBody.Part> params
    );

    /**
     * 获取活动详情
     */
    @FormUrlEncoded
    @POST("classActivity/getActivityDetail")
    Observable<HttpResult<String>> getActivityDetail(
            @Field("customerPacketId") String customerPacketId,
            @Field("activityId") String activityId,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime
    );

    /**
     * 设置语音评论开关
     */
    @FormUrlEncoded
    @POST("classActivity/setActivityAnalysis")
    Observable<HttpResult<SuccessEmptyBean>>  setActivityAnalysis(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode") String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("activityId") String activityId,
            @Field("isOpenAnalysis") boolean isOpenAnalysis
    );

    /**
     * 设置互动话题GT 语音评论开关
     */
    @FormUrlEncoded
    @POST("classActivity/openAnalysisForInteractiveTopic")
    Observable<HttpResult<SuccessEmptyBean>>  openAnalysisForInteractiveTopic(
            @Field("phoneNo") String phoneNo,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("activityId") String activityId,
            @Field("isOpenAnalysis") boolean isOpenAnalysis
    );


    /**
     * 发布投票活动
     */
    @Multipart
    @POST("classActivity/addVote")
    Observable<HttpResult<String>>  addVote(
            @Part List<MultipartBody.Part> params
    );

    /**
     * 获取投票详情
     */
    @FormUrlEncoded
    @POST("classActivity/getVoteDetail")
    Observable<HttpResult<VoteStatisticsModel>>  getVoteDetail(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode")String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("sourceId") String sourceId
    );

    /**
     * 结束投票
     */
    @FormUrlEncoded
    @POST("classActivity/finishVote")
    Observable<HttpResult<String>>  finishVote(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode")String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("sourceId") String sourceId
    );


    /**
     * 学生进行投选
     */
    @FormUrlEncoded
    @POST("classActivity/studentDoVote")
    Observable<HttpResult<String>>  studentDoVote(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode")String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("sourceId") String sourceId,
            @Field("voteItemId") String voteItemId
    );

    /**
     * 学生查看投票详情
     */
    @FormUrlEncoded
    @POST("classActivity/studentGetVoteDetail")
    Observable<HttpResult<VoteItemStuModel>>   studentGetVoteDetail(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode")String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("sourceId") String sourceId

    );

    /**
     * 添加讨论
     */
    @Multipart
    @POST("classActivity/addAnDiscussion")
    Observable<HttpResult<String>>   addAnDiscussion(
           @Part List<MultipartBody.Part> parts  );


    /**
     * 提交讨论
     */
    @FormUrlEncoded
    @POST("classActivity/discussionSetupAndPush")
    Observable<HttpResult<String>>   discussionSetupAndPush(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode")String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("discussionId") String discussionId,
            @Field("customerDirectoryId") String customerDirectoryId,
            @Field("endTime") String endTime,
            @Field("groupTypeCode")String groupTypeCode,
            @Field("groupTotal")String groupTotal,
            @Field("score")String score

    );



    /**
     * 结束讨论
     */
    @FormUrlEncoded
    @POST("classActivity/finishAnDiscussion")
    Observable<HttpResult<SuccessEmptyBean>>   finishAnDiscussion(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode")String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("sourceId") String sourceId

    );


    /**
     * 添加互动话题
     */
    @Multipart
    @POST("classActivity/addNewInteractiveTopic")
    Observable<HttpResult<String>>   addNewInteractiveTopic(
            @Part List<MultipartBody.Part> parts  );


    /**
     * 删除互动话题
     */
    @FormUrlEncoded
    @POST("classActivity/deleteActivity")
    Observable<HttpResult<SuccessEmptyBean>>   deleteInterActiveTopic(
            @Field("phoneNo") String phoneNo,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("activityId") String activityId
    );

    /**
     * 结束互动话题
     */
    @FormUrlEncoded
    @POST("classActivity/finishInteractiveTopic")
    Observable<HttpResult<SuccessEmptyBean>>   finishInteractiveTopic(
            @Field("phoneNo") String phoneNo,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("sourceId") String sourceId
    );

    /**
     * 获取讨论详情
     */
    @FormUrlEncoded
    @POST("classActivity/getDiscussionDetail")
    Observable<HttpResult<String>>   getDiscussionDetail(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode")String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("sourceId") String sourceId

    );

    /**
     * 获取互动话题详情
     */
    @FormUrlEncoded
    @POST("classActivity/getInteractiveTopicDetail")
    Observable<HttpResult<String>>   getInteractiveTopicDetail(
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("activityId") String activityId
    );


    /**
     * 验证学生答案
     */
    @FormUrlEncoded
    @POST("classActivity/studentCheckAnswer")
    Observable<HttpResult<StudentCheckAnswerModel>>  studentCheckAnswer(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode")String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("sourceId") String sourceId,
            @Field("sourceTypeCode") String sourceTypeCode
    );



    /**
     * 发起互评
     */
    @FormUrlEncoded
    @POST("classActivity/startMutualEvaluation")
    Observable<HttpResult<SuccessEmptyBean>>  startMutualEvaluation(
            @Field("phoneNo") String phoneNo,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("activityId") String activityId,
            @Field("startRightNow") boolean startRightNow,
            @Field("endTime") String endTime
    );

    /**
     * 结束互评
     */
    @FormUrlEncoded
    @POST("classActivity/finishMutualEvaluation")
    Observable<HttpResult<SuccessEmptyBean>>  finishMutualEvaluation(
            @Field("phoneNo") String phoneNo,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("activityId") String activityId
    );

    /**
     * 查询互评分组情况
     */
    @FormUrlEncoded
    @POST("classActivity/endActivitySetupAndPush")
    Observable<HttpResult<ArrayList<CheckTeamModel>>>  endActivitySetupAndPush(
            @Field("phoneNo") String phoneNo,
            @Field("userTypeCode")String userTypeCode,
            @Field("classId") String classId,
            @Field("customerPacketId") String customerPacketId,
            @Field("activityId") String  activityId
    );


}
