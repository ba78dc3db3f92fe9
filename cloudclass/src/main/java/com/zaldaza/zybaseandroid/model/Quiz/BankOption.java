package com.zaldaza.zybaseandroid.model.Quiz;

import java.io.Serializable;

/**
 * One entry of an accounting (bank) quiz: debit "0" or credit "1" (jd), the subject (type), its
 * sub-subject (subType) and the amount (option).
 */
public class BankOption implements Serializable {
    private String jd;
    private String type;
    private String subType;
    private String option;

    public BankOption() {
    }

    public BankOption(String jd) {
        this.jd = jd;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
