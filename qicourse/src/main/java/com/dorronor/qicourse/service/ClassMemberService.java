/*
 * Declares the Retrofit endpoints for class membership: reading and submitting groups, removing
 * students, handling enrolment applications, running sign-in sessions, and querying score totals
 * and per-student detail. Each method is a form-encoded POST relative to classMembers/ on the
 * Retrofit base URL. Every parameter is a String sent as one form field, so page numbers and
 * status codes travel as text. All methods except getClassInvitedInfo send the caller's phoneNo
 * and userTypeCode. The interface holds no state, and each call yields an rx Observable of
 * HttpResult with the data type given in its signature.
 */
package com.dorronor.qicourse.service;

import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.model.ApplyModel;
import com.dorronor.qicourse.service.model.ClassGroupDetailModel;
import com.dorronor.qicourse.service.model.ClassScoreTotalModel;
import com.dorronor.qicourse.service.model.ClassStudents;
import com.dorronor.qicourse.service.model.StudentExercisesDetail;
import com.dorronor.qicourse.service.model.StudentScoreTotal;
import com.dorronor.qicourse.service.model.StudentSignList;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 成员管理
 */

public interface ClassMemberService {


    /**
     * Reads the grouping of one class; the write side is submitClassGroupDetail, which posts
     * groups back as JSON under the same classId.
     */
    @FormUrlEncoded
    @POST("classMembers/getClassGroupDetail")
    Observable<HttpResult<ClassGroupDetailModel>> getClassGroupDetail(
            @Field("phoneNo")      String logPhone,     // 当前登陆用户电话
            @Field("userTypeCode") String userTypeCode, // 当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")      String classId       // 班级ID
    );

    /**
     * Five String parameters in a row, so classId, customerPacketId and userStudentId are easy to
     * transpose without any compile error; the result data is typed as a plain String.
     */
    @FormUrlEncoded
    @POST("classMembers/deleteStudent")
    Observable<HttpResult<String>> deleteStudent(
            @Field("phoneNo")           String phoneNo,          // 当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode,     // 当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")           String classId,          // 班级ID
            @Field("customerPacketId") String customerPacketId,  // 空时为删除全部
            @Field("userStudentId")     String userStudentId     // 要被删除的学生id
    );

    /**
     * Same fields and result type as checkClassUncompletedSignLog below; only the path separates
     * the student-level check from the class-level one.
     */
    @FormUrlEncoded
    @POST("classMembers/checkStudentUncompletedSignLog")      //检查是否有未签到的记录
    Observable<HttpResult<String>> checkStudentUncompletedSignLog (
            @Field("phoneNo")               String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")               String classId                  //班级ID
    );

    /**
     * Identical signature to the method above, so nothing but the path string distinguishes the
     * two requests.
     */
    @FormUrlEncoded
    @POST("classMembers/checkClassUncompletedSignLog")      //检查是否有未签到的记录
    Observable<HttpResult<String>> checkClassUncompletedSignLog (
            @Field("phoneNo")               String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")               String classId                  //班级ID
    );


    /**
     * Class-wide totals for one packet; it shares its signature and ClassScoreTotalModel result
     * with getSelfScoreTotal, so one model type serves both.
     */
    @FormUrlEncoded
    @POST("classMembers/getClassScoreTotal")
    Observable<HttpResult<ClassScoreTotalModel>> getClassScoreTotal  (
            @Field("phoneNo")               String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")               String classId,                 //班级ID
            @Field("customerPacketId")      String customerPacketId         //客户课程包id
    );


    /**
     * Takes no student id, so the only identity this request carries is phoneNo and userTypeCode;
     * otherwise it matches getClassScoreTotal field for field.
     */
    @FormUrlEncoded
    @POST("classMembers/getSelfScoreTotal")
    Observable<HttpResult<ClassScoreTotalModel>> getSelfScoreTotal(
            @Field("phoneNo")               String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")               String classId,                 //班级ID
            @Field("customerPacketId")      String customerPacketId         //客户课程包id
    );


    /**
     * Paged list of per-student totals; pageNo and pageSize are Strings, so an int page 2 is
     * passed as String.valueOf(2), that is "2".
     */
    @FormUrlEncoded
    @POST("classMembers/getStudentScoreTotal")
    Observable<HttpResult<ArrayList<StudentScoreTotal>>> getStudentScoreTotal(
            @Field("phoneNo")               String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")               String classId,                 //班级ID
            @Field("customerPacketId")      String customerPacketId,        //客户课程包id
            @Field("pageNo")                String pageNo,                      //页号
            @Field("pageSize")              String pageSize                  //页大小
    );

