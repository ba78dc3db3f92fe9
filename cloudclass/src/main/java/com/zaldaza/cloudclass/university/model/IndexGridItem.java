package com.zaldaza.cloudclass.university.model;

/**
 * An entry of the home page's function grid, known by its name.
 */
public class IndexGridItem {
    private final String name;

    public IndexGridItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
