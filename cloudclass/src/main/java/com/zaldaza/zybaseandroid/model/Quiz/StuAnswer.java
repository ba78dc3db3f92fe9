package com.zaldaza.zybaseandroid.model.Quiz;

import java.io.Serializable;

/**
 * A student's answer to a quiz as the teacher's view lists it.
 */
public class StuAnswer implements Serializable {
    private String stuName;
    private String answer;

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
