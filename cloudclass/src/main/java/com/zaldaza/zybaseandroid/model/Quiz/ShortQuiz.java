/*
 * ShortQuiz is a short-answer question, built from a JSON object, whose answer is free text.
 * Setting a non-null answer marks it solved but never sets right. For a sub-question it can also
 * carry the text of its parent question.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 简答题
 *
 */
public class ShortQuiz extends Quiz<String> {

    public static ShortQuiz create(JSONObject obj, String examId){
        // Top-level form: not a sub-question and no parent text.
        return create(obj, examId, false,null);
    }
    /**
     * Reads "id", "content" and "analysis"; "imageUrls" is optional and leaves the image list null
     * when absent. parentContent is stored as given, so it is null for top-level quizzes.
     */
    public static ShortQuiz create(JSONObject obj, String examId, boolean isSub, String parentContent) {
        String queId = obj.getString("id");
        String content = obj.getString("content");
        String analysis = obj.getString("analysis");
        ShortQuiz quiz = new ShortQuiz(examId, queId, content, analysis);
        if(obj.containsKey("imageUrls"))
            quiz.setImageUrls(JSON.parseArray(obj.getJSONArray("imageUrls").toJSONString(),QuizImage.class));
        quiz.setJson(obj);
        quiz.setSub(isSub);
        quiz.setParentContent(parentContent);
        return quiz;
    }

    private String parentContent;

    public ShortQuiz(String examId, String queId, String content, String analysis) {
        super(examId, queId, content, analysis);
    }

    @Override
    public QuizType getType() {
        return QuizType.SHORT;
    }

    @Override
    public String getStringAnswer() {
        return getAnswer();
    }

    /**
     * Only a non-null answer sets solved; passing null clears the answer but leaves solved as it
     * was.
     */
    @Override
    public void setAnswer(String answer) {
        super.setAnswer(answer);
        if(answer!=null){
            setSolved(true);
        }
    }

    public String getParentContent() {
        return parentContent;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }
}
