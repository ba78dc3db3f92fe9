/*
 * Builds a true/false quiz from json. The "answerOption" string is the expected answer and the
 * "list" array gives the choices, both passed to SingleQuiz. create attaches images when present,
 * along with the raw json and the sub flag, and all behaviour beyond getType is inherited.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 判断题
 */
public class JudgeQuiz extends SingleQuiz<QuizOption> {


    public static JudgeQuiz create(JSONObject json, String bankType) {
        return create(json, bankType, false);
    }

    /**
     * 创建对象
     */
    public static JudgeQuiz create(JSONObject json, String bankType, boolean sub) {
        final String id = json.getString("id"),
                content = json.getString("content"),
                analysis = json.getString("analysis"),
                answer = json.getString("answerOption");
        // Unlike DropDownQuiz, "list" is read without a containsKey check, so it must be present
        // in the json.
        List<QuizOption> list = JSON.parseArray(json.getJSONArray("list").toString(), QuizOption.class);
        JudgeQuiz quiz = new JudgeQuiz(bankType, id, content, analysis, answer, list);
        if (json.containsKey("imageUrls"))
            quiz.setImageUrls(JSON.parseArray(json.getJSONArray("imageUrls").toJSONString(), QuizImage.class));
        quiz.setJson(json);
        quiz.setSub(sub);
        return quiz;
    }


    public JudgeQuiz(String source, String id, String content, String analysis, String answerOption, List<QuizOption> options) {
        super(source, id, content, analysis, answerOption, options);
    }

    @Override
    public QuizType getType() {
        return QuizType.JUDGE;
    }

}
