/*
 * SelectItemQuiz builds a single-choice question from a JSON object. It pulls the id, text,
 * analysis, correct option and option list from the object, then hands them to SingleQuiz, which
 * grades answers.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 选择题
 */
public class SelectItemQuiz extends SingleQuiz<QuizOption> {
    /**
     * 默认创建大题的
     */
    public static SelectItemQuiz create(JSONObject obj, String examId) {
        // Builds a top-level question, with isSub left false.
        return create(obj, examId, false);
    }
    /**
     * The "list" key must be present, since its array is converted with toString; "imageUrls" is
     * optional, and the image list stays null when it is absent.
     */
    public static SelectItemQuiz create(JSONObject obj, String examId,boolean isSub) {
        String queId = obj.getString("id");
        String content = obj.getString("content");
        String analysis = obj.getString("analysis");
        String answer = obj.getString("answerOption");
        List<QuizOption> op = JSON.parseArray(obj.getJSONArray("list").toString(), QuizOption.class);
        SelectItemQuiz quiz = new SelectItemQuiz(examId, queId, content,analysis, answer, op);
        if(obj.containsKey("imageUrls"))
            quiz.setImageUrls(JSON.parseArray(obj.getJSONArray("imageUrls").toJSONString(), QuizImage.class));
        // The raw object is kept so toJson can return it unchanged.
        quiz.setJson(obj);
        quiz.setSub(isSub);
        return quiz;
    }

    public SelectItemQuiz(String examId, String queId, String content, String analysis, String answer, List<QuizOption> options) {
        super(examId, queId, content, analysis, answer, options);
    }

    @Override
    public QuizType getType() {
        return QuizType.SINGLE_SELECT;
    }
}
