/*
 * A class, its plan-class id and its chapters, each chapter in turn holding its knowledge points.
 * There are no setters, so the values come only from whatever fills the private fields.
 */
package com.zaldaza.cloudclass.university.model;

import java.util.List;

/**
 * A class with its chapters (preview list).
 */
public class ClassInfo {
    private String classesId;
    private String classesName;
    private String planclassesId;
    private List<ChapterVo> list;

    public String getClassesId() {
        return classesId;
    }

    public String getClassesName() {
        return classesName;
    }

    public String getPlanclassesId() {
        return planclassesId;
    }

    public List<ChapterVo> getList() {
        return list;
    }
}
