/*
 * Holds the reply to creating a class: a message text and the new class's id.
 */
package com.dorronor.qicourse.service.model;

import java.io.Serializable;

public class TeacherCreateClassModel implements Serializable{

    /**
     * msg : string
     * classId : string
     */

    public String msg;
    public String classId;
}
