/*
 * Groups one teaching class group, with its id, name and date range, together with the ClassVO
 * entries that belong to it.
 */
package com.zaldaza.cloudclass.university.model;

import java.util.ArrayList;
import java.util.List;

public class PlanClassNameVO {

    //教学班组id
    private String planclassesId;
    //开始时间
    private String beginDate;
    //结束时间
    private String endDate;
    //班级名称
    private String planClassName;
    //班级
    public List<ClassVO> list = new ArrayList<>();

    public String getPlanclassesId() {
        return planclassesId;
    }

    public void setPlanclassesId(String planclassesId) {
        this.planclassesId = planclassesId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPlanClassName() {
        return planClassName;
    }

    public void setPlanClassName(String planClassName) {
        this.planClassName = planClassName;
    }

    public List<ClassVO> getList() {
        return list;
    }

    /**
     * Replaces the reference without copying, so later changes to the passed list show up here.
     */
    public void setList(List<ClassVO> list) {
        this.list = list;
    }

}
