package com.zaldaza.zybaseandroid.model.Quiz;

/**
 * The answer this user gave to one quiz of an exam.
 */
public class UserAnswer {
    private String quizId;
    private String answer;

    public String getQuizId() {
        return quizId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
