package com.zaldaza.zybaseandroid.model;

/**
 * The reply envelope every call shares: code "0" is success, anything else is a refusal whose msg the app shows.
 */
public class BaseVO {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }
}
