package com.zaldaza.cloudclass.university.model;

/**
 * An answer sheet of an exam.
 */
public class ExampleVO {
    private String url;
}
