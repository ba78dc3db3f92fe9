/*
 * Holds one row of a ranking list: a student's id, name and photo, with correct rate, counts,
 * mastery, score and rank. Every value is kept as a String exactly as supplied.
 */
package com.zaldaza.cloudclass.university.model;

/**
 * Unlike OverallAbilityVO, rank, score and the counts are Strings here, so numeric sorting or
 * arithmetic must parse them first.
 */
public class RankVO {
    //正确率
    private String rightPercent;
    //正确数
    private String rightNum;
    //完成数
    private String completeNum;
    //掌握率
    private String graspPercent;
    //分数
    private String score;
    //排名
    private String rank;
    //完成率
    private String completePercent;
    //头像url
    private String photo;
    //学生姓名
    private String stuName;
    //学生id
    private String stuId;

    public String getRightNum() {
        return rightNum;
    }

    public void setRightNum(String rightNum) {
        this.rightNum = rightNum;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
    }

    /**
     * Returned as stored, with no numeric check, so whatever text was set appears as the rank.
     */
    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getGraspPercent() {
        return graspPercent;
    }

    public void setGraspPercent(String graspPercent) {
        this.graspPercent = graspPercent;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getRightPercent() {
        return rightPercent;
    }

    public void setRightPercent(String rightPercent) {
        this.rightPercent = rightPercent;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(String completeNum) {
        this.completeNum = completeNum;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }
}
