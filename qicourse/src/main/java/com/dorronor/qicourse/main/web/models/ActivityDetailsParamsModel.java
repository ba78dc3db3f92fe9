/*
 * Plain holder for sixteen string parameters: device and app identity, the request-signing values
 * token, timestamp and sign, the caller's phone and user type, and ids of a course source, class,
 * packet, teacher and exercise. Fields are public, so they can be filled one by one after the
 * no-arg constructor or all at once through the positional one.
 */
package com.dorronor.qicourse.main.web.models;

public class ActivityDetailsParamsModel {
    public String deviceID, appVername, packageName, token, timestamp, sign, phoneNo, userTypeCode,
            sourceId, sourceTypeCode, packageType, classId, customerPacketId, from, teacherId, exercisesId;

    /**
     * Arguments map to fields strictly by position and all are Strings, so two swapped arguments
     * still compile; keep call sites in the declared order.
     */
    public ActivityDetailsParamsModel(String deviceID, String appVername, String packageName, String token, String timestamp, String sign, String phoneNo, String userTypeCode, String sourceId, String sourceTypeCode, String packageType, String classId, String customerPacketId, String from, String teacherId, String exercisesId) {
        this.deviceID = deviceID;
        this.appVername = appVername;
        this.packageName = packageName;
        this.token = token;
        this.timestamp = timestamp;
        this.sign = sign;
        this.phoneNo = phoneNo;
        this.userTypeCode = userTypeCode;
        this.sourceId = sourceId;
        this.sourceTypeCode = sourceTypeCode;
        this.packageType = packageType;
        this.classId = classId;
        this.customerPacketId = customerPacketId;
        this.from = from;
        this.teacherId = teacherId;
        this.exercisesId = exercisesId;
    }

    /**
     * Leaves every field null; toString then prints the text null for each unset field.
     */
    public ActivityDetailsParamsModel() {

    }

    @Override
    public String toString() {
        return "ActivityDetailsParamsModel{" +
                "deviceID='" + deviceID + '\'' +
                ", appVername='" + appVername + '\'' +
                ", packageName='" + packageName + '\'' +
                ", token='" + token + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", userTypeCode='" + userTypeCode + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", sourceTypeCode='" + sourceTypeCode + '\'' +
                ", packageType='" + packageType + '\'' +
                ", classId='" + classId + '\'' +
                ", customerPacketId='" + customerPacketId + '\'' +
                ", from='" + from + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", exercisesId='" + exercisesId + '\'' +
                '}';
    }
}
