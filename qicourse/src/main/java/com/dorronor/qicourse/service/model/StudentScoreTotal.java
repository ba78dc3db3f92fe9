/*
 * Holds one student's score row in a class packet: ids, name and logo, plus behaviour, work,
 * activity and total scores stored as Strings.
 */
package com.dorronor.qicourse.service.model;

import java.io.Serializable;

/**
 * Being Serializable, a row can be passed whole through Java serialization.
 */
public class StudentScoreTotal implements Serializable {

    /**
     * customerPacketId : string
     * classId : string
     * studentId : string
     * name : string
     * logo : string
     * behaviour : string
     * work : string
     * activity : string
     * total : string
     */

    public String customerPacketId;
    public String classId;
    public String studentId;
    public String name;
    public String logo;
    /**
     * The part scores and the total are stored as received, and nothing here adds behaviour, work
     * and activity to check total. Summing them needs parsing first, since "3" + "4" concatenates
     * to "34".
     */
    public String behaviour;
    public String work;
    public String activity;
    public String total;

    /**
     * Prints all nine fields in declaration order, each quoted.
     */
    @Override
    public String toString() {
        return "StudentScoreTotal{" +
                "customerPacketId='" + customerPacketId + '\'' +
                ", classId='" + classId + '\'' +
                ", studentId='" + studentId + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", behaviour='" + behaviour + '\'' +
                ", work='" + work + '\'' +
                ", activity='" + activity + '\'' +
                ", total='" + total + '\'' +
                '}';
    }
}
