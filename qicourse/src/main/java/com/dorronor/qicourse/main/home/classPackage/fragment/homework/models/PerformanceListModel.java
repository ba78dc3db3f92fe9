/*
 * Plain public-field holder for one student entry, with an integer total score.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.homework.models;

public class PerformanceListModel {

    public String studentLogo;
    public String studentNumber;
    public int totalScore;
    public String studentId;
    public String userName;

}
