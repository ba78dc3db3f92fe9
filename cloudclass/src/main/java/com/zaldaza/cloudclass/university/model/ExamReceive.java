package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;
import java.util.List;

/**
 * Exam ranking reply: how many took it and the ranking.
 */
public class ExamReceive extends BaseVO {
    private int stuNum;
    private List<BehaveRankVO> list;

    public int getStuNum() {
        return stuNum;
    }

    public List<BehaveRankVO> getList() {
        return list;
    }

    public void setList(List<BehaveRankVO> list) {
        this.list = list;
    }
}
