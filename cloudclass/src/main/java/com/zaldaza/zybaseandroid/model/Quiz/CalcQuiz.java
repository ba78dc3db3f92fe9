/*
 * Builds a composite quiz from a json "list" array, creating one sub-quiz per entry. Each entry's
 * subType code selects the matching factory, and every sub-quiz is created with sub set to true.
 * Created sub-quizzes get 1-based indices in order. setShowAnswer and setTeacher pass the flag to
 * every sub-quiz before setting it on this object. setShowAnswer also recomputes this quiz's right
 * flag from its own solved flag and each child's right flag.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合题
 */
public class CalcQuiz extends Quiz {

    private List<Quiz> subQuizList;
    /**
     * Selects between QuizType.COMPCASE and QuizType.CALCULATE in getType.
     */
    private boolean isCase;

    public static CalcQuiz create(JSONObject json, String bankType, boolean isCase) {

        final String id = json.getString("id"),
                content = json.getString("content");
        final List<Quiz> subList = new ArrayList<>();
        JSONArray subQuiz = json.getJSONArray("list");
        // Counts only sub-quizzes that were actually created, so skipped entries leave no gaps.
        // For example, subTypes "1", "x", "3" give indices 1 and 2.
        int i = 1;
        for (int j = 0; j < subQuiz.size(); j++) {
            JSONObject qz = subQuiz.getJSONObject(j);
            Quiz quiz = null;
            // An unknown subType leaves quiz null and the entry is dropped. DropDownQuiz.create
            // also returns null when its entry has no "list".
            switch (qz.getString("subType")) {
                case "1":
                    quiz = BankQuiz.create(qz, bankType, true);
                    break;
                case "2":
                    quiz = MultiBlankQuiz.create(qz, bankType, true);
                    break;
                case "3":
                    quiz = MultiSelectQuiz.create(qz, bankType, true);
                    break;
                case "4":
                    quiz = JudgeQuiz.create(qz, bankType, true);
                    break;
                case "5":
                    quiz = SelectItemQuiz.create(qz, bankType, true);
                    break;
                case "6":
                    quiz = OrderQuiz.create(qz, bankType, true);
                    break;
                case "7":
                    quiz = MateQuiz.create(qz, bankType, true);
                    break;
                case "8":
                    quiz = DropDownQuiz.create(qz, bankType, true);
                    break;
                case "9":
                    // The short-answer sub-quiz also receives the parent's content.
                    quiz = ShortQuiz.create(qz, bankType, true, content);
                    break;
            }
            if (quiz != null) {
                quiz.setIndex(i);
                subList.add(quiz);
                i++;
            }
        }
        // Composite quizzes are given an empty analysis.
        CalcQuiz calc = new CalcQuiz(bankType, id, content, "", subList, isCase);
        if (json.containsKey("imageUrls"))
            calc.setImageUrls(JSON.parseArray(json.getJSONArray("imageUrls").toJSONString(), QuizImage.class));
        calc.setJson(json);
        return calc;
    }

    public CalcQuiz(String source, String id, String content, String analysis, List<Quiz> subQuizList, boolean isCase) {
        super(source, id, content, analysis);
        this.subQuizList = subQuizList;
        this.isCase = isCase;
    }

    @Override
    public QuizType getType() {
        return isCase ? QuizType.COMPCASE : QuizType.CALCULATE;
    }

    @Override
    public String getStringAnswer() {
        // The composite holds no answer of its own, because answers live in the sub-quizzes.
        return "";
    }

    public List<Quiz> getSubQuizList() {
        return subQuizList;
    }

    @Override
    public void setShowAnswer(boolean showAnswer) {
        // Starts from this quiz's own solved flag, and any child that is not right turns it false.
        // With an empty sub-quiz list, right simply equals isSolved().
        boolean b = isSolved();
        for (Quiz quiz : subQuizList) {
            quiz.setShowAnswer(showAnswer);
            if (!quiz.isRight())
                b = false;
        }
        setRight(b);
        // Children are updated first, so their state is already set when the base class applies
        // the flag here.
        super.setShowAnswer(showAnswer);
    }

    @Override
    public void setTeacher(boolean teacher) {
        for (Quiz quiz : subQuizList) {
            quiz.setTeacher(teacher);
        }
        super.setTeacher(teacher);
    }
}
