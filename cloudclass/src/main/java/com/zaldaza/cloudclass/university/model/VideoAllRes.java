/*
 * Groups a video lesson's resources, exams and topics into one object. Each setter keeps the
 * caller's list itself, so later changes to that list show through the getters.
 */
package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.TopicVO;
import java.util.List;

/**
 * The resources, exams and topics of a video lesson, handed from the list to the video screen.
 */
public class VideoAllRes {
    private List<ResData> resList;
    private List<ExamInfo> examInfoList;
    private List<TopicVO> topicList;

    public List<ResData> getResList() {
        return resList;
    }

    public List<ExamInfo> getExamInfoList() {
        return examInfoList;
    }

    public List<TopicVO> getTopicList() {
        return topicList;
    }

    public void setResList(List<ResData> resList) {
        this.resList = resList;
    }

    public void setExamInfoList(List<ExamInfo> examInfoList) {
        this.examInfoList = examInfoList;
    }

    public void setTopicList(List<TopicVO> topicList) {
        this.topicList = topicList;
    }
}
