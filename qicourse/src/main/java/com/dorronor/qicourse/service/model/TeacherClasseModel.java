/*
 * Serves as one row for both teacher classes and student course packets, holding class fields,
 * packet fields, counters, logos, selection flags and the packets a class belongs to. Each of the
 * three argument constructors fills a different subset of fields and leaves the rest at their
 * defaults.
 */
package com.dorronor.qicourse.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * classId starts as an empty string rather than null, so it stays "" under the packet constructor,
 * while className and the other Strings start null.
 */
public class TeacherClasseModel implements Serializable{

    /**
     * classId : string
     * className : string
     * newApplication : false
     * classMembers : 0
     * signNum : string
     * uncompletedWork : string
     * activityNum : string
     * unReadCoursewareNum : string
     * studentsLogos : ["string"]
     * packetId : string
     * packetName : string
     * teacherName : string
     */
    public String classId="";
    public String className;
    public boolean newApplication = false;
    /**
     * classMembers is an int count, but signNum, uncompletedWork, activityNum and
     * unReadCoursewareNum are Strings and need parsing before any arithmetic.
     */
    public int classMembers;
    public String signNum;
    public String uncompletedWork;
    public String activityNum;
    public String unReadCoursewareNum;
    public List<String> studentsLogos;
    public String packetId;
    public String packetName;
    public String teacherName;
    /**
     * Both flags start false unless a constructor sets them.
     */
    public boolean isSelected=false;
    public boolean isImportToPacket=false;
    public List<String> url;//学生课程包
    /**
     * 课程包里有这个参数，用来存放所在包列表的集合
     *  customerPacketId : string
     *  customerPacketName : string
     */

    public List<PacketListOfClass> packageList = new ArrayList<>();


    public TeacherClasseModel() {
    }

    /**
     * Unboxes isImportToPacket, so passing null throws NullPointerException; isSelected and
     * newApplication keep their false defaults.
     */
    public TeacherClasseModel(String classId, String className, Boolean isImportToPacket) {
        this.classId = classId;
        this.className = className;
        this.isImportToPacket = isImportToPacket;
    }

    /**
     * isSelected goes through Boolean.TRUE.equals, so null becomes false, but newApplication is
     * unboxed directly and a null there throws NullPointerException.
     */
    public TeacherClasseModel(String classId, String className, Boolean isSelected, Boolean newApplication) {
        this.classId = classId;
        this.className = className;
        this.newApplication = newApplication;
        this.isSelected = Boolean.TRUE.equals(isSelected);
    }

    /**
     * Fills only the packet-side fields: classId stays "", className null and classMembers 0, and
     * packageList remains an empty list.
     */
    public TeacherClasseModel(String packetId, String packetName, String teacherName, String signNum, String uncompletedWork, String activityNum) {
        this.packetId = packetId;
        this.packetName = packetName;
        this.teacherName = teacherName;
        this.signNum = signNum;
        this.uncompletedWork = uncompletedWork;
        this.activityNum = activityNum;
    }
}
