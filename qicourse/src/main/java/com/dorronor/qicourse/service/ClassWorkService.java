/*
 * Declares the Retrofit endpoints for class homework: listing a course packet's exercise packets,
 * starting, finishing, recalling and updating them, moving single items through start, analysis
 * and finish, and reading results and unfinished students. Each method is a form-encoded POST;
 * most paths are relative to classWork/ on the base URL, while the two recall methods use absolute
 * paths. Only some methods send phoneNo and userTypeCode; the item-level and packet-state calls
 * are identified purely by classId, customerPacketId and exercisesPacketId. Parameter order varies
 * between methods, and every parameter is a String, so transposed ids still compile.
 */
package com.dorronor.qicourse.service;

import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.http.SuccessEmptyBean;
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.models.PerformanceListModel;
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.models.UnfinishedPeopleModel;
import com.dorronor.qicourse.service.model.CustomerPacketDirectoryDetailModel;
import com.dorronor.qicourse.service.model.StudentCheckAnswerModel;
import com.dorronor.qicourse.service.model.StudentExercisesPacketResultModel;
import com.dorronor.qicourse.service.model.TeacherExercisesPacketResultModel;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 *班级作业
 */

public interface ClassWorkService {

    /**
     * pushStatus is text, "1" or "0", so one method covers both sent and pending lists; the result
     * is the same CustomerPacketDirectoryDetailModel the course-packet directory calls return.
     */
    @FormUrlEncoded
    @POST("classWork/getExercisesPacketListByPacketId")
    Observable<HttpResult<CustomerPacketDirectoryDetailModel>> getExercisesPacketListByPacketId(
            @Field("phoneNo")           String phoneNo,            //当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode,        //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("classId")           String classId,            // 	班级ID
            @Field("customerPacketId")  String customerPacketId,    //	客户课程包id
            @Field("pushStatus")        String pushStatus           //1、表示查询已经发送的练习，0、表示待发送的练习；
    );

    /**
     * Identical signature and result to the method above; only the path chooses the student-side
     * list.
     */
    @FormUrlEncoded
    @POST("classWork/getStudentExercisesPacketListByPacketId")
    Observable<HttpResult<CustomerPacketDirectoryDetailModel>> getStudentExercisesPacketListByPacketId(
            @Field("phoneNo")           String phoneNo,            //当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode,        //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("classId")           String classId,            // 	班级ID
            @Field("customerPacketId")  String customerPacketId,    //	客户课程包id
            @Field("pushStatus")        String pushStatus           //1、表示查询已经发送的练习，0、表示待发送的练习；
    );


    /**
     * The teacher-side result is keyed by exercisesPacketId, while the student-side counterpart
     * below is keyed by sourceId, one question's id.
     */
    @FormUrlEncoded
    @POST("classWork/getExercisesPacketResult")
    Observable<HttpResult<TeacherExercisesPacketResultModel>> getExercisesPacketResult(
            @Field("phoneNo")               String phoneNo,            //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,        //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("exercisesPacketId")     String exercisesPacketId    //	课程包练习id
    );

    /**
     * sourceId here and in studentCheckAnswer is the same field, so the same value can go to both;
     * the result type is StudentExercisesPacketResultModel.
     */
    @FormUrlEncoded
    @POST("classWork/getStudentExercisesPacketResult")
    Observable<HttpResult<StudentExercisesPacketResultModel>> getStudentExercisesPacketResult(
            @Field("phoneNo")               String phoneNo,            //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,        //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("sourceId")               String sourceId        //	课程包练习题目id
    );

    /**
     * The ids come first and phoneNo and userTypeCode sit fourth and fifth, the reverse of most
     * methods here; callers must follow this exact order because every argument is a String.
     */
    @FormUrlEncoded
    @POST("classWork/getExercisesPacketNoResult")
    Observable<HttpResult<ArrayList<UnfinishedPeopleModel>>> getExercisesPacketNoResult(
            @Field("classId")           String classId,            // 	班级ID
            @Field("customerPacketId")  String customerPacketId,    //	客户课程包id
            @Field("exercisesPacketId") String exercisesPacketId,   //	课程包练习id
            @Field("phoneNo")           String phoneNo,            //当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode ,       //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07
            @Field("pageNo")            String pageNo,            //页号
            @Field("pageSize")          String pageSize          //页大小

    );

    /**
     * Nine String parameters; sortColume and sortType are sent under exactly those key spellings,
     * and paging uses the same pageNo and pageSize text fields as getExercisesPacketNoResult.
     */
    @FormUrlEncoded
    @POST("classWork/getExercisesPacketResultList")
    Observable<HttpResult<ArrayList<PerformanceListModel>>> getExercisesPacketResultList(
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("exercisesPacketId")     String exercisesPacketId,   //	课程包练习id
            @Field("phoneNo")               String phoneNo,            //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode ,       //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07
            @Field("sortColume")            String sortColume,       //排序字段
            @Field("sortType")              String sortType,       //排序方式
            @Field("pageNo")                String pageNo,            //页号
            @Field("pageSize")              String pageSize          //页大小

    );



    /**
     * The codes are strings, so "01" keeps its leading zero, whereas an int 1 turned into text
     * becomes "1"; sourceTypeCode has to match the kind of question sourceId points at.
     */
    @FormUrlEncoded
    @POST("classWork/studentCheckAnswer")
    Observable<HttpResult<StudentCheckAnswerModel>> studentCheckAnswer(
            @Field("phoneNo")               String phoneNo,            //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,        //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("sourceId")               String sourceId,        //	课程包练习题目id
            @Field("sourceTypeCode")         String sourceTypeCode              // 	01:课程包理论练习题、02：课程包实操练习题
    );


