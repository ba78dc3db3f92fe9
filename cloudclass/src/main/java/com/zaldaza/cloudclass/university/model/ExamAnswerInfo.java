/*
 * Three counts for one exam: total questions, questions answered, and questions answered rightly.
 * The setters store any int as given, so the class keeps no relation between the counts, such as
 * rightNum not exceeding completeNum.
 */
package com.zaldaza.cloudclass.university.model;

/**
 * How many questions of an exam are answered, and how many rightly.
 */
public class ExamAnswerInfo {
    private int totalNum;
    private int completeNum;
    private int rightNum;

    public int getTotalNum() {
        return totalNum;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }
}
