package com.zaldaza.zybaseandroid.model.Quiz;

/**
 * One student's answer to a quiz.
 */
public class StuAnswer {
    private String stuId;
    private String answer;
}
