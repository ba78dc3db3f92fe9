/*
 * Holds one student's sign-in row for a class, with an int status.
 */
package com.dorronor.qicourse.service.model;

public class StudentSignList {


    /**
     * classId : string
     * studentId : string
     * name : string
     * logo : string
     * status : 0
     */

    public String classId;
    public String studentId;
    public String name;
    public String logo;
    /**
     * A missing status reads as 0.
     */
    public int status;

    /**
     * Prints all five fields, with status unquoted.
     */
    @Override
    public String toString() {
        return "StudentSignList{" +
                "classId='" + classId + '\'' +
                ", studentId='" + studentId + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", status=" + status +
                '}';
    }
}
