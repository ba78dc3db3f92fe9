/*
 * Declares the Retrofit endpoints for preparing lessons inside a class: listing a class's course
 * packets and their coursewares, starting a courseware, reading courseware detail, reading and
 * adding notes, and adding a link as courseware. Each method is a form-encoded POST whose path is
 * relative to classCourse/ on the base URL of the Retrofit instance that creates it. Every method
 * sends the caller's phoneNo and userTypeCode. Each String parameter becomes one form field named
 * by its @Field annotation, not by the Java parameter name. The interface holds no state, and each
 * call returns an rx Observable of HttpResult typed by that method.
 */
package com.dorronor.qicourse.service;

import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.http.SuccessEmptyBean;
import com.dorronor.qicourse.service.model.CoursewareNoteModel;
import com.dorronor.qicourse.service.model.CustomerPacketDirectoryDetailModel;
import com.dorronor.qicourse.service.model.PacketListOfClass;
import com.dorronor.qicourse.service.model.StandardCoursewareDetailModel;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 类内备课
 */

public interface ClassCourseService {

    /**
     * Besides the caller's identity, only classId scopes this request; it is the only method in
     * this file that takes no customerPacketId.
     */
    @FormUrlEncoded
    @POST("classCourse/getPacketListOfClass")
    Observable<HttpResult<ArrayList<PacketListOfClass>>> getPacketListOfClass(
             @Field("phoneNo")          String phoneNo,                //当前登陆用户电话)
            @Field("userTypeCode")      String userTypeCode,           //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("classId")           String classId
    );


    /**
     * Same fields and result type as getStudentCoursewareListOfClass, but here classId comes
     * before customerPacketId in the Java parameter list; both are Strings, so swapped arguments
     * still compile and each value is sent under the other's key.
     */
    @FormUrlEncoded
    @POST("classCourse/getCoursewareListByPacketId")
    Observable<HttpResult<CustomerPacketDirectoryDetailModel>> getCoursewareListByPacketId(
             @Field("phoneNo")          String phoneNo,                //	当前登陆用户电话)
            @Field("userTypeCode")      String userTypeCode,           //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("classId")           String classId,                //	班级ID
            @Field("customerPacketId")  String customerPacketId        //	客户课程包id,登录用户
    );

    /**
     * Mirrors the method above with the last two parameters reversed, so it is called as (phone,
     * type, packetId, classId).
     */
    @FormUrlEncoded
    @POST("classCourse/getStudentCoursewareListOfClass")
    Observable<HttpResult<CustomerPacketDirectoryDetailModel>> getStudentCoursewareListOfClass(
             @Field("phoneNo")          String phoneNo,                //当前登陆用户电话)
            @Field("userTypeCode")      String userTypeCode,           //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("customerPacketId")  String customerPacketId,       //	客户课程包id
            @Field("classId")           String classId                 //	班级ID
    );


    /**
     * The wire keys come from the annotations, so logPhone is sent as phoneNo=... and userType as
     * userTypeCode=...; this is the only method here that also sends organizationId.
     */
    @FormUrlEncoded
    @POST("classCourse/startCourseware")
    Observable<HttpResult<SuccessEmptyBean>> startCourseware(
            @Field("phoneNo")              String logPhone,                //	当前登陆用户电话)
            @Field("userTypeCode")         String userType,                //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("classId")              String classId,                 //	班级ID
            @Field("customerPacketId")      String customerPacketId,      //	客户课程包id
            @Field("customerCoursewareId")  String customerCoursewareId,  //	客户课件id
            @Field("organizationId")        String organizationId       //	机构id

    );


    /**
     * Parameters run packet, then class, then courseware; the result type is the same
     * StandardCoursewareDetailModel that CoursePacketService.getStandardCoursewareDetail returns,
     * so customer and standard courseware details deserialize into one model.
     */
    @FormUrlEncoded
    @POST("classCourse/getCustomerCoursewareDetail")
    Observable<HttpResult<StandardCoursewareDetailModel>> getCustomerCoursewareDetail(
              @Field("phoneNo")              String logPhone,                 //当前登陆用户电话
              @Field("userTypeCode")         String userType,                  //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
              @Field("customerPacketId")     String customerPacketId,        //客户课件包id
              @Field("classId")              String classId,                   //班级ID
              @Field("customerCoursewareId") String customerCoursewareId    //客户课件id
    );


    /**
     * Unlike the other courseware calls, it takes no classId: notes are addressed by the packet
     * and courseware ids alone, the same pair addCoursewareNote posts to.
     */
    @FormUrlEncoded
    @POST("classCourse/getCoursewareNote")
    Observable<HttpResult<ArrayList<CoursewareNoteModel>>> getCoursewareNote(
        @Field("phoneNo")               String phoneNo,                //	当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,           //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("customerPacketId")      String customerPacketId,      //	客户课程包id
            @Field("customerCoursewareId")  String customerCoursewareId   //	客户课件id
    );

    /**
     * Retrofit form-URL-encodes noteContent, so callers pass the raw text, including Chinese
     * characters or '&', without encoding it first.
     */
    @FormUrlEncoded
    @POST("classCourse/addCoursewareNote")
    Observable<HttpResult<SuccessEmptyBean>> addCoursewareNote(
             @Field("phoneNo")               String logPhone,               //	当前登陆用户电话
            @Field("userTypeCode")          String userType,              //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("customerPacketId")      String customerPacketId,      //	客户课程包id
            @Field("customerCoursewareId")  String customerCoursewareId,   //	客户课件id
            @Field("noteContent")           String noteContent            // 课件笔记内容
    );

    /**
     * The packet id goes under the key customerCoursePacketId, not the customerPacketId key the
     * other methods here use; directoryId places the new link inside one directory of that packet.
     */
    @FormUrlEncoded
    @POST("classCourse/addCoursewareUrl")
    Observable<HttpResult<SuccessEmptyBean>> addCoursewareUrl(
             @Field("phoneNo")               String logPhone,               //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,          //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("customerCoursePacketId") String customerCoursePacketId,        //客户课程包id
            @Field("directoryId")           String directoryId,           //客户课件对象所属课程包目录id
            @Field("coursewareTitle")       String coursewareTitle,       //标题
            @Field("coursewareUrl")         String coursewareUrl          //url
    );

}
