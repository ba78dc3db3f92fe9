package com.zaldaza.cloudclass.university.model;

/**
 * A question and answer of a live lesson.
 */
public class LiveFaq {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
