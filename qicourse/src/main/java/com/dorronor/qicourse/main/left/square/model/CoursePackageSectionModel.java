/*
 * Serializable section of a course package, tying a subject id, number and name to its list of
 * content items in subjectSource.
 */
package com.dorronor.qicourse.main.left.square.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 课程包情况（名称和包含课程）
 */
public class CoursePackageSectionModel implements Serializable {


    /**
     * isOpen : true
     * subjectId : a46544aa-ba82-445d-a99b-daaa8212b118
     * subjectSource : []
     */

    public boolean isOpen = true;
    /**
     * isOpen defaults to true here, unlike the directory level, which defaults to false; strings
     * start empty and the list starts empty.
     */
    public String subjectId = "";
    public String subjectNo = "";
    public String subjectName = "";
    public List<CoursePackageSectionContentModel> subjectSource = new ArrayList<>();

    public CoursePackageSectionModel() {
    }

    public CoursePackageSectionModel(boolean isOpen, String subjectId, List<CoursePackageSectionContentModel> subjectSource) {
        this.isOpen = isOpen;
        this.subjectId = subjectId;
        this.subjectSource = subjectSource;
    }
}
