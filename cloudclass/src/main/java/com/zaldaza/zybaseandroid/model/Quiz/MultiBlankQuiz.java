/*
 * Builds a quiz with several blanks from json, where each "list" entry is a QuizOption holding a
 * blank's letter and its expected answer. setAnswer compares the submitted BlankAnswer list with
 * these options by letter. getStringAnswer serialises the submission with Gson.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 多填空题
 */
public class MultiBlankQuiz extends Quiz<List<BlankAnswer>> {

    /**
     * Expected answers, one per blank and keyed by letter. getOptions never returns null because
     * it creates the list lazily.
     */
    private List<QuizOption> options;

    public static MultiBlankQuiz create(JSONObject json, String bankType) {
        return create(json, bankType, false);
    }

    /**
     * 创建对象
     */
    public static MultiBlankQuiz create(JSONObject json, String bankType, boolean sub) {
        final String id = json.getString("id"),
                content = json.getString("content"),
                analysis = json.getString("analysis");

        List<QuizOption> options = JSON.parseArray(json.getJSONArray("list").toString(), QuizOption.class);

        MultiBlankQuiz quiz = new MultiBlankQuiz(bankType, id, content, analysis, options);
        if (json.containsKey("imageUrls"))
            quiz.setImageUrls(JSON.parseArray(json.getJSONArray("imageUrls").toJSONString(), QuizImage.class));
        quiz.setJson(json);
        quiz.setSub(sub);
        return quiz;
    }

    public MultiBlankQuiz(String source, String id, String content, String analysis, List<QuizOption> options) {
        super(source, id, content, analysis);
        this.options = options;
    }

    @Override
    public QuizType getType() {
        return QuizType.MULTI_BLANK;
    }

    @Override
    public String getStringAnswer() {
        return new Gson().toJson(getAnswer());
    }

    @Override
    public void setAnswer(List<BlankAnswer> answer) {
        super.setAnswer(answer);
        // A null answer is stored without changing the solved or right flags.
        if (answer != null) {
            setSolved(true);
            // The number of submitted answers must equal the number of blanks before any text is
            // compared.
            if (answer.size() == getOptions().size()) {
                for (BlankAnswer ba : answer) {
                    for (QuizOption option : getOptions()) {
                        // Matching is an exact, case-sensitive string comparison. With blank A
                        // expecting "3", the answer "3" passes while "3 " fails. A submitted
                        // letter that matches no option is not checked by this loop.
                        if (ba.getLetter().equals(option.getLetter()) && !ba.getUserAnswer().equals(option.getAnswerOption())) {
                            setRight(false);
                            return;
                        }
                    }
                }
                setRight(true);
            } else {
                setRight(false);
            }
        }
    }

    public List<QuizOption> getOptions() {
        // Lazy creation lets setAnswer compare sizes even when options were never set.
        if (options == null) {
            options = new ArrayList<>();
        }

        return options;
    }

    public void setOptions(List<QuizOption> options) {
        this.options = options;
    }


}
