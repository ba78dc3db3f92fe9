/*
 * A chapter's id and name with the list of its knowledge points. setList stores the caller's list
 * itself, so later changes to that list show through getList.
 */
package com.zaldaza.cloudclass.university.model;

import java.util.List;

/**
 * A chapter with its knowledge points.
 */
public class ChapterVo {
    private String chapterId;
    private String chapterName;
    private List<KnowVO> list;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public List<KnowVO> getList() {
        return list;
    }

    public void setList(List<KnowVO> list) {
        this.list = list;
    }
}
