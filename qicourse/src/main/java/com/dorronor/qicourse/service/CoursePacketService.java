/*
 * Declares the Retrofit endpoints for course packets: listing standard and customer packets,
 * reading their directory trees and courseware detail, importing a standard packet or classes into
 * a customer packet, checking a packet name, and deleting a customer packet. Every method is a
 * form-encoded POST relative to coursePacket/, and every one sends phoneNo and userTypeCode.
 * Directory reads for both standard and customer packets yield CustomerPacketDirectoryDetailModel,
 * the same type the class-course and homework list calls return. Each call returns an rx
 * Observable of HttpResult.
 */
package com.dorronor.qicourse.service;

import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.http.SuccessEmptyBean;
import com.dorronor.qicourse.service.model.CoursePacketModel;
import com.dorronor.qicourse.service.model.CustomerPacketDirectoryDetailModel;
import com.dorronor.qicourse.service.model.DirectoryModel;
import com.dorronor.qicourse.service.model.StandardCoursewareDetailModel;
import com.dorronor.qicourse.service.model.TeacherClasseModel;

import java.util.ArrayList;

import okhttp3.MediaType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CoursePacketService {


    /**
     * Interface fields are implicitly public static final, so this is one shared OkHttp MediaType
     * created when the interface is initialised; "text/plain" is a well-formed type string, so
     * parse returns a non-null value.
     */
    MediaType textType = MediaType.parse("text/plain");

    /** 标准课程包目录结构
     *
     * @param phoneNo	当前登陆用户电话
     * @param userTypeCode	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
     * @param standardCoursePacketId	标准课程包id
     */
    @FormUrlEncoded
    @POST("coursePacket/standardPacketDirectoryDetail")
    Observable<HttpResult<CustomerPacketDirectoryDetailModel>> standardPacketDirectoryDetail(
            @Field("phoneNo")               String phoneNo,          //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,     //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("standardCoursePacketId") String standardCoursePacketId  //标准课程包id
            );


    /** 客户课程包
     *
     * @param phoneNo	当前登陆用户电话
     * @param userTypeCode	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
     * @param pageNo	页号
     * @param pageSize	页大小
     */

    @FormUrlEncoded
    @POST("coursePacket/customerPacketList")
    Observable<HttpResult<ArrayList<CoursePacketModel>>> customerPacketList(
            @Field("phoneNo")           String phoneNo,      //	phoneNo	当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode, //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("pageNo")            String pageNo,          //页号
            @Field("pageSize")          String pageSize);        //页大小

    /** 客户课程包目录结构
     *
     * @param phoneNo	当前登陆用户电话
     * @param userTypeCode	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
     * @param customerCoursePacketId	客户课程包id
     */

    @FormUrlEncoded
    @POST("coursePacket/customerPacketDirectoryDetail")
    Observable<HttpResult<CustomerPacketDirectoryDetailModel>> customerPacketDirectoryDetail(
            @Field("phoneNo")               String phoneNo,          //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode,     //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("customerCoursePacketId") String customerCoursePacketId  //客户课程包id
    );

    /**
     * Lists classes relative to one customerPacketId, paged by text pageNo and pageSize; the key
     * here is customerPacketId, whereas customerPacketDirectoryDetail sends
     * customerCoursePacketId.
     */
    @FormUrlEncoded
    @POST("coursePacket/getAllClasses")
    Observable<HttpResult<ArrayList<TeacherClasseModel>>> getAllClasses(
            @Field("phoneNo")           String phoneNo,      //	phoneNo	当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode, //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("customerPacketId")    String customerPacketId,          //课程包id
            @Field("pageNo")            String pageNo,          //页号
            @Field("pageSize")          String pageSize);        //页大小

    /**
     * All class ids share the single classIds field, so several classes reach the server as one
     * String built by the caller, and Retrofit URL-encodes any separator in it.
     */
    @FormUrlEncoded
    @POST("coursePacket/importClassToCustomerPacket")
    Observable<HttpResult<SuccessEmptyBean>> importClassToCustomerPacket(
            @Field("phoneNo")           String phoneNo,      //	phoneNo	当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode, //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("customerPacketId")    String customerPacketId,          //添加的课程包id
            @Field("classIds")            String classIds       //	班级id
    );


    /**
     * packetName comes first, before phoneNo and userTypeCode; the answer arrives as a String
     * rather than a boolean, so the caller reads its text.
     */
    @FormUrlEncoded
    @POST("coursePacket/isRepeatCustomerPacket")
    Observable<HttpResult<String>> isRepeatCustomerPacket(
            @Field("packetName")           String packetName,      //	课程包名称
            @Field("phoneNo")           String phoneNo,      //	phoneNo	当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08

    );


    /**
     * Courseware is addressed by sourceId and sourceTypeCode rather than by packet and courseware
     * ids, as ClassCourseService.getCustomerCoursewareDetail does, yet both return
     * StandardCoursewareDetailModel.
     */
    @FormUrlEncoded
    @POST("coursePacket/getStandardCoursewareDetail")
    Observable<HttpResult<StandardCoursewareDetailModel>> getStandardCoursewareDetail(
            @Field("phoneNo")           String phoneNo,      //当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode, //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("sourceId")          String sourceId,     //点击的课件目录id,
            @Field("sourceTypeCode")    String sourceTypeCode
    );

    @FormUrlEncoded
    @POST("coursePacket/importToCustomerPacket")
    Observable<HttpResult<SuccessEmptyBean>> importToCustomerPacket(
            @Field("phoneNo")               String phoneNo,          //当前登陆用户电话
            @Field("userTypeCode")          String userTypeCode, //当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("standardPacketId")             String standardPacketId,
            @Field("newPacketName")         String newPacketName   // required通过新建导入    该参数不传，直接导入
    );

    /**
     * The only paged list here that also filters, by classificationId and organizationId; pageNo
     * and pageSize sit between those two, so count positions carefully.
     */
    @FormUrlEncoded
    @POST("coursePacket/standardPacketList")
    Observable<HttpResult<ArrayList<CoursePacketModel>>> standardPacketList(
            @Field("phoneNo")           String phoneNo,      //	phoneNo	当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode, //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("classificationId")      String classificationId, //	分类id
            @Field("pageNo")            String pageNo,          //页号
            @Field("pageSize")          String pageSize,        //页大小
            @Field("organizationId")          String organizationId//机构id
    );


    /**
     * Deletes by customerPacketId and returns SuccessEmptyBean, the same result type as the two
     * import calls.
     */
    @FormUrlEncoded
    @POST("coursePacket/deleteCustomerCoursePacket")
    Observable<HttpResult<SuccessEmptyBean>> deleteCustomerCoursePacket(
            @Field("phoneNo")           String phoneNo,      //	phoneNo	当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode, //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
            @Field("customerPacketId")    String customerPacketId       //	课程包id
    );


    /**
     * Takes only the caller's identity, with no packet or paging fields, and returns a list of
     * DirectoryModel.
     */
    @FormUrlEncoded
    @POST("coursePacket/getDirectoryList")
    Observable<HttpResult<ArrayList<DirectoryModel>>> getDirectoryList(
            @Field("phoneNo")           String phoneNo,      //	phoneNo	当前登陆用户电话
            @Field("userTypeCode")      String userTypeCode //	当前登陆用户类型代码：学生=01,老师=02，机构=03，集团=07，专家=08
    );


}
