/*
 * A reply that carries a class's live timetable as a list of LiveVo entries, on top of what BaseVO
 * holds.
 */
package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;
import java.util.List;

/**
 * The live timetable of a class.
 */
public class DirectClass extends BaseVO {
    private List<LiveVo> list;

    public List<LiveVo> getList() {
        return list;
    }

    public void setList(List<LiveVo> list) {
        this.list = list;
    }
}
