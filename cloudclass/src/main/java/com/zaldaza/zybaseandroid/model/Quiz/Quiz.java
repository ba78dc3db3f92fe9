/*
 * Quiz is the abstract base for an exam question, with its exam id, question id, content and
 * analysis fixed at construction and every other display or grading field set later through
 * setters. Subclasses supply getType and getStringAnswer, and the type drives getTitle, isCalc,
 * isMate and compareTo. getTitle builds the heading from index, the sub flag and the type name;
 * for calculate or case types it also reads the sub-question count from CalcQuiz. equals and
 * hashCode use only queId and examId plus the exact runtime class, while compareTo orders by the
 * type's numeric code, so two different quizzes of the same type compare as 0.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 试题
 */
public abstract class Quiz<A> implements Serializable,Comparable<Quiz> {
    private static final String TAG = "Quiz";
    private final String examId;//作业id
    private final String content;//试题内容
    private final String queId;//试题id
    private final String analysis;
    /**
     * A value of 0 makes getTitle show only the type name, with no "第N题" prefix.
     */
    private int index;//在作业中的序号，从1开始
    private boolean isSave;
    private boolean isSub;//是否是小题
    private boolean isTeacher;//是否是老师的
    private int errorCount;
    private String examType;
    private double errorRate;
    private String chapterName;
    private String knowName;
    /**
     * The answer type A is chosen by the subclass; SingleQuiz and ShortQuiz fix it to String.
     */
    private A answer;
    private boolean right;
    private boolean solved;
    private boolean showAnswer;
    private List<QuizImage> imageUrls;
    private List<StuAnswer> stuAnswers;//学生答案
    /**
     * The raw JSON object the quiz was parsed from; toJson calls toString on it directly, so
     * setJson must have been called first.
     */
    private JSONObject json;
    private int score;//试题分值
    protected Quiz(String examId, String queId, String content, String analysis){
        this.examId = examId;
        this.content = content;
        this.queId = queId;
        this.analysis = analysis;
    }

    /**
     * Example: index 3, isSub false, MULTI_SELECT gives "第3题  多选题", and with isSub true it gives
     * "第3小题  不定项选择题". A CALCULATE quiz at index 2 with 4 sub-questions gives "第2题  综合题,共4小题".
     */
    public String getTitle() {
        String result ;
        if(index == 0){
            result = getType().getTypeName(isSub);
        }else {
            result = String.format(isSub?"第%d小题  %s":"第%d题  %s",index, getType().getTypeName(isSub));
            if (isCalc()) {
                // The cast needs every quiz reporting CALCULATE or COMPCASE to be a CalcQuiz; any
                // other class with those types would throw ClassCastException here.
                CalcQuiz calc = (CalcQuiz) this;
                result += ",共" + calc.getSubQuizList().size() + "小题";
            }
        }
        return result;
    }

    /**
     * Covers both composite types, CALCULATE and COMPCASE, so both get the sub-question count in
     * getTitle.
     */
    public boolean isCalc() {
        return getType().equals(QuizType.CALCULATE)||getType().equals(QuizType.COMPCASE);
    }
    public boolean isMate(){
        return getType().equals(QuizType.MATE);
    }
    public String getContent() {
        return content;
    }

    public String getQueId() {
        return queId;
    }

    public String getExamId() {
        return examId;
    }

    public abstract QuizType getType();

    public String getAnalysis() {
        return analysis;
    }

    public JSONObject getJson() {
        return json;
    }

    public String toJson(){
        return json.toString();
    }
    public void setJson(JSONObject json) {
        this.json = json;
    }
    /**
     * 返回字符串类型的答案（选择题，判断题和填空题)
     */
    public abstract String getStringAnswer();

    public A getAnswer() {
        return answer;
    }

    public void setAnswer(A answer) {
        this.answer = answer;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isSolved() {
        return solved;
    }

    public void setSolved(boolean solved) {
        this.solved = solved;
    }

    public boolean isSub() {
        return isSub;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getKnowName() {
        return knowName;
    }

    public void setKnowName(String knowName) {
        this.knowName = knowName;
    }

    public String getExamType() {
        return examType;
    }
    /**
     * Only the exact string "1" maps to 课堂; any other value, including null, maps to 课后.
     */
    public String getExamTypeName(){
        return "1".equals(examType)?"课堂":"课后";
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public double getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(double errorRate) {
        this.errorRate = errorRate;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public boolean isShowAnswer() {
        return showAnswer;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public List<QuizImage> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<QuizImage> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<StuAnswer> getStuAnswers() {
        return stuAnswers;
    }

    public void setStuAnswers(List<StuAnswer> stuAnswers) {
        this.stuAnswers = stuAnswers;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means quizzes of different subclasses are never equal, even with the
        // same ids.
        if (o == null || getClass() != o.getClass()) return false;

        Quiz quiz = (Quiz) o;

        // Both ids are compared null-safely: two nulls count as equal.
        if (queId != null ? !queId.equals(quiz.queId) : quiz.queId != null) return false;
        return examId != null ? examId.equals(quiz.examId) : quiz.examId == null;

    }

    @Override
    public int hashCode() {
        // Built from the same two fields equals compares, so equal quizzes always hash alike.
        int result = queId != null ? queId.hashCode() : 0;
        result = 31 * result + (examId != null ? examId.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(@NonNull Quiz o) {
        // Sorts by the top-level numeric code, e.g. SINGLE_SELECT (1) before MULTI_SELECT (2)
        // before SHORT (13); the codes are small, so the subtraction cannot overflow.
        return this.getType().getIntType()-o.getType().getIntType();
    }
}
