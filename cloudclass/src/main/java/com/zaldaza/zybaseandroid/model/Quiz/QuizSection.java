package com.zaldaza.zybaseandroid.model.Quiz;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the answer sheet: a quiz type header, or a quiz with its index in the exam.
 */
public class QuizSection extends SectionEntity<Quiz> {
    private int position;

    public QuizSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public QuizSection(Quiz quiz, int position) {
        super(quiz);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
