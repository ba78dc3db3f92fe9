/*
 * Serializable node for one directory of a course package, holding its own resources in
 * directorySource and its nested sections in subjects; each section in turn holds its content
 * items.
 */
package com.dorronor.qicourse.main.left.square.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 课程包情况（名称和包含课程）
 */
public class CoursePackageDetailModel implements Serializable {


    /**
     * isOpen : false
     * directoryId :
     * directoryNo :
     * directoryName :
     * directorySource : []
     * subjects : []
     */

    public boolean isOpen = false;
    /**
     * String fields start empty and both lists start as new empty lists, so the no-argument
     * constructor yields no nulls.
     */
    public String directoryId = "";
    public String directoryNo = "";
    public String directoryName = "";
    public List<CoursePackageSectionContentModel> directorySource = new ArrayList<>();
    public List<CoursePackageSectionModel> subjects = new ArrayList<>();

    public CoursePackageDetailModel() {
    }

    /**
     * Sets only isOpen, directoryId and subjects, storing the passed list by reference;
     * directoryName and directoryNo stay empty and directorySource stays the empty list.
     */
    public CoursePackageDetailModel(boolean isOpen, String directoryId, ArrayList<CoursePackageSectionModel> subjects) {
        this.isOpen = isOpen;
        this.directoryId = directoryId;
        this.subjects = subjects;
    }

    public CoursePackageDetailModel(boolean isOpen, String directoryId, String directoryName, List<CoursePackageSectionContentModel> directorySource, List<CoursePackageSectionModel> subjects) {
        this.isOpen = isOpen;
        this.directoryId = directoryId;
        this.directoryName = directoryName;
        this.directorySource = directorySource;
        this.subjects = subjects;
    }
}
