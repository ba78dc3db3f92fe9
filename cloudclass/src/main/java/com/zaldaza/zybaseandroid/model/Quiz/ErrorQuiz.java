package com.zaldaza.zybaseandroid.model.Quiz;

/**
 * A quiz of an error report with the number of students who got it wrong.
 */
public class ErrorQuiz {
    private String queId;
    private int stuNum;
}
