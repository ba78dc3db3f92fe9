/*
 * Carries a class notice for a scheduled lesson: ids and names of the planned class, class,
 * schedule and lecturer, along with exam data, a text and a notify action. It is passed between
 * Android components as a Parcelable. A ClassMsg is built in one of two ways: through setters
 * after the no-argument constructor, or from a SignMsg together with a TeacherVO, which also fixes
 * notifyAction to "startAfterClassExam". Comment permission is kept as a "Y"/"N" string with
 * boolean wrappers around it. writeToParcel and the Parcel constructor must handle the fields in
 * the same order.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClassMsg implements Parcelable {

    private String title;
    private String content;
    private long time;

    private String planclassesId;
    private String lecturerId;
    private String lecturerName;
    private String classesId;
    private String scheduleId;
    private String classesName;
    private String scheduleName;
    private String examId;
    private String from;
    /**
     * isAllowComment() is true only for exactly "Y", so null or "N" means comments are not
     * allowed.
     */
    private String allowComment;        //是否允许评论 (Y|N)

    /**
     * Only its size is checked here, by isHaveExam(); after unparceling it is never null.
     */
    private List<Object> examUrl;

    private int msgAction;
    private String text;
    private int examType;               //课后测试(0)还是期末考试(1)

    private String notifyAction;        //类型(startAfterClassExam结束上课|startExam开始考试)


    /**
     * Parceled as a single byte: 1 for true, 0 for false.
     */
    private boolean isFromInterface;

    /**
     * 接口消息
     */
    public ClassMsg() {
    }

    public boolean isFromInterface() {
        return isFromInterface;
    }

    public void setFromInterface(boolean fromInterface) {
        isFromInterface = fromInterface;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPlanclassesId() {
        // Returns "" instead of null, so callers get a non-null id even when none was set.
        return planclassesId == null ? "" : planclassesId;
    }

    public void setPlanclassesId(String planclassesId) {
        this.planclassesId = planclassesId;
    }

    public String getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getClassesId() {
        return classesId;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getClassesName() {
        return classesName;
    }

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * False for both a null list and an empty one; an examUrl with two entries gives true.
     */
    public boolean isHaveExam() {
        return examUrl != null && examUrl.size() > 0;
    }

    public String getNotifyAction() {
        return notifyAction;
    }

    public void setNotifyAction(String notifyAction) {
        this.notifyAction = notifyAction;
    }

    public String getAllowComment() {
        return allowComment;
    }

    public void setAllowComment(String allowComment) {
        this.allowComment = allowComment;
    }

    public boolean isAllowComment(){
        return "Y".equals(allowComment);
    }

    /**
     * Overload of the String setter: true stores "Y" and false stores "N".
     */
    public void setAllowComment(boolean allowComment){
        if (allowComment) {
            this.setAllowComment("Y");
        }else{
            this.setAllowComment("N");
        }
    }

    public List<Object> getExamUrl() {
        return examUrl;
    }

    public void setExamUrl(List<Object> examUrl) {
        this.examUrl = examUrl;
    }

    public int getMsgAction() {
        return msgAction;
    }

    public void setMsgAction(int msgAction) {
        this.msgAction = msgAction;
    }

    public String getText() {
        return text;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Takes the lesson ids and names from the sign message, and the lecturer and comment
     * permission from the teacher, so neither argument may be null. Title, content, time and the
     * exam fields stay at their defaults.
     */
    public ClassMsg(SignMsg msg, TeacherVO teacher){

        this.planclassesId = msg.getPlanclassesId();
        this.classesId = msg.getClassId();
        this.scheduleId = msg.getScheduleId();

        this.lecturerId = teacher.getLecturerId();
        this.lecturerName = teacher.getLecturerName();
        this.allowComment = teacher.getAllowComment();
        this.classesName = msg.getClassName();
        this.scheduleName = msg.getScheduleName();
        this.notifyAction = "startAfterClassExam";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shares its field order with the Parcel constructor; each new field must be written and read
     * at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.planclassesId);
        dest.writeString(this.classesId);
        dest.writeString(this.classesName);
        dest.writeString(this.scheduleId);
        dest.writeString(this.scheduleName);
        dest.writeString(this.lecturerId);
        dest.writeString(this.lecturerName);
        dest.writeInt(this.msgAction);
        dest.writeString(this.text);
        dest.writeInt(this.examType);
        dest.writeString(this.from);
        dest.writeString(this.notifyAction);
        dest.writeString(this.allowComment);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeLong(this.time);
        // writeList writes each element by its runtime type, so every entry must be a type Parcel
        // can write.
        dest.writeList(this.examUrl);
        dest.writeString(this.examId);
        dest.writeByte(this.isFromInterface ? (byte) 1 : (byte) 0);
    }

    protected ClassMsg(Parcel in) {
        this.planclassesId = in.readString();
        this.classesId = in.readString();
        this.classesName = in.readString();
        this.scheduleId = in.readString();
        this.scheduleName = in.readString();
        this.lecturerId = in.readString();
        this.lecturerName = in.readString();
        this.msgAction = in.readInt();
        this.text = in.readString();
        this.examType = in.readInt();
        this.from = in.readString();
        this.notifyAction = in.readString();
        this.allowComment = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.time = in.readLong();
        // A new list is created before readList fills it, so examUrl is non-null after unparceling
        // and isHaveExam() depends only on the number of entries.
        this.examUrl = new ArrayList<>();
        in.readList(this.examUrl, Object.class.getClassLoader());
        this.examId = in.readString();
        this.isFromInterface = in.readByte() != 0;
    }

    /**
     * Parcelable requires this field so Android can recreate single notices and notice arrays from
     * a Parcel.
     */
    public static final Creator<ClassMsg> CREATOR = new Creator<ClassMsg>() {
        @Override
        public ClassMsg createFromParcel(Parcel source) {
            return new ClassMsg(source);
        }

        @Override
        public ClassMsg[] newArray(int size) {
            return new ClassMsg[size];
        }
    };
}
