/*
 * Pairs a quiz id with the answer text. The empty constructor and the setters let it be filled
 * field by field; the two-argument constructor builds it in one step.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import java.io.Serializable;

/**
 * A student's answer to one quiz, in the quiz's string form (Quiz.getStringAnswer).
 */
public class UserAnswer implements Serializable {
    private String queId;
    private String answer;

    public UserAnswer() {
    }

    public UserAnswer(String queId, String answer) {
        this.queId = queId;
        this.answer = answer;
    }

    public String getQueId() {
        return queId;
    }

    public void setQueId(String queId) {
        this.queId = queId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
