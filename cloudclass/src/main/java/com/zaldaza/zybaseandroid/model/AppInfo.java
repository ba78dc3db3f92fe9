package com.zaldaza.zybaseandroid.model;

/**
 * The latest app version the server offers.
 */
public class AppInfo extends BaseVO {
    private String version;
    private String url;
}
