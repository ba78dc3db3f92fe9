/*
 * Holds one filled-in blank: the letter identifies the blank and userAnswer holds the text
 * entered. equals and hashCode use only the letter. Two answers to the same blank therefore count
 * as equal in sets and maps, whatever text they hold.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import java.io.Serializable;

public class BlankAnswer implements Serializable {
    private String letter;
    private String userAnswer;

    public BlankAnswer(String letter, String userAnswer) {
        this.letter = letter;
        this.userAnswer = userAnswer;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BlankAnswer that = (BlankAnswer) o;

        return letter != null ? letter.equals(that.letter) : that.letter == null;

    }

    @Override
    public int hashCode() {
        return letter != null ? letter.hashCode() : 0;
    }

}
