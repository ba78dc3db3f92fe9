/*
 * Holds one activity's title, content and analysis text, flags for whether the analysis is open
 * and groups can be viewed, and an integer score.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model;

import java.io.Serializable;

public class TopicDetailModel implements Serializable {
    /**
     * activityId : 12d074802a9a0f287cfc8b3953cd52e3
     * isOpenAnalysis : true
     * canViewGroup : true
     * score : 5
     */
    public String activityId;
    public String activityTitle;
    public String activityContent;
    public String analysis;
    public boolean isOpenAnalysis;
    public boolean canViewGroup;
    public int score;

}
