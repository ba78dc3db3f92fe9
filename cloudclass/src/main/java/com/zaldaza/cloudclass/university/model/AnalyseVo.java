/*
 * Plain mutable holder pairing two int counts, errorNum and queNum, with three strings, tag,
 * knowName and knowId. Every field has a getter and setter that store and return the value
 * unchanged, with no checks, so strings stay null and counts stay 0 until set.
 */
package com.zaldaza.cloudclass.university.model;

public class AnalyseVo {
    private int errorNum;
    private int queNum;
    private String tag;
    private String knowName;
    private String knowId;

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public int getQueNum() {
        return queNum;
    }

    public void setQueNum(int queNum) {
        this.queNum = queNum;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getKnowName() {
        return knowName;
    }

    public void setKnowName(String knowName) {
        this.knowName = knowName;
    }

    public String getKnowId() {
        return knowId;
    }

    public void setKnowId(String knowId) {
        this.knowId = knowId;
    }
}
