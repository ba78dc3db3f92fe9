/*
 * Plain public-field holder for a student's logo, name and id, with no logic.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.homework.models;

public class UnfinishedPeopleModel {

    public String studentLogo;
    public String studentName;
    public String studentId;

}
