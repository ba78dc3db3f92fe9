/*
 * Groups five lists of resource entries of different kinds. Plain getters and setters expose the
 * lists, and getSize reports how many entries they hold together.
 */
package com.zaldaza.zybaseandroid.model;

import java.util.List;

public class AllResInfo extends BaseVO {
    private List<ExamInfo> examUrl;

    private List<ResUrl> resUrl;

    private List<TopicUrl> topicUrl;

    private List<EBook> eBookUrl;

    private List<Attach> attachUrl;

    public List<ExamInfo> getExamUrl() {
        return examUrl;
    }

    public void setExamUrl(List<ExamInfo> examUrl) {
        this.examUrl = examUrl;
    }

    public List<ResUrl> getResUrl() {
        return resUrl;
    }

    public void setResUrl(List<ResUrl> resUrl) {
        this.resUrl = resUrl;
    }

    public List<TopicUrl> getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(List<TopicUrl> topicUrl) {
        this.topicUrl = topicUrl;
    }

    public List<EBook> geteBookUrl() {
        return eBookUrl;
    }

    public void seteBookUrl(List<EBook> eBookUrl) {
        this.eBookUrl = eBookUrl;
    }

    public List<Attach> getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(List<Attach> attachUrl) {
        this.attachUrl = attachUrl;
    }

    /**
     * Adds up the sizes of all five lists and skips any list that is null, so an unset object
     * gives 0. For example, 2 exams, null topics, 0 resources and 3 attachments give 5.
     */
    public int getSize(){
        int size = 0;
        if (examUrl!=null){
            size +=examUrl.size();
        }
        if (topicUrl!=null){
            size +=topicUrl.size();
        }
        if (resUrl!=null){
            size +=resUrl.size();
        }
        if (eBookUrl!=null){
            size +=eBookUrl.size();
        }
        if (attachUrl!=null){
            size +=attachUrl.size();
        }
        return size;
    }

}
