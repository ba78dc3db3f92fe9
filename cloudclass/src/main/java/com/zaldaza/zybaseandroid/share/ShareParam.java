package com.zaldaza.zybaseandroid.share;

/**
 * What is shared: a web page's title, description and url (the icon and image go with it to the
 * share screens that show one).
 */
public class ShareParam {
    final String title;
    final String desc;
    final String url;
    final int iconRes;
    final String imageUrl;

    ShareParam(String title, String desc, String url, int iconRes, String imageUrl) {
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.iconRes = iconRes;
        this.imageUrl = imageUrl;
    }
}
