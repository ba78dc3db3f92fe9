/*
 * Fields are filled one by one through setters. A sub-subject links to its parent only through the
 * parentCode string, so finding the parent means matching it against another Subject's code.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import java.io.Serializable;

/**
 * An accounting subject of the bank quizzes; sub-subjects name their parent's code.
 */
public class Subject implements Serializable {
    private String code;
    private String name;
    private String parentCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    /**
     * Returns just the name, so anything that turns the object into text shows the subject's name;
     * it is null while the name is unset.
     */
    @Override
    public String toString() {
        return name;
    }
}
