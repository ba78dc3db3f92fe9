package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;

/**
 * The class list reply: the classes joined and the trial classes.
 */
public class ClassListType<T> extends BaseVO {
    private T list;
    private T auditionList;

    public T getList() {
        return list;
    }

    public T getAuditionList() {
        return auditionList;
    }
}
