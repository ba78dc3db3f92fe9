/*
 * Serializable holder for three lists, exams (ExamUrl), students (StuAnswer) and stuNums
 * (ErrorQuiz), extending BaseVO. It exposes them through plain getters and setters and contains no
 * logic.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import com.zaldaza.zybaseandroid.model.BaseVO;

import java.io.Serializable;
import java.util.List;

public class ErrorInfo extends BaseVO implements Serializable{
    private List<ExamUrl> exams;
    private List<StuAnswer> students;
    private List<ErrorQuiz> stuNums;

    public List<ExamUrl> getExams() {
        return exams;
    }

    public void setExams(List<ExamUrl> exams) {
        this.exams = exams;
    }

    public List<StuAnswer> getStudents() {
        return students;
    }

    public void setStudents(List<StuAnswer> students) {
        this.students = students;
    }

    public List<ErrorQuiz> getStuNums() {
        return stuNums;
    }

    public void setStuNums(List<ErrorQuiz> stuNums) {
        this.stuNums = stuNums;
    }
}
