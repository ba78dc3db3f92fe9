/*
 * Shared base for quizzes whose answer is a list of strings. It holds the options and the expected
 * answer in string form, which subclasses compare with their own getStringAnswer output.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import java.util.List;

/**
 * 多答案题目的基类
 */
public abstract class MultiQuiz<O> extends Quiz<List<String>> {


    private List<O> options;
    /**
     * Expected answer as a single string, for example "A,C". Subclasses compare it exactly with
     * their getStringAnswer output.
     */
    private String answerOption;

    protected MultiQuiz(String source, String id, String content, String analysis, String answerOption, List<O> options) {
        super(source, id, content, analysis);
        this.options = options;
        this.answerOption = answerOption;
    }

    public String getAnswerOption() {
        return answerOption;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality builds on Quiz.equals and adds options and answerOption. hashCode is not
        // overridden in this class.
        if (!super.equals(o)) return false;

        MultiQuiz<?> multiQuiz = (MultiQuiz<?>) o;

        if (options != null ? !options.equals(multiQuiz.options) : multiQuiz.options != null) return false;
        return answerOption != null ? answerOption.equals(multiQuiz.answerOption) : multiQuiz.answerOption == null;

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
}
