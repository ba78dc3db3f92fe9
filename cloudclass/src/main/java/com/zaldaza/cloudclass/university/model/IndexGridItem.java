package com.zaldaza.cloudclass.university.model;

/**
 * A function of the home grid; it is picked by its name.
 */
public class IndexGridItem {
    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public IndexGridItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