    /**
     * Lists students for one sign-in record chosen by setSignLogId, paged by text pageNo and
     * pageSize; setStudentSignStatus and setStudentSignReason use the same setSignLogId key.
     */
    @FormUrlEncoded
    @POST("classMembers/getStudentSignList")
    Observable<HttpResult<ArrayList<StudentSignList>>> getStudentSignList(
            @Field("phoneNo")      String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode") String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")      String classId,                  //班级ID
            @Field("setSignLogId") String setSignLogId,             //签到ID
            @Field("pageNo")       String pageNo,                   //页号
            @Field("pageSize")     String pageSize                  //页大小

    );

    /**
     * The status is a String, so pass "1" or "0" rather than an int; the record is picked by
     * classId together with setSignLogId.
     */
    @FormUrlEncoded
    @POST("classMembers/setStudentSignStatus")
    Observable<HttpResult<String>>  setStudentSignStatus(
            @Field("phoneNo")           String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")           String classId,                  //班级ID
            @Field("setSignLogId")      String setSignLogId,             //全班签到ID
            @Field("setSignStatus")     String setSignStatus             //1：签到，0：签退，成功后记录状态加一

    );
    /**
     * Same four keys and String result as doSign further down, including the signNumber field;
     * only the path differs.
     */
    @FormUrlEncoded
    @POST("classMembers/setStudentSign")
    Observable<HttpResult<String>> setStudentSign(
            @Field("phoneNo")       String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")  String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")       String classId,                 //班级ID
            @Field("signNumber")    String signNumber               // 签到 0， 所有，1petition，2leave，3private，4public 、

    );

    /**
     * First of four methods with identical parameters (class, packet, student) and the same
     * ArrayList<StudentExercisesDetail> result; only the path chooses which detail is returned, so
     * one model type serves all four.
     */
    @FormUrlEncoded
    @POST("classMembers/getStudentActivityDetail")
    Observable<HttpResult<ArrayList<StudentExercisesDetail>>> getStudentActivityDetail(
            @Field("phoneNo")              String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")         String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")              String classId,                 //班级ID
            @Field("customerPacketId")     String customerPacketId,        //客户课程包ID
            @Field("userStudentId")        String userStudentId            //学生ＩＤ

    );

    /**
     * Same shape as getStudentActivityDetail; the path alone distinguishes the request.
     */
    @FormUrlEncoded
    @POST("classMembers/getStudentTotalDetail")
    Observable<HttpResult<ArrayList<StudentExercisesDetail>>> getStudentTotalDetail(
            @Field("phoneNo")              String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")         String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")              String classId,                 //班级ID
            @Field("customerPacketId")     String customerPacketId,        //客户课程包ID
            @Field("userStudentId")        String userStudentId            //学生ＩＤ
    );


    /**
     * Same shape again; here the student goes under userStudentId, while doStudentApply sends a
     * student under studentId.
     */
    @FormUrlEncoded
    @POST("classMembers/getStudentExercisesDetail")
    Observable<HttpResult<ArrayList<StudentExercisesDetail>>> getStudentExercisesDetail(
            @Field("phoneNo")              String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")         String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")              String classId,                 //班级ID
            @Field("customerPacketId")     String customerPacketId,        //客户课程包ID
            @Field("userStudentId")        String userStudentId            //学生ＩＤ

    );

    /**
     * Last of the four same-shaped detail queries; another kind would follow the same pattern of a
     * new path with these five fields.
     */
    @FormUrlEncoded
    @POST("classMembers/getStudentBehaviourDetail")
    Observable<HttpResult<ArrayList<StudentExercisesDetail>>> getStudentBehaviourDetail(
            @Field("phoneNo")              String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")         String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")              String classId,                 //班级ID
            @Field("customerPacketId")     String customerPacketId,        //客户课程包ID
            @Field("userStudentId")        String userStudentId            //学生ＩＤ

    );


    /**
     * Ties a status to one student (userStudentId) in one sign-in record (setSignLogId) within a
     * packet; the status goes out verbatim as text, so the two-digit codes keep their leading zero
     * only when passed as strings like "01".
     */
    @FormUrlEncoded
    @POST("classMembers/setStudentSignReason")
    Observable<HttpResult<String>> setStudentSignReason(
            @Field("phoneNo")
                   String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")
                   String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")
                    String classId,                 //班级ID
                      @Field("customerPacketId")
                      String customerPacketId,   //	客户课程包id
            @Field("userStudentId")
                    String userStudentId,           //	学生id
            @Field("setSignLogId")
                    String setSignLogId,            //	签到ID
            @Field("status")
                    String status                   //	状态：01-申请未批准；02-申请批准；03-旷课-提醒家长；04-说明旷课；'
    );


    /**
     * The only method in this interface that sends no phoneNo or userTypeCode; it is addressed
     * purely by class, packet, exercise packet and exercise item ids, and its data comes back as a
     * String.
     */
    @FormUrlEncoded
    @POST("classMembers/getClassInvitedInfo")
    Observable<HttpResult<String>> getClassInvitedInfo(
            @Field("classId")          String classId,                  //班级ID
            @Field("customerPacketId") String customerPacketId,         //客户课程包id
            @Field("exercisesPacketId")String exercisesPacketId,        //课程包练习id
            @Field("exercisesItemId")  String exercisesItemId

    );

    /**
     * The whole JSON travels as one form field that Retrofit URL-encodes, so callers pass the raw
     * serialized array, not a pre-encoded string; each element pairs a groupName with a
     * studentIdArr array as in the sample above.
     */
    @FormUrlEncoded
    @POST("classMembers/submitClassGroupDetail")
    Observable<HttpResult<String>> submitClassGroupDetail(
            @Field("phoneNo")
                    String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")
                    String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")
                    String classId,                 //班级ID
            @Field("groupDataJSON")
               //	分组信息json，示例：'[{"groupName": "王者荣耀组","studentIdArr": ["student1", "student2", "student3"]},{"groupName": "吃鸡组", "studentIdArr": ["student1", "student2", "student3"]}]'
             String groupDataJSON
    );


    /**
     * Returns the class roster as a list of ClassStudents; unlike getStudentScoreTotal or
     * getStudentSignList, it sends no paging fields.
     */
    @FormUrlEncoded
    @POST("classMembers/getClassStudents")
    Observable<HttpResult<ArrayList<ClassStudents>>> getClassStudents(
            @Field("phoneNo")
                    String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")  //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08；默认是老师
                              String userTypeCode,             //当前登陆用户类型代码
            @Field("classId")
                     String classId                 //班级ID

    );


    /**
     * ClassWorkService also has a doSign, under classWork/, which sends class, packet and exercise
     * packet ids instead, so the two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("classMembers/doSign")                          // 老师发起签到
    Observable<HttpResult<String>> doSign (
            @Field("phoneNo")              String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")         String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")              String classId,                 //班级ID
            @Field("signNumber")           String signNumber               // 签到 0， 所有，1petition，2leave，3private，4public 、

    );

    /**
     * Paged like getStudentSignList; results deserialize into ApplyModel from the member fragment
     * package rather than the shared service.model package.
     */
    @FormUrlEncoded
    @POST("classMembers/getClassApplyList")                          // 老师或学生获取申请列表
    Observable<HttpResult<ArrayList<ApplyModel>>> getClassApplyList (
            @Field("phoneNo")              String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")         String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")              String classId,                 //班级ID
            @Field("pageNo")              String pageNo ,                 //页号
            @Field("pageSize")              String pageSize                 //页面大小

    );



    /**
     * isPass is a String, so one call both approves and rejects, depending on that value; the
     * student goes under the key studentId, not the userStudentId key used by deleteStudent and
     * the detail queries.
     */
    @FormUrlEncoded
    @POST("classMembers/doStudentApply")
    Observable<HttpResult<String>> doStudentApply (
            @Field("phoneNo")              String phoneNo,                  //当前登陆用户电话
            @Field("userTypeCode")         String userTypeCode,             //当前登陆用户类型代码：会员=05, 学生=01，老师=02，机构=03，集团=07，专家=08
            @Field("classId")              String classId,                 //班级ID
            @Field("studentId")              String studentId ,                 //学生id
            @Field("isPass")              String isPass                 //是否通过

    );


}
