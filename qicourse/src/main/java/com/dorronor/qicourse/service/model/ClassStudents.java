/*
 * Holds one student row from a class list plus two selection flags.
 */
package com.dorronor.qicourse.service.model;

import java.io.Serializable;

public class ClassStudents implements Serializable {


    /**
     * studentId : a1a263e15ddc4c5f87f80696e3f20360
     * name : 张三
     * logo : string
     */

    public String studentId;
    public String name;
    public String logo;
    /**
     * selectType is a boxed Boolean initialised to false, so it is non-null unless set to null
     * later. noCheck is primitive and starts false.
     */
    public Boolean selectType = false;
    public boolean noCheck;

    /**
     * noCheck is left out of the printed form.
     */
    @Override
    public String toString() {
        return "ClassStudents{" +
                "studentId='" + studentId + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", selectType=" + selectType +
                '}';
    }
}
