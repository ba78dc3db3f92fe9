package com.zaldaza.cloudclass.university.model;

/**
 * Start-up data of the app.
 */
public class BaseInfo {
    private String key;
    private String value;
}
