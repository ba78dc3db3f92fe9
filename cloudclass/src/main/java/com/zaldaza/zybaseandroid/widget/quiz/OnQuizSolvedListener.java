/*
 * Callbacks a quiz view's host implements to hear about answer changes and first solves, and to be
 * asked to open images, links or an answer view.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import com.zaldaza.zybaseandroid.model.Quiz.Quiz;

import java.util.List;

public interface OnQuizSolvedListener {
    /**
     * 回答改变了
     * @param quiz
     */
    void onQuizChange(Quiz quiz);
    /**
     * 按钮点击之后，学生第一次解答了问题，
     */
    void onSolved();
    void openImage(List<String> imageUrls, int position);
    void openUrl(String url);
    void onViewAnswer(AbsQuizView richView);

}
