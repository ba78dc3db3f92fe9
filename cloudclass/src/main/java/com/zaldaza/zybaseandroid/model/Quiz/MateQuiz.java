/*
 * Builds a matching quiz with two option columns from json "list" and "list2". The submitted list
 * of strings is joined with commas and compared exactly with the "answerOption" string. Every call
 * to setAnswer marks the quiz solved and recomputes right.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 匹配题
 */
public class MateQuiz extends MultiQuiz<QuizOption> {

    /**
     * Second column of choices from "list2". It is only stored and exposed here and plays no part
     * in grading.
     */
    private List<QuizOption> options2;

    public static MateQuiz create(JSONObject json, String bankType) {
        return create(json, bankType, false);
    }

    /**
     * 创建对象
     */
    public static MateQuiz create(JSONObject json, String bankType, boolean sub) {
        final String id = json.getString("id"),
                content = json.getString("content"),
                analysis = json.getString("analysis"),
                answer = json.getString("answerOption");

        List<QuizOption> list = JSON.parseArray(json.getJSONArray("list").toString(), QuizOption.class),
                list2 = JSON.parseArray(json.getJSONArray("list2").toString(), QuizOption.class);
        MateQuiz quiz = new MateQuiz(bankType, id, content, analysis, answer, list, list2);
        if (json.containsKey("imageUrls"))
            quiz.setImageUrls(JSON.parseArray(json.getJSONArray("imageUrls").toJSONString(), QuizImage.class));
        quiz.setJson(json);
        quiz.setSub(sub);
        return quiz;
    }

    public MateQuiz(String source, String id, String content, String analysis, String answerOption, List<QuizOption> options, List<QuizOption> options2) {
        super(source, id, content, analysis, answerOption, options);
        this.options2 = options2;
    }

    @Override
    public QuizType getType() {
        return QuizType.MATE;
    }

    @Override
    public String getStringAnswer() {
        // Joins the answer list with commas, for example ["A","C"] becomes "A,C" before it is
        // compared with answerOption.
        return ThemeColors.join(getAnswer(), ",");
    }

    public List<QuizOption> getOptions2() {
        return options2;
    }

    public void setOptions2(List<QuizOption> options2) {
        this.options2 = options2;
    }

    @Override
    public void setAnswer(List<String> answer) {
        super.setAnswer(answer);
        // No sorting happens here, unlike MultiSelectQuiz, so the position of each entry matters.
        // ["C","A"] does not match "A,C".
        setSolved(true);
        setRight(getStringAnswer().equals(getAnswerOption()));
    }


}
