/*
 * Builds an ordering quiz from json "list" and "answerOption". The submitted sequence is
 * comma-joined in the given order and compared exactly with answerOption, so the order itself is
 * the answer.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 排序题
 */
public class OrderQuiz extends MultiQuiz<QuizOption> {


    public static OrderQuiz create(JSONObject json, String bankType) {
        return create(json, bankType, false);
    }

    /**
     * 创建对象
     */
    public static OrderQuiz create(JSONObject json, String bankType, boolean sub) {
        final String id = json.getString("id"),
                content = json.getString("content"),
                analysis = json.getString("analysis"),
                answer = json.getString("answerOption");
        List<QuizOption> list = JSON.parseArray(json.getJSONArray("list").toString(), QuizOption.class);
        OrderQuiz quiz = new OrderQuiz(bankType, id, content, analysis, answer, list);
        if (json.containsKey("imageUrls"))
            quiz.setImageUrls(JSON.parseArray(json.getJSONArray("imageUrls").toJSONString(), QuizImage.class));
        quiz.setJson(json);
        quiz.setSub(sub);
        return quiz;
    }

    public OrderQuiz(String source, String id, String content, String analysis, String answerOption, List<QuizOption> options) {
        super(source, id, content, analysis, answerOption, options);
    }

    @Override
    public QuizType getType() {
        return QuizType.ORDER;
    }

    @Override
    public String getStringAnswer() {
        // For example, ["B","A","C"] becomes "B,A,C".
        return ThemeColors.join(getAnswer(), ",");
    }

    @Override
    public void setAnswer(List<String> answer) {
        // The list is not sorted, because the order in which the user arranged the items is what
        // gets graded.
        super.setAnswer(answer);
        setRight(getStringAnswer().equals(getAnswerOption()));
        setSolved(true);
    }

}
