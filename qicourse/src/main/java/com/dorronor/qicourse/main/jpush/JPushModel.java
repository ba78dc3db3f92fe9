package com.dorronor.qicourse.main.jpush;

//自定义消息用的实体类
public class JPushModel {
    /**
     * Message body: the JSON text of the pushed item.
     */
    private String msg;
    private String code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
