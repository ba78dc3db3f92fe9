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

    public void setList(List<T> list) {
        this.list = list;
    }
}
