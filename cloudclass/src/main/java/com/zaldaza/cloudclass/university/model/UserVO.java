/*
 * Holds the signed-in student's profile and session data and passes it between Android components
 * as a Parcelable. Most members are plain accessors. The derived values are getSignMsg, which
 * packs the class and schedule ids into a SignMsg; the flag checks that compare stored text
 * against "Y" or "1"; and the net school lookup that scans the platform list. writeToParcel and
 * the Parcel constructor must write and read the same fields in the same order, and CREATOR is how
 * Android rebuilds an instance from that stream.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaldaza.cloudclass.university.model.netSchool.Planform;
import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.zybaseandroid.util.ThemeColors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserVO
    extends BaseVO
    implements Parcelable {


    /**
     * Student id; getId returns this same value.
     */
    private String stuId;
    /**
     * Session token; it is parceled but left out of toString.
     */
    private String token;
    private String stuName;
    private String stuNo;
    private String photo;
    private String licenseCode;
    private String wxLogo;
    private String url;
    /**
     * Kept as raw text; isCredit() is true only for an exact "1", so "Y", "true" or null all read
     * as false.
     */
    private String isCredit;
    private long loginTime;
    private List<Org> orgList;
    private String planclassesId;
    private String classesId;
    private String classesName;
    private String scheduleId;
    private String scheduleName;
    private String nickName;
    /**
     * Kept as raw text, like isAuth; isTrial() and isAuth() are true only for an exact "Y", so
     * "y", "N" or null read as false.
     */
    private String isTrial;
    private String isAuth;
    private String telphone;
    /**
     * Searched in list order by getNetSchoolUrl; may be null.
     */
    private List<Planform> platform;
    /** Logo shown beside the user, and the short name of the user's organisation; not parceled. */
    private String logo;
    private String shortName;

    /**
     * Builds a SignMsg only when ThemeColors.isAnyEmpty returns false for planclassesId, classesId
     * and scheduleId; otherwise it returns null, so callers must check. The two names are copied
     * as well but are not part of the check, so a returned SignMsg can carry null names.
     */
    public SignMsg getSignMsg() {
        SignMsg signMsg = null;
        if (!ThemeColors.isAnyEmpty(planclassesId, classesId, scheduleId)) {
            signMsg = new SignMsg();
            signMsg.setPlanclassesId(planclassesId);
            signMsg.setClassId(classesId);
            signMsg.setClassName(classesName);
            signMsg.setScheduleId(scheduleId);
            signMsg.setScheduleName(scheduleName);
        }
        return signMsg;
    }

    /**
     * Falls back to getStuName, which turns null into an empty string, so this never returns null.
     * An empty nickName is returned as is and is not replaced by the student name.
     */
    public String getNickName() {
        return nickName == null ? getStuName() : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLogo() {
        return logo;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public boolean isTrial() {
        return "Y".equals(isTrial);
    }

    public boolean isAuth() {
        return "Y".equals(isAuth);
    }


    public List<Planform> getPlatform() {
        return platform;
    }

    public void setPlatform(List<Planform> platform) {
        this.platform = platform;
    }

    /**
     * True only for a non-null, non-empty list; this guards the loop in getNetSchoolUrl.
     */
    public boolean hasPlanform() {
        return getPlatform() != null && getPlatform().size() > 0;
    }

    /**
     * Returns the url of the first Planform whose isNetSchool() is true, and later matches are
     * ignored. Returns null when the list is null, empty or has no such entry.
     */
    public String getNetSchoolUrl() {
        if (hasPlanform()) {
            for (Planform planform : getPlatform()) {
                if (planform.isNetSchool()) {
                    return planform.getUrl();
                }
            }
        }
        return null;
    }

    /**
     * True only when a url was found and it is not an empty string.
     */
    public boolean hasNetSchool() {
        return !TextUtils.isEmpty(getNetSchoolUrl());
    }

    public String getPlanclassesId() {
        return planclassesId;
    }

    public void setPlanclassesId(String planclassesId) {
        this.planclassesId = planclassesId;
    }

    public String getClassesId() {
        return classesId;
    }

    public String getIsTrial() {
        return isTrial;
    }

    public void setIsTrial(String isTrial) {
        this.isTrial = isTrial;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public String getClassesName() {
        return classesName;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public List<Org> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<Org> orgList) {
        this.orgList = orgList;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getToken() {
        return token;
    }

    public String getId() {
        return getStuId();
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns an empty string instead of null; getPhoto does the same for photo.
     */
    public String getStuName() {
        return stuName == null ? "" : stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuNo() {
        return stuNo;
    }

    public void setStuNo(String stuNo) {
        this.stuNo = stuNo;
    }

    public String getPhoto() {
        return photo == null ? "" : photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIsCredit() {
        return isCredit;
    }

    public void setIsCredit(String isCredit) {
        this.isCredit = isCredit;
    }

    public boolean isCredit() {
        return "1".equals(getIsCredit());
    }

    public String getWxLogo() {
        return wxLogo;
    }

    public void setWxLogo(String wxLogo) {
        this.wxLogo = wxLogo;
    }

    /**
     * Includes only stuId and stuName; when both are null it reads stuId='null', stuName='null'.
     */
    @Override
    public String toString() {
        return "stuId='" + stuId + '\'' +
            ", stuName='" + stuName + '\'';
    }

    public UserVO() {
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Fields are written in a fixed order that UserVO(Parcel) reads back one for one. Adding or
     * moving a field means changing both methods in step, or every later field is read into the
     * wrong slot. logo and shortName come back null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stuId);
        dest.writeString(this.token);
        dest.writeString(this.stuName);
        dest.writeString(this.stuNo);
        dest.writeString(this.photo);
        dest.writeString(this.licenseCode);
        dest.writeString(this.wxLogo);
        dest.writeString(this.url);
        dest.writeString(this.isCredit);
        dest.writeLong(this.loginTime);
        // orgList goes through the generic list writer while platform uses the typed form; the
        // reader mirrors each choice.
        dest.writeList(this.orgList);
        dest.writeString(this.planclassesId);
        dest.writeString(this.classesId);
        dest.writeString(this.classesName);
        dest.writeString(this.scheduleId);
        dest.writeString(this.scheduleName);
        dest.writeString(this.nickName);
        dest.writeString(this.isTrial);
        dest.writeString(this.isAuth);
        dest.writeString(this.telphone);
        dest.writeTypedList(this.platform);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them.
     */
    protected UserVO(Parcel in) {
        this.stuId = in.readString();
        this.token = in.readString();
        this.stuName = in.readString();
        this.stuNo = in.readString();
        this.photo = in.readString();
        this.licenseCode = in.readString();
        this.wxLogo = in.readString();
        this.url = in.readString();
        this.isCredit = in.readString();
        this.loginTime = in.readLong();
        // A fresh list is created before readList fills it, so a rebuilt UserVO always has a
        // non-null orgList.
        this.orgList = new ArrayList<Org>();
        in.readList(this.orgList, Org.class.getClassLoader());
        this.planclassesId = in.readString();
        this.classesId = in.readString();
        this.classesName = in.readString();
        this.scheduleId = in.readString();
        this.scheduleName = in.readString();
        this.nickName = in.readString();
        this.isTrial = in.readString();
        this.isAuth = in.readString();
        this.telphone = in.readString();
        // Rebuilt through Planform.CREATOR, which matches writeTypedList.
        this.platform = in.createTypedArrayList(Planform.CREATOR);
    }

    /**
     * Used by Android to rebuild UserVO instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<UserVO> CREATOR =
        new Parcelable.Creator<UserVO>() {

            @Override
            public UserVO createFromParcel(Parcel source) {
                return new UserVO(source);
            }

            @Override
            public UserVO[] newArray(int size) {
                return new UserVO[size];
            }
        };
}
