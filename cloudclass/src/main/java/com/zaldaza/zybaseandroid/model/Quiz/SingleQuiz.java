/*
 * SingleQuiz is the base for questions answered with one string compared against a stored correct
 * option, with a list of options whose element type O is set by the subclass. setAnswer grades at
 * once: it stores the answer, sets right by string equality with answerOption, and marks the quiz
 * solved.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import java.util.List;

/**
 * 选择题
 *  选择题选项不一样
 */
public abstract class SingleQuiz<O> extends Quiz<String> {

    protected SingleQuiz(String examId, String queId, String content, String analysis, String answerOption
            , List<O> options) {
        super(examId, queId, content,analysis);
        this.options = options;
        this.answerOption = answerOption;
    }

    private String answerOption;//正确答案
    private List<O> options;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Adds options and the correct answer to the id check in Quiz; hashCode is inherited,
        // which stays consistent because equal objects here also have equal ids.
        if (!super.equals(o)) return false;

        SingleQuiz<?> that = (SingleQuiz<?>) o;

        if (options != null ? !options.equals(that.options) : that.options != null) return false;
        return answerOption != null ? answerOption.equals(that.answerOption) : that.answerOption == null;

    }

    public String getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }

    public List<O> getOptions() {
        return options;
    }

    public void setOptions(List<O> options) {
        this.options = options;
    }

    @Override
    public String getStringAnswer() {
        // An unanswered quiz yields "" rather than null.
        String s = getAnswer();
        return s == null ? "":s;
    }

    @Override
    public void setAnswer(String answer) {
        super.setAnswer(answer);
        setRight(answer.equals(getAnswerOption()));
        setSolved(true);
    }
}
