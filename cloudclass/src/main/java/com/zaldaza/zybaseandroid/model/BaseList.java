package com.zaldaza.zybaseandroid.model;

import java.util.List;

/**
 * A list reply: the envelope plus the items.
 */
public class BaseList<T> extends BaseVO {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    /** fastjson fills the items through this (with only a getter it would add to a list that is not there). */
    public void setList(List<T> list) {
        this.list = list;
    }
}
