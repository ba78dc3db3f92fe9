/*
 * Builds a dropdown quiz with one answer from json. The "answerOption" string is the expected
 * answer and the "list" array supplies the choices. Images, raw json and the sub flag are attached
 * as in the other quiz factories, and all other behaviour is inherited from SingleQuiz.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 单选题
 */
public class DropDownQuiz extends SingleQuiz<QuizOption> {


    public static DropDownQuiz create(JSONObject json, String bankType) {
        return create(json, bankType, false);
    }

    /**
     * 创建对象，没有 list 时返回 null
     */
    public static DropDownQuiz create(JSONObject json, String bankType, boolean sub) {
        final String id = json.getString("id"),
                content = json.getString("content"),
                analysis = json.getString("analysis"),
                answer = json.getString("answerOption");
        // Stays null unless the json has a "list" key, so callers must handle a null result.
        // CalcQuiz.create does this by skipping the entry.
        DropDownQuiz quiz = null;
        if (json.containsKey("list")) {
            List<QuizOption> list = JSON.parseArray(json.getJSONArray("list").toString(), QuizOption.class);
            quiz = new DropDownQuiz(bankType, id, content, analysis, answer, list);
            // "imageUrls" is optional and is parsed into QuizImage objects only when present.
            if (json.containsKey("imageUrls"))
                quiz.setImageUrls(JSON.parseArray(json.getJSONArray("imageUrls").toJSONString(), QuizImage.class));
            quiz.setJson(json);
            quiz.setSub(sub);
        }
        return quiz;
    }


    public DropDownQuiz(String source, String id, String content, String analysis, String answerOption, List<QuizOption> options) {
        super(source, id, content, analysis, answerOption, options);
    }

    @Override
    public QuizType getType() {
        return QuizType.DROPDOWN;
    }

}
