package com.zaldaza.zybaseandroid.model.Quiz;

import java.io.Serializable;

/**
 * One option of a quiz: its letter, its text and, for a blank, the expected answer.
 */
public class QuizOption implements Serializable {
    private String letter;
    private String content;
    private String answerOption;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }
}
