package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.TopicVO;
import java.util.List;

/**
 * A knowledge point of a chapter with its documents, videos, exams and topics.
 */
public class KnowVO {
    private String knowId;
    private String knowName;
    private String status;
    private String classesId;
    private String classesName;
    private String planclassesId;
    private List<ResData> docUrl;
    private List<ResData> videoUrl;
    private List<ExamInfo> exam;
    private List<TopicVO> topicUrl;

    public String getKnowId() {
        return knowId;
    }

    public String getKnowName() {
        return knowName;
    }

    public String getStatus() {
        return status;
    }

    public String getClassesId() {
        return classesId;
    }

    public String getClassesName() {
        return classesName;
    }

    public String getPlanclassesId() {
        return planclassesId;
    }

    public List<ResData> getDocUrl() {
        return docUrl;
    }

    public List<ResData> getVideoUrl() {
        return videoUrl;
    }

    public List<ExamInfo> getExam() {
        return exam;
    }

    public List<TopicVO> getTopicUrl() {
        return topicUrl;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    public void setPlanclassesId(String planclassesId) {
        this.planclassesId = planclassesId;
    }

    /** fastjson fills the lists through these (with only a getter it would add to a list that is not there). */
    public void setDocUrl(List<ResData> docUrl) {
        this.docUrl = docUrl;
    }

    public void setVideoUrl(List<ResData> videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setExam(List<ExamInfo> exam) {
        this.exam = exam;
    }

    public void setTopicUrl(List<TopicVO> topicUrl) {
        this.topicUrl = topicUrl;
    }
}
