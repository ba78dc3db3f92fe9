/*
 * Holds the text of a received push notification, which TalkReceiver posts as a sticky EventBus
 * event.
 */
package com.dorronor.qicourse.main.jpush;

//通知用的实体类
public class NoticeMsgModel {
    private String msg;

    @Override
    public String toString() {
        return "NoticeMsgModel{" +
                "msg='" + msg + '\'' +
                '}';
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
