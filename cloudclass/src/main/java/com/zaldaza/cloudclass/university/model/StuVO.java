package com.zaldaza.cloudclass.university.model;

/**
 * A classmate in the member list, with the letter the list is sorted by.
 */
public class StuVO {
    private String stuId;
    private String stuName;
    private String photo;
    private String sortLetters;

    public String getStuName() {
        return stuName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
