package com.zaldaza.cloudclass.university.model;

/**
 * A function of the chat's "more" panel: its icon and name.
 */
public class ChatFunctionVO {
    private int funImageResourceId;
    private String funName;

    public int getFunImageResourceId() {
        return funImageResourceId;
    }

    public String getFunName() {
        return funName;
    }
}
