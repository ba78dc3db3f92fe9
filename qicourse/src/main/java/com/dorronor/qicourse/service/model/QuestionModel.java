package com.dorronor.qicourse.service.model;

/**
 * One help-centre question. count marks the summary row the search adds, which is not a question.
 */
public class QuestionModel {
    private String questionId;
    private String questionContent;
    private boolean count;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public boolean isCount() {
        return count;
    }

    public void setCount(boolean count) {
        this.count = count;
    }
}
