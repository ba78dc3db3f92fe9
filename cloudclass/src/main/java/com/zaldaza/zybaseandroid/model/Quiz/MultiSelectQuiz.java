/*
 * Builds a multiple-choice quiz with several correct choices from json "list" and "answerOption".
 * setAnswer sorts the chosen letters, stores them, marks the quiz solved, and sets right when the
 * comma-joined result equals answerOption exactly.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * 多选题
 */
public class MultiSelectQuiz extends MultiQuiz<QuizOption> {

    public static MultiSelectQuiz create(JSONObject json, String bankType) {
        return create(json, bankType, false);
    }

    /**
     * 创建对象
     */
    public static MultiSelectQuiz create(JSONObject json, String bankType, boolean sub) {
        final String id = json.getString("id"),
                content = json.getString("content"),
                analysis = json.getString("analysis"),
                answer = json.getString("answerOption");
        List<QuizOption> options = JSON.parseArray(json.getJSONArray("list").toString(), QuizOption.class);
        MultiSelectQuiz quiz = new MultiSelectQuiz(bankType, id, content, analysis, answer, options);
        if (json.containsKey("imageUrls"))
            quiz.setImageUrls(JSON.parseArray(json.getJSONArray("imageUrls").toJSONString(), QuizImage.class));
        quiz.setJson(json);
        quiz.setSub(sub);
        return quiz;
    }

    public MultiSelectQuiz(String source, String id, String content, String analysis, String answerOption, List<QuizOption> options) {
        super(source, id, content, analysis, answerOption, options);
    }

    @Override
    public QuizType getType() {
        return QuizType.MULTI_SELECT;
    }

    @Override
    public String getStringAnswer() {
        // The result is comma-joined with no spaces, so answerOption must use the same form to
        // match.
        return ThemeColors.join(getAnswer(), ",");
    }


    @Override
    public void setAnswer(List<String> answer) {
        // Sorting first makes the choice order irrelevant, so ["C","A"] becomes "A,C". The list is
        // sorted in place, so it must be non-null and modifiable.
        Collections.sort(answer);
        super.setAnswer(answer);
        setSolved(true);
        setRight(getStringAnswer().equals(getAnswerOption()));
    }
}
