package com.zaldaza.zybaseandroid.model.Quiz;

/**
 * Address of one exam of an error report.
 */
public class ExamUrl {
    private String url;
}
