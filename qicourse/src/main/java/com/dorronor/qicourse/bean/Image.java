package com.dorronor.qicourse.bean;

/**
 * A picture on the device: its path and display name. Video extends it.
 */
public class Image {
    public String path;
    public String name;

    public Image(String path, String name, int position) {
        this.path = path;
        this.name = name;
    }
}
