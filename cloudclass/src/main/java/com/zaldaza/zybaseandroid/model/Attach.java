package com.zaldaza.zybaseandroid.model;

/**
 * An attachment of a lesson.
 */
public class Attach {
    private String url;
}
