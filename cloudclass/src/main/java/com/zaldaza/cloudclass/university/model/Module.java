package com.zaldaza.cloudclass.university.model;

/**
 * A module of the social board.
 */
public class Module {
    private String id;
    private String name;
}
