/*
 * Holds a banner's name, text content, image address and link as strings, with getters only, so
 * nothing shown here assigns them.
 */
package com.zaldaza.cloudclass.university.model;

/**
 * A banner of the organisation page.
 */
public class Banner {
    private String name;
    private String content;
    private String imageUrl;
    private String link;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
