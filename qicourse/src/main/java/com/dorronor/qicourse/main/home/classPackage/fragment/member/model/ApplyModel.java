/*
 * Holds five public string fields (class and student ids, name, logo and status) with no checks on
 * their values, and prints all of them in toString.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.model;

public class ApplyModel {
    public String classId;
    public String studentId;
    public String name;
    public String logo;
    public String status;

    @Override
    public String toString() {
        return "ApplyModel{" +
                "classId='" + classId + '\'' +
                ", studentId='" + studentId + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", status=" + status +
                '}';
    }
}