    /**
     * Takes no user identity, only the three ids that recur through the packet and item calls
     * below.
     */
    @FormUrlEncoded
    @POST("classWork/doExercisesItem")
    Observable<HttpResult<String>> doExercisesItem(
             @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("exercisesPacketId")      String exercisesPacketId        //	课程包练习id
    );


    /**
     * Adds exercisesItemId to the usual three ids to pick one question; the data comes back as a
     * raw String, so the caller has to parse any structure in it.
     */
    @FormUrlEncoded
    @POST("classWork/getExercisesItemDetail")
    Observable<HttpResult<String>> getExercisesItemDetail(
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
             @Field("exercisesPacketId")      String exercisesPacketId,   //	课程包练习id
             @Field("exercisesItemId")      String exercisesItemId     //	题目id
    );


    /**
     * Reads item results for a whole exercise packet; unlike getExercisesItemDetail, it sends no
     * exercisesItemId.
     */
    @FormUrlEncoded
    @POST("classWork/getExercisesItemResult")
    Observable<HttpResult<String>> getExercisesItemResult(
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("exercisesPacketId")      String exercisesPacketId        //	课程包练习id
    );

    /**
     * First of three item-state calls sharing one signature; they are independent requests, and
     * nothing in this interface makes one depend on another, so any ordering between them has to
     * be kept by the caller.
     */
    @FormUrlEncoded
    @POST("classWork/setExercisesItemStart")
    Observable<HttpResult<String>> setExercisesItemStart(
             @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("exercisesPacketId")      String exercisesPacketId,   //	课程包练习id
            @Field("exercisesItemId")      String exercisesItemId      //	题目id
    );

    /**
     * Same four ids as setExercisesItemStart; only the path differs.
     */
    @FormUrlEncoded
    @POST("classWork/setExercisesItemAnalysis")
    Observable<HttpResult<String>> setExercisesItemAnalysis(
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("exercisesPacketId")      String exercisesPacketId,    //	课程包练习id
            @Field("exercisesItemId")      String exercisesItemId      //	题目id
    );

    /**
     * Same four ids again; because the ids are positional Strings, a misplaced exercisesItemId
     * silently targets another question.
     */
    @FormUrlEncoded
    @POST("classWork/setExercisesItemFinish")
    Observable<HttpResult<String>> setExercisesItemFinish(
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
             @Field("exercisesPacketId")      String exercisesPacketId, //	课程包练习id
            @Field("exercisesItemId")      String exercisesItemId      //	题目id
    );


    /**
     * startTime and endTime are Strings with no format fixed by this interface; this is the only
     * packet-state call that sends teacherId.
     */
    @FormUrlEncoded
    @POST("classWork/startExercisesPacket")
    Observable<HttpResult<SuccessEmptyBean>> startExercisesPacket(
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("exercisesPacketId")      String exercisesPacketId,        //	课程包练习id
            @Field("teacherId")      String teacherId,    //老师id
            @Field("startTime")      String startTime,        //	开始时间
            @Field("endTime")      String endTime        //	结束时间
    );

    /**
     * Unlike ClassMemberService.doSign, this one is scoped to an exercise packet and sends no user
     * identity or signNumber.
     */
    @FormUrlEncoded
    @POST("classWork/doSign")
    Observable<HttpResult<String>> doSign(
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("exercisesPacketId")      String exercisesPacketId        //	课程包练习id
    );

    /**
     * Uses the same three ids as startExercisesPacket and also returns SuccessEmptyBean.
     */
    @FormUrlEncoded
    @POST("classWork/finishExercisesPacket")
    Observable<HttpResult<SuccessEmptyBean>> finishExercisesPacket(
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("exercisesPacketId")      String exercisesPacketId        //	课程包练习id
    );

    /**
     * Takes only the caller's identity and classId, with no packet ids; the data part is typed
     * SuccessEmptyBean, like the state-changing calls.
     */
    @FormUrlEncoded
    @POST("classWork/getSignInfo")
    Observable<HttpResult<SuccessEmptyBean>> getSignInfo(
            @Field("phoneNo")               String phoneNo,            //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,        //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("classId")               String classId             // 	班级ID
            );

    /**
     * The exercise packet id goes under the singular key exercisePacketId, unlike the
     * exercisesPacketId key used everywhere else in this file; endTime is the only field besides
     * the ids.
     */
    @FormUrlEncoded
    @POST("classWork/updateExerciseStatus")
    Observable<HttpResult<SuccessEmptyBean>> updateExerciseStatus(
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("exercisePacketId")      String exercisePacketId,        //	课程包练习id
            @Field("endTime")               String endTime
    );

    /**
     * The leading slash makes Retrofit resolve this path against the host of the base URL and drop
     * any path the base URL has, so the classWork/ prefix does not apply.
     */
    @FormUrlEncoded
    @POST("/qicourse-user/user/teacherClassExercises/exercisesPacketCancelPush")
    Observable<HttpResult<String>> recallExercisesPacket(
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("exercisesPacketId")      String exercisesPacketId        //	课程包练习id
    );

    /**
     * Same three fields and result as recallExercisesPacket; only the first path segment differs,
     * so the method a caller picks decides which server path receives the recall.
     */
    @FormUrlEncoded
    @POST("/qkc-user/user/teacherClassExercises/exercisesPacketCancelPush")
    Observable<HttpResult<String>> recallExercisesPacketProd(
            @Field("classId")               String classId,            // 	班级ID
            @Field("customerPacketId")      String customerPacketId,    //	客户课程包id
            @Field("exercisesPacketId")      String exercisesPacketId        //	课程包练习id
    );
}
