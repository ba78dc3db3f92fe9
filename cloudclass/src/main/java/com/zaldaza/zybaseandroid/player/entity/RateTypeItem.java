package com.zaldaza.zybaseandroid.player.entity;

/**
 * A choice of a pop-up list (a video quality, a quick reply): its name.
 */
public class RateTypeItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
