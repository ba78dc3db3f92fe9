/*
 * Serializable user profile and session record that extends SuccessEmptyBean. Each String field
 * starts as an empty string instead of null, so code reading a field that was never set sees ""
 * rather than null.
 */
package com.dorronor.qicourse.main.login.user;

import com.dorronor.qicourse.http.SuccessEmptyBean;

import java.io.Serializable;

public class User extends SuccessEmptyBean implements Serializable {

    /**
     * Gates login state: UserManager.isLogin treats a stored user as logged in only when this flag
     * is true, so a user saved with it false still yields an empty getUserID.
     */
    public boolean isCompleteInfo;

    /**
     * 用户类型
     */
    public String userTypeCode = "";

    /**
     * 用户头像
     */
    public String logoUrl = "";


    /**
     * 用户昵称
     */
    public String nickName = "";

    /**
     * 用户id
     */
    public String userId = "";


    /**
     * 用户name真实姓名
     */
    public String userName = "";

    /**
     * 手机号
     */
    public String phoneNo = "";

    /**
     * 性别
     */
    public String gender = "";

    /**
     * 学号
     */
    public String studentNo = "";

    /**
     * 工号
     */
    public String teacherNo = "";

    public String teachers = "";

    /**
     * 学校ID
     */
    public String schoolId = "";

    /**
     * 学校
     */
    public String shoolName = "";

    /**
     * token
     */
    public String token = "";

    public String sNo = "";

    public String organizationId = "";


    /**
     * Lists the fields in declaration order with string values quoted, for logging; sNo is not
     * part of the output.
     */
    @Override
    public String toString() {
        return "User{" +
                "isCompleteInfo=" + isCompleteInfo +
                ", userTypeCode='" + userTypeCode + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", gender='" + gender + '\'' +
                ", studentNo='" + studentNo + '\'' +
                ", teacherNo='" + teacherNo + '\'' +
                ", teachers='" + teachers + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", shoolName='" + shoolName + '\'' +
                ", token='" + token + '\'' +
                ", organizationId='" + organizationId + '\'' +
                '}';
    }
}
