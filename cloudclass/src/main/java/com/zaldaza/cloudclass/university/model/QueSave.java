/*
 * Holds one saved answer: whether it was right, the standard and user answers, the analysis, and
 * the question itself as JSON text in que. getQuiz turns that JSON into a Quiz through
 * QuizViewFactory, using the examId inside the JSON. It caches the result and marks it as saved.
 */
package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.util.QuizViewFactory;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class QueSave {
    //学生答题结果  1为正确，0为错误
    private String isRight;
    // 标准答案
    private Object standardAnswer;
    //用户答案
    private Object userAnswer;
    //解析
    private String analyse;
    //日期
    private double createTime;
    //封装前端传过去的题目的id
    private String pid;
    //题目id
    private String queId;
    //题目内容，JSON格式
    private String que;
    //题目类型
    private int queType;
    //题目的唯一id
    private String id;

    /**
     * Filled only by getQuiz; there is no setter.
     */
    private Quiz quiz;

    /**
     * que must hold a JSON object before the first call. A non-null Quiz is cached, so later
     * setQue calls do not refresh it. When the factory returns null nothing is cached, and the
     * next call parses again.
     */
    public Quiz getQuiz() {
        if (quiz!=null){
            return quiz;
        }else{
            JSONObject object = JSON.parseObject(que);
            String id = object.getString("examId");
            quiz = QuizViewFactory.getInstance().createQuiz(id, object);
            if (quiz!=null) {
                // Marks the Quiz as built from a saved record before it is handed out.
                quiz.setSave(true);
            }
            return quiz;
        }
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public Object getStandardAnswer() {
        return standardAnswer;
    }

    public void setStandardAnswer(Object standardAnswer) {
        this.standardAnswer = standardAnswer;
    }

    public Object getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(Object userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public  double getCreateTime() {
        return createTime;
    }

    public void setCreateTime( double createTime) {
        this.createTime = createTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getQueId() {
        return queId;
    }

    public void setQueId(String queId) {
        this.queId = queId;
    }

    public String getQue() {
        return que;
    }

    public void setQue(String que) {
        this.que = que;
    }

    public int getQueType() {
        return queType;
    }

    public String getType(){
        // Returns queType as text, so type 2 gives "2".
        return String.valueOf(queType);
    }
    public void setQueType(int queType) {
        this.queType = queType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
